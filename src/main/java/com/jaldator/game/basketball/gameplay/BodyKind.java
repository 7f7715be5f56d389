/*
 * The shape of a physics actor's body: rectangle or circle.
 */
package com.jaldator.game.basketball.gameplay;

public enum BodyKind {
	KIND_RECT,
	KIND_CIRCLE
}
