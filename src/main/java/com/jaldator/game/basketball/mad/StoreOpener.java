package com.jaldator.game.basketball.mad;

import android.app.Activity;

/**
 * Opens the developer's page in the store.
 */
class StoreOpener implements Runnable {
	private final Activity activity;

	StoreOpener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((ApplicationListener) activity.getApplication()).openDeveloperPage(activity);
	}
}
