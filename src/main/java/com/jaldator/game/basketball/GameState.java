/*
 * The four phases the world can be in; GameHud reacts to each change.
 */
package com.jaldator.game.basketball;

public enum GameState {
	STATE_RUN, 
	STATE_PAUSE, 
	STATE_OVER,
	STATE_PASS
}
