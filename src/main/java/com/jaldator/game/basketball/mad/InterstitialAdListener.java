/*
 * Tracks a Google interstitial's lifecycle in shared AdManager state. interstitialLoadedStatus
 * becomes 1 on load, 2 on open, 3 on leaving the app and -1 on close or failure, and
 * interstitialLoadAttempts counts consecutive failures and is reset by every other event. After a
 * close or a failed load the listener posts MSG_RETRY_AD to AdManager.handler with a delay, and it
 * uses the stored activity only to check connectivity.
 */
package com.jaldator.game.basketball.mad;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.jaldator.game.basketball.mad.util.AppUtils;
import com.jaldator.game.basketball.mad.util.DebugLog;

//interstitial
class InterstitialAdListener extends AdListener {
	private final Activity activity;

	InterstitialAdListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		AdManager.interstitialLoadedStatus = -1;
		AdManager.interstitialLoadAttempts = 0;
		DebugLog.logWithTag("Ads.InterstitialAd",
				"Google InterstitialAd onAdClosed..."
						+ AdManager.interstitialLoadedStatus);
		// 15 + nextInt(5) gives a delay of 15 to 19 seconds.
		int s = (15 + AdManager.random.nextInt(5));
		DebugLog.logWithTag("Ads.InterstitialAd",
				"Preload ad for next request after " + s + " seconds!");

		if (AppUtils.isNetworkConnected(activity)) {
			AdManager.handler.sendEmptyMessageDelayed(AdManager.MSG_RETRY_AD, s * 1000);
		} else {
			// 600 * 60 is 36000 ms, so when offline the retry comes after 36 seconds.
			AdManager.handler.sendEmptyMessageDelayed(AdManager.MSG_RETRY_AD, 600 * 60);
		}
	}

	@Override
	public void onAdFailedToLoad(int paramInt) {
		super.onAdFailedToLoad(paramInt);
		AdManager.interstitialLoadedStatus = -1;
		AdManager.interstitialLoadAttempts += 1;
		DebugLog.logWithTag("Ads.InterstitialAd",
				"Google InterstitialAd onAdFailedToLoad,already fail "
						+ AdManager.interstitialLoadAttempts + " times "
						+ AdManager.interstitialLoadedStatus);

		// The cap at 12 bounds the backoff, because 20 + attempts + nextInt(5) then stays between
		// 21 and 36 seconds; for example, a third failure gives 23 to 27.
		if (AdManager.interstitialLoadAttempts > 12)
			AdManager.interstitialLoadAttempts = 12;

		int s = (20 + AdManager.interstitialLoadAttempts + AdManager.random.nextInt(5));
		DebugLog.logWithTag("Ads.InterstitialAd",
				"Preload ad for next request after " + s + " seconds!");

		if (AppUtils.isNetworkConnected(activity)) {
			AdManager.handler.sendEmptyMessageDelayed(AdManager.MSG_RETRY_AD, s * 1000);
		} else {
			// When offline the delay has no random part: attempts + 30 seconds, which is 31 to 42
			// seconds.
			AdManager.handler.sendEmptyMessageDelayed(AdManager.MSG_RETRY_AD,
					(AdManager.interstitialLoadAttempts + 30) * 1000);
		}
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		AdManager.interstitialLoadedStatus = 3;
		AdManager.interstitialLoadAttempts = 0;
		DebugLog.logWithTag("Ads.InterstitialAd",
				"Google InterstitialAd onAdLeftApplication... "
						+ AdManager.interstitialLoadedStatus);
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		AdManager.interstitialLoadedStatus = 1;
		AdManager.interstitialLoadAttempts = 0;
		DebugLog.logWithTag("Ads.InterstitialAd",
				"Google InterstitialAd onAdLoaded..."
						+ AdManager.interstitialAd.getAdUnitId()
						+ AdManager.interstitialLoadedStatus);
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		AdManager.interstitialLoadedStatus = 2;
		AdManager.interstitialLoadAttempts = 0;
		DebugLog.logWithTag("Ads.InterstitialAd",
				"Google InterstitialAd onAdOpened..."
						+ AdManager.interstitialLoadedStatus);
	}
}
