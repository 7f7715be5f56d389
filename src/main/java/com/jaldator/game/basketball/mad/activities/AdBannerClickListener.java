/*
 * Click handler for one full-screen ad banner. It logs the clicked AppInfo under the
 * "Ads.FullScreen" tag, then passes the hosting AdViewActivity and that item to the
 * ApplicationListener's openAppStore.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.View;

import com.jaldator.game.basketball.mad.ApplicationListener;
import com.jaldator.game.basketball.mad.util.DebugLog;
import com.jaldator.game.basketball.mad.model.AppInfo;

class AdBannerClickListener implements View.OnClickListener {
	
	final AdViewActivity activity;
	private final AppInfo adItem;
	private final ApplicationListener listener;

	AdBannerClickListener(AdViewActivity activity, AppInfo adItem, ApplicationListener listener) {
		this.activity = activity;
		this.adItem = adItem;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		DebugLog.logWithTag("Ads.FullScreen", "click:"+adItem);
		// The activity is passed as the context for opening the store; this listener neither
		// finishes the activity nor reports anything itself.
		listener.openAppStore(activity, adItem);
	}
}
