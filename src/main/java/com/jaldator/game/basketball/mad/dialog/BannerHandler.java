/*
 * Runs BannerAd's message codes on the handler's Looper thread, so work queued from timer threads
 * reaches the views there. Each code maps to one banner call, except POPUP, which makes the banner
 * visible through AdManager.
 */
package com.jaldator.game.basketball.mad.dialog;

import android.os.Handler;
import android.os.Message;

import com.jaldator.game.basketball.mad.AdManager;

class BannerHandler extends Handler {
	final BannerAd owner;

	BannerHandler(BannerAd owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Separate ifs are enough because the codes are distinct, so only one branch runs per
		// message.
		if (msg.what == BannerAd.MSG_START) {
			owner.startWindowCheck();
		}
		if (msg.what == BannerAd.MSG_STOP) {
			owner.stopAds();
		}
		if (msg.what == BannerAd.MSG_TOGGLE) {
			owner.restyle();
		}
		if (msg.what == BannerAd.MSG_POPUP) {
			AdManager.setBannerVisible(true);
		}
		if (msg.what == BannerAd.MSG_INIT) {
			owner.loadInitialAd();
		}
		if(msg.what == BannerAd.MSG_NEXT){
			owner.switchAd();
		}
		super.handleMessage(msg);
	}
}
