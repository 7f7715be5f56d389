/*
 * Optional no-button callback, used when the YesCallback given to AdDialog also implements it.
 */
package com.jaldator.game.basketball.mad.dialog;

public interface NoCallback {
	public abstract void onNo();
}
