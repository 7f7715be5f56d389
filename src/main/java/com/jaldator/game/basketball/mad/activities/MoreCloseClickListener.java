/*
 * Close handler for MoreListActivity. It reports "close" with false, logs the click, and then
 * finishes the activity, so the report comes first.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.View;

import com.jaldator.game.basketball.mad.util.DebugLog;

class MoreCloseClickListener implements View.OnClickListener {
	final MoreListActivity activity;

	MoreCloseClickListener(MoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reportEvent("close", false);
		DebugLog.logWithTag("Ads.More", "Close Button Click");
		activity.finish();
	}
}
