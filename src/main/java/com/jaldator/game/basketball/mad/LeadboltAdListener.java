/*
 * Mirrors the callbacks of the ad SDK imported here into AdManager.leadboltInterstitialStatus,
 * setting it to 1 when an ad is cached or loaded and to -1 when an ad closes or fails.
 */
package com.jaldator.game.basketball.mad;

import com.jqwllbxgwevtuacc.AdListener;
import com.jaldator.game.basketball.mad.util.DebugLog;

class LeadboltAdListener implements AdListener {
	@Override
	public void onAdCached() {
		AdManager.leadboltInterstitialStatus = 1;
		DebugLog.logWithTag("Ads.Leadbolt", "onAdCached");
	}

	@Override
	public void onAdClicked() {
		DebugLog.logWithTag("Ads.Leadbolt", "onAdClicked");
	}

	@Override
	public void onAdClosed() {
		AdManager.leadboltInterstitialStatus = -1;
		// After a close, and likewise after a failure, a reload is posted as MSG_LAUNCH_AD 3 to 7
		// seconds later (3 + nextInt(5)), so the next ad is requested again soon.
		int s = 3 + AdManager.random.nextInt(5);
		AdManager.handler.sendEmptyMessageDelayed(AdManager.MSG_LAUNCH_AD, s * 1000);
		DebugLog.logWithTag("Ads.Leadbolt", "onAdClosed");
	}

	@Override
	public void onAdFailed() {
		AdManager.leadboltInterstitialStatus = -1;
		int s = 3 + AdManager.random.nextInt(5);
		AdManager.handler.sendEmptyMessageDelayed(AdManager.MSG_LAUNCH_AD, s * 1000);
		DebugLog.logWithTag("Ads.Leadbolt", "onAdFailed");
	}

	@Override
	public void onAdLoaded() {
		AdManager.leadboltInterstitialStatus = 1;
		DebugLog.logWithTag("Ads.Leadbolt", "onAdLoaded");
	}
}
