package com.jaldator.game.basketball.mad;

import android.app.Activity;

import com.jaldator.game.basketball.mad.dialog.AdDialog;
import com.jaldator.game.basketball.mad.dialog.YesCallback;

/**
 * Shows the quit dialog on the UI thread.
 */
class QuitAdTask implements Runnable {
	private final Activity activity;
	private final YesCallback callback;

	QuitAdTask(Activity activity, YesCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		new AdDialog(activity, callback).show();
	}
}
