/*
 * Logs each lifecycle callback of a Google Mobile Ads banner under the tag Ads.Banner.Admob, after
 * calling the superclass; it changes no state and schedules no reload.
 */
package com.jaldator.game.basketball.mad;

import com.google.android.gms.ads.AdListener;
import com.jaldator.game.basketball.mad.util.DebugLog;

class BannerAdListener2 extends AdListener {
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		DebugLog.logWithTag("Ads.Banner.Admob", "Google Banner onAdClosed...");
	}

	@Override
	public void onAdFailedToLoad(int paramInt) {
		super.onAdFailedToLoad(paramInt);
		DebugLog.logWithTag("Ads.Banner.Admob",
				"Google Banner onAdFailedToLoad...");
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		DebugLog.logWithTag("Ads.Banner.Admob",
				"Google Banner onAdLeftApplication...");

	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// The unit id comes from the static AdManager.smartBannerAd, not from the event, so that
		// field has to be set before a load is reported or this line throws.
		DebugLog.logWithTag("Ads.Banner.Admob",
				"Google Banner onAdLoaded,ad unit id:"
						+ AdManager.smartBannerAd.getAdUnitId());
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		DebugLog.logWithTag("Ads.Banner.Admob", "Google Banner onAdOpened...");
	}
}
