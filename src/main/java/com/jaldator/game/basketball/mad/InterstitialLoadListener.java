/*
 * Wraps one InterstitialAd so that it is shown as soon as it finishes loading; every other
 * callback only logs with a tmp prefix and touches no AdManager state.
 */
package com.jaldator.game.basketball.mad;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.jaldator.game.basketball.mad.util.DebugLog;

class InterstitialLoadListener extends AdListener {

	private final InterstitialAd interstitialAd;

	InterstitialLoadListener(InterstitialAd interstitialAd) {
		this.interstitialAd = interstitialAd;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		DebugLog.logWithTag("Ads.InterstitialAd", "tmp onAdClosed");
	}

	@Override
	public void onAdFailedToLoad(int paramInt) {
		super.onAdFailedToLoad(paramInt);
		DebugLog.logWithTag("Ads.InterstitialAd", "tmp onAdFailedToLoad");
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		DebugLog.logWithTag("Ads.InterstitialAd", "tmp onAdLeftApplication");
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		DebugLog.logWithTag("Ads.InterstitialAd", "tmp onAdLoaded");
		// show ad when loaded
		if (interstitialAd.isLoaded()) {
			// The isLoaded guard means show is only called on an ad the SDK reports ready, and the
			// check refers to the ad that just loaded only if this listener is attached to the
			// same interstitialAd.
			interstitialAd.show();
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		DebugLog.logWithTag("Ads.InterstitialAd", "tmp onAdOpened");
	}
}
