package com.jaldator.game.basketball.mad;

import android.app.Activity;

/**
 * Opens the more-apps page on the UI thread.
 */
class BannerAdListener2Task implements Runnable {
	private final Activity activity;

	BannerAdListener2Task(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AdManager.showMoreApps(activity);
	}
}
