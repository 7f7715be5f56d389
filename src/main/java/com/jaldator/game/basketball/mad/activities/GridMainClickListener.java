/*
 * Click handler for the main grid entry. It stores its fixed label as pendingPackage, logs it, and
 * reports "grid[main]" with true, setting the package before the report call.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.View;

import com.jaldator.game.basketball.mad.util.DebugLog;

class GridMainClickListener implements View.OnClickListener {

	final MoreListActivity activity;
	private String label;

	GridMainClickListener(MoreListActivity activity, String label) {
		this.activity = activity;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		activity.pendingPackage = label;
		DebugLog.logWithTag("Ads.More", "grid[main]=" + label);
		activity.reportEvent("grid[main]", true);
	}
}
