package com.jaldator.game.basketball.mad.activities;

import com.google.android.gms.ads.AdListener;
import com.jaldator.game.basketball.mad.ApplicationListener;
import com.jaldator.game.basketball.mad.AppServices;
import com.jaldator.game.basketball.mad.AppSettings;
import com.umeng.analytics.MobclickAgent;

class ForceAdListener extends AdListener {
	final AdViewActivity activity;

	ForceAdListener(AdViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();

		AppServices.DebugLog.logWithTag("Ads.adForceRequest", "tmp onAdClosed");

	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);

		AppServices.DebugLog.logWithTag("Ads.adForceRequest",
				"tmp onAdFailedToLoad");

	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();

		AppServices.DebugLog.logWithTag("Ads.adForceRequest",
				"tmp onAdLeftApplication");

	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		AppServices.DebugLog.logWithTag("Ads.adForceRequest", "tmp onAdLoaded");
		if (activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
			ApplicationListener application = (ApplicationListener) activity
					.getApplication();
			MobclickAgent.onEvent(this.activity, "giad_event",
					application.buildEventParams("giad", "giad"));
			AppSettings.setLastLaunchTime(System.currentTimeMillis());
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		AppServices.DebugLog.logWithTag("Ads.adForceRequest", "tmp onAdOpened");

	}

}
