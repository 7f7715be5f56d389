/*
 * A Runnable that waits AdConstants.successDelayMs and then calls
 * AdManager.showSuccessInterstitial with the activity captured at construction.
 */
package com.jaldator.game.basketball.mad;

import android.app.Activity;

import com.jaldator.game.basketball.mad.util.DebugLog;

class DelayedSuccessAdShow implements Runnable {
	private final Activity activity;

	DelayedSuccessAdShow(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long timeStart = System.currentTimeMillis();
		long delay = timeStart + AdConstants.successDelayMs;
		long now = System.currentTimeMillis();
		// The loop polls the clock in a tight loop rather than sleeping, occupying its thread for
		// the full delay; a delay of zero or less returns immediately.
		while (delay > now) {
			now = System.currentTimeMillis();
		}
		DebugLog.logWithTag("Ads.InterstitialAd", "show success ad delay "
				+ (double) AdConstants.successDelayMs / 1000 + " seconds times.");
		AdManager.showSuccessInterstitial(activity);
	}
}
