/*
 * Timer task driving banner rotation: each tick either loads another ad and counts it, or, once
 * the count reaches a multiple of bannerCycleTimes, shows the banner, queues a switch two seconds
 * later and resets the count.
 */
package com.jaldator.game.basketball.mad.dialog;

import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.util.DebugLog;

import java.util.TimerTask;

class AdLoadTask extends TimerTask {
	final BannerAd owner;

	AdLoadTask(BannerAd owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// With a cycle of 3, ticks load at counts 0, 1 and 2; the fourth tick sees 3 and pops up
		// instead.
		if (owner.loadCount > 0
				&& (owner.loadCount % AdConstants.bannerCycleTimes == 0)) {
			owner.handler.sendEmptyMessage(BannerAd.MSG_POPUP);
			DebugLog.logWithTag("ADB", "show times " + AdConstants.bannerCycleTimes);
			owner.handler.sendEmptyMessageDelayed(BannerAd.MSG_NEXT,  2000);
			owner.loadCount = 0;
		} else {
			owner.loadAd();
			owner.loadCount += 1;
			DebugLog.logWithTag("ADB", "loading ad times:" + owner.loadCount);
		}
	}
}
