/*
 * Polls once a second on the cycle timer's thread. While the activity is alive, it keeps the
 * ad-load timer running only when the window has focus and the banner itself is VISIBLE, and
 * cancels and clears it otherwise. Once the activity is finishing, it posts MSG_STOP so stopAds
 * tears down both timers on the handler's thread.
 */
package com.jaldator.game.basketball.mad.dialog;

import android.view.View;

import com.jaldator.game.basketball.mad.util.DebugLog;

import java.util.TimerTask;

class WindowCheckTask extends TimerTask {
	final BannerAd owner;

	WindowCheckTask(BannerAd owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.activity.isFinishing()) {
			if (!owner.activity.hasWindowFocus()) {
				// Cancelling and nulling together lets the next focused, visible tick recreate the
				// timer through startLoadTimer's null check.
				if (owner.loadTimer != null) {
					owner.loadTimer.cancel();
					owner.loadTimer = null;
					DebugLog.logWithTag("ADB", "pause ad");
				}
			} else {
				boolean visiable = owner.getVisibility() == View.VISIBLE;
				if (visiable) {
					owner.startLoadTimer();
				} else {
					if (owner.loadTimer != null) {
						owner.loadTimer.cancel();
						owner.loadTimer = null;
						DebugLog.logWithTag("ADB",
								"ad is not visiable,so stop ad");
					}
				}
			}
		} else {
			DebugLog.logWithTag("ADB",
					owner.activity.getClass().getSimpleName() + " isFinishing "
							+ !owner.activity.isFinishing());
			owner.handler.sendEmptyMessage(BannerAd.MSG_STOP);
		}
	}
}
