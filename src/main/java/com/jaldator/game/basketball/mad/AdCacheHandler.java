/*
 * Takes AdManager's ad messages on the main looper, whatever thread sent them. Each network
 * message resets that ad's status field in AdManager to 0 and then starts a fresh load or cache
 * request. MSG_DELAYED_SHOW instead opens an ad page for the params it carries.
 */
package com.jaldator.game.basketball.mad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.jaldator.game.basketball.mad.activities.AdViewActivity;
import com.jaldator.game.basketball.mad.util.AppUtils;
import com.jaldator.game.basketball.mad.util.DebugLog;

import java.util.Map;

/**
 * Runs AdManager's ad requests on the UI thread: reloads of the networks' ads and delayed ad pages.
 */
class AdCacheHandler extends Handler {

	/**
	 * Bound to the main looper, so the ad SDK calls below run on the UI thread even when messages
	 * come from other threads.
	 */
	AdCacheHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		DebugLog.logWithTag("Ads.Handler", "message " + msg.what);
		if (msg.what == AdManager.MSG_RETRY_AD) {
			// While the AdMob interstitial or the Leadbolt controller is still null, its message
			// is dropped and the status is left unchanged.
			if (AdManager.interstitialAd != null) {
				AdManager.interstitialLoadedStatus = 0;
				AdManager.interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		} else if (msg.what == AdManager.MSG_PAUSE_AD) {
			AdManager.chartboostPauseStatus = 0;
			Chartboost.cacheInterstitial("Pause");
		} else if (msg.what == AdManager.MSG_FAIL_AD) {
			AdManager.chartboostFailStatus = 0;
			Chartboost.cacheInterstitial("Game Over");
		} else if (msg.what == AdManager.MSG_SUCCESS_AD) {
			AdManager.chartboostSuccessStatus = 0;
			Chartboost.cacheInterstitial("Level Complete");
		} else if (msg.what == AdManager.MSG_HOME_AD) {
			AdManager.chartboostHomeStatus = 0;
			Chartboost.cacheInterstitial("Home Screen");
		} else if (msg.what == AdManager.MSG_MORE_APPS_AD) {
			AdManager.chartboostMoreAppsStatus = 0;
			Chartboost.cacheMoreApps("Default");
		} else if (msg.what == AdManager.MSG_LAUNCH_AD) {
			if (AdManager.leadboltController != null) {
				AdManager.leadboltInterstitialStatus = 0;
				AdManager.leadboltController.loadAdToCache();
			}
		} else if (msg.what == AdManager.MSG_DELAYED_SHOW) {
			// msg.obj must be an Object[] holding the ApplicationListener and then the params Map;
			// any other shape throws ClassCastException.
			Object[] obj = (Object[]) msg.obj;
			ApplicationListener application = (ApplicationListener) obj[0];
			Map params = (Map) obj[1];
			Activity activity = AdManager.mainActivity;
			// Nothing opens if there is no main activity, if the params fail the check for the
			// current orientation, or if no intent is built.
			if (activity != null && application.checkAdParams(params, AppUtils.isPortrait(activity), false)) {
				Intent intent = AdViewActivity.createIntent(activity, params);
				if (intent != null) {
					activity.startActivity(intent);
				}
			}
		}
	}
}
