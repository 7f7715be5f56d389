/*
 * A Runnable that, when run, opens the launch-type ad page for the activity it was given.
 */
package com.jaldator.game.basketball.mad;

import android.app.Activity;

/**
 * Opens the launch ad page.
 */
class AdViewLauncher implements Runnable {
	private final Activity activity;

	AdViewLauncher(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AdManager.showAdPage(activity, AdConstants.adTypeLaunch);
	}
}
