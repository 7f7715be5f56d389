/*
 * A Runnable that waits AdConstants.pauseDelayMs and then calls AdManager.showPauseInterstitial
 * with the activity it was built with.
 */
package com.jaldator.game.basketball.mad;

import android.app.Activity;

import com.jaldator.game.basketball.mad.util.DebugLog;

class DelayedPauseAdShow implements Runnable {
	private final Activity activity;

	DelayedPauseAdShow(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long timeStart = System.currentTimeMillis();
		long delay = timeStart + AdConstants.pauseDelayMs;
		long now = System.currentTimeMillis();
		// The loop spins on currentTimeMillis without sleeping, so the thread running it stays
		// busy until the deadline; a non-positive delay exits at once.
		while (delay > now) {
			now = System.currentTimeMillis();
		}
		DebugLog.logWithTag("Ads.InterstitialAd", "show pause ad delay "
				+ (double) AdConstants.pauseDelayMs / 1000 + " seconds times.");
		AdManager.showPauseInterstitial(activity);
	}
}
