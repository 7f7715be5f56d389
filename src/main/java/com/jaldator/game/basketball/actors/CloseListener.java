/*
 * Callback that PopupPanel.close invokes, passing the panel as sender.
 */
package com.jaldator.game.basketball.actors;

public interface CloseListener {
	public void onClose(Object sender);
}
