package com.jaldator.game.basketball.mad;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Runs once after the first start of the app: reports the new install.
 */
class UserRegistrationTask implements Runnable {
	private final Activity activity;

	UserRegistrationTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApplicationListener application = (ApplicationListener) activity.getApplication();
		MobclickAgent.onEvent(activity, "register_event",
				application.buildStatsParams("register", activity.getPackageName()));
	}
}
