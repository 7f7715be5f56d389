/*
 * AdMob listener for the medium rectangle: it sets AdManager.mediumRectangleLoadStatus to 1 on a
 * load or -1 on a failure, and logs which.
 */
package com.jaldator.game.basketball.mad;

import com.google.android.gms.ads.AdListener;
import com.jaldator.game.basketball.mad.util.DebugLog;

/**
 * Keeps AdManager's load status of the AdMob medium rectangle ad.
 */
class BannerAdListener extends AdListener {
	@Override
	public void onAdFailedToLoad(int errorCode) {
		AdManager.mediumRectangleLoadStatus = -1;
		DebugLog.logWithTag("Ads.Banner", "medium rectangle failed to load: " + errorCode);
	}

	@Override
	public void onAdLoaded() {
		AdManager.mediumRectangleLoadStatus = 1;
		DebugLog.logWithTag("Ads.Banner", "medium rectangle loaded");
	}
}
