package com.jaldator.game.basketball.mad;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an intent from an activity, used for delayed starts.
 */
class IntentStarter implements Runnable {
	private final Activity activity;
	private final Intent intent;

	IntentStarter(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		activity.startActivity(intent);
	}
}
