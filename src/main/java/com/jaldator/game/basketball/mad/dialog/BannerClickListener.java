/*
 * Forwards each tap on the banner to BannerAd.onAdClick after logging the current ad's package
 * name, or "unknown" before any ad is set.
 */
package com.jaldator.game.basketball.mad.dialog;

import android.view.View;

import com.jaldator.game.basketball.mad.util.DebugLog;

class BannerClickListener implements View.OnClickListener {
	final BannerAd owner;

	BannerClickListener(BannerAd owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		DebugLog.logWithTag("ADB",
				"banner click pname:"
						+ (owner.currentAd != null ? owner.currentAd.pname
								: "unknown"));
		owner.onAdClick();
	}
}
