/*
 * Two states that SelectableImage switches between to choose its image.
 */
package com.jaldator.game.basketball.actors;

public enum ToggleState {
	STATE_DEFAULT,
	STATE_SELETE;
}
