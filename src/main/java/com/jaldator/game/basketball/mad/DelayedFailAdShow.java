/*
 * A Runnable that waits AdConstants.failDelayMs and then asks AdManager.showFailInterstitial to
 * show the fail interstitial on the stored activity.
 */
package com.jaldator.game.basketball.mad;

import android.app.Activity;

import com.jaldator.game.basketball.mad.util.DebugLog;

class DelayedFailAdShow implements Runnable {
	private final Activity activity;

	DelayedFailAdShow(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long timeStart = System.currentTimeMillis();
		long delay = timeStart + AdConstants.failDelayMs;
		long now = System.currentTimeMillis();
		// The wait is a busy loop that polls the clock and keeps the running thread occupied for
		// the whole delay; a delay of zero or less skips the loop.
		while (delay > now) {
			now = System.currentTimeMillis();
		}
		DebugLog.logWithTag("Ads.InterstitialAd", "show fail ad delay "
				+ (double) AdConstants.failDelayMs / 1000 + " seconds times.");
		AdManager.showFailInterstitial(activity);
	}
}
