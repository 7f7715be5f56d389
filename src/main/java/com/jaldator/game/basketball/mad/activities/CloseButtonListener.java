/*
 * Close handler for MoreListActivity. It reports a "close" event with false, logs the click, then
 * finishes the activity, so the report is made before finish.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.View;

import com.jaldator.game.basketball.mad.util.DebugLog;

class CloseButtonListener implements View.OnClickListener {

	final MoreListActivity activity;

	CloseButtonListener(MoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reportEvent("close", false);
		DebugLog.logWithTag("Ads.More", "Close Button Click");
		activity.finish();
	}
}
