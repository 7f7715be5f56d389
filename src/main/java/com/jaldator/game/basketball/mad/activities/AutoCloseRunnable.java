/*
 * Runnable whose run closes the AdViewActivity through finishWithReport with the report value
 * "auto" and false.
 */
package com.jaldator.game.basketball.mad.activities;

class AutoCloseRunnable implements Runnable {

	final AdViewActivity activity;

	AutoCloseRunnable(AdViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finishWithReport("auto", false);
	}
}
