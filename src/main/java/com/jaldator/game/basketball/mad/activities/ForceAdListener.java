/*
 * Ad listener for AdViewActivity's interstitial. Each callback calls the superclass and logs under
 * "Ads.adForceRequest", but only onAdLoaded acts. When the interstitial reports loaded, it is
 * shown at once, a "giad_event" is sent to Umeng analytics, and AppSettings records the current
 * time as the last launch time.
 */
package com.jaldator.game.basketball.mad.activities;

import com.google.android.gms.ads.AdListener;
import com.jaldator.game.basketball.mad.ApplicationListener;
import com.jaldator.game.basketball.mad.util.DebugLog;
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

		DebugLog.logWithTag("Ads.adForceRequest", "tmp onAdClosed");

	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);

		DebugLog.logWithTag("Ads.adForceRequest",
				"tmp onAdFailedToLoad");

	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();

		DebugLog.logWithTag("Ads.adForceRequest",
				"tmp onAdLeftApplication");

	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		DebugLog.logWithTag("Ads.adForceRequest", "tmp onAdLoaded");
		// If isLoaded returns false, nothing is shown, sent or timed.
		if (activity.interstitial.isLoaded()) {
			activity.interstitial.show();
			// The cast requires the activity's Application to implement ApplicationListener;
			// otherwise this throws ClassCastException.
			ApplicationListener application = (ApplicationListener) activity
					.getApplication();
			MobclickAgent.onEvent(this.activity, "giad_event",
					application.buildStatsParams("giad", "giad"));
			AppSettings.setLastLaunchTime(System.currentTimeMillis());
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		DebugLog.logWithTag("Ads.adForceRequest", "tmp onAdOpened");

	}

}
