package com.jaldator.game.basketball.mad;

import android.app.Activity;

/**
 * Runs a task on an activity's UI thread, used for delayed tasks.
 */
class UiThreadTask implements Runnable {
	private final Activity activity;
	private final Runnable task;

	UiThreadTask(Activity activity, Runnable task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void run() {
		activity.runOnUiThread(task);
	}
}
