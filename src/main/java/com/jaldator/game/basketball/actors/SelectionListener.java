/*
 * Callback for selection events, passing the sender and an int.
 */
package com.jaldator.game.basketball.actors;

public interface SelectionListener {
	public void onSelect(Object sender, int index);
}
