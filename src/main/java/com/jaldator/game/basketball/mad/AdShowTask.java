/*
 * A Runnable that, when run, shows the home-screen interstitial for the activity it was given.
 */
package com.jaldator.game.basketball.mad;

import android.app.Activity;

/**
 * Shows the home screen interstitial.
 */
class AdShowTask implements Runnable {
	private final Activity activity;

	AdShowTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AdManager.showHomeInterstitial(activity);
	}
}
