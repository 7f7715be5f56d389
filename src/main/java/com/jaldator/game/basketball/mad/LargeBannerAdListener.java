/*
 * AdMob listener for the standard banner: it sets AdManager.standardBannerLoadStatus to 1 on a
 * load or -1 on a failure, and logs which.
 */
package com.jaldator.game.basketball.mad;

import com.google.android.gms.ads.AdListener;
import com.jaldator.game.basketball.mad.util.DebugLog;

/**
 * Keeps AdManager's load status of the AdMob standard banner ad.
 */
class LargeBannerAdListener extends AdListener {
	@Override
	public void onAdFailedToLoad(int errorCode) {
		AdManager.standardBannerLoadStatus = -1;
		DebugLog.logWithTag("Ads.Banner", "standard banner failed to load: " + errorCode);
	}

	@Override
	public void onAdLoaded() {
		AdManager.standardBannerLoadStatus = 1;
		DebugLog.logWithTag("Ads.Banner", "standard banner loaded");
	}
}
