package com.jaldator.game.basketball;

/**
 * Listener of a thrown ball: told when the ball has passed through the hoop.
 */
public interface AdConstants {
	/**
	 * @param distance how hard the ball touched the rim and board on its way in (under 5 is a clean shot)
	 */
	void onShot(float distance);
}
