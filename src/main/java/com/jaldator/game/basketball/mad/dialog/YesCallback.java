/*
 * Yes-button callback; when AdDialog has none, yes finishes the host Activity instead.
 */
package com.jaldator.game.basketball.mad.dialog;

public interface YesCallback {
	public abstract void onYes();
}
