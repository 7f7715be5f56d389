/*
 * Click handler for one grid entry in MoreListActivity. It stores label as the activity's
 * pendingPackage, logs it, then reports an event named after the index with true.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.View;

import com.jaldator.game.basketball.mad.util.DebugLog;

class GridItemClickListener implements View.OnClickListener {

	final MoreListActivity activity;
	private final int index;
	private String label;

	GridItemClickListener(MoreListActivity activity, String label, int index) {
		this.activity = activity;
		this.index = index;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		activity.pendingPackage = label;
		DebugLog.logWithTag("Ads.More", "grid[" + index + "]="
				+ label);
		// For index 3, the event name is "grid[3]".
		activity.reportEvent("grid[" + index + "]", true);
	}
}
