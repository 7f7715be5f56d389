package com.jaldator.game.basketball.mad;

import com.umeng.analytics.OnlineConfigureListener;

import org.json.JSONObject;

/**
 * Applies newly received online config to the ad constants and hands it to the open activities.
 */
class ConfigReceiver implements OnlineConfigureListener {
	private final ApplicationListener application;

	ConfigReceiver(ApplicationListener application) {
		this.application = application;
	}

	@Override
	public void onDataReceived(JSONObject data) {
		application.applyOnlineConfig(data);
	}
}
