/*
 * Click handler for the main list entry. It reads the clicked view's tag as a String at click
 * time, stores it as pendingPackage, reports "list[main]" with true and logs it.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.View;

import com.jaldator.game.basketball.mad.util.DebugLog;

class MoreListMainClickListener implements View.OnClickListener {

	final MoreListActivity activity;
	private String tag;

	MoreListMainClickListener(MoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A tag that is not a String throws ClassCastException; a null tag leaves pendingPackage
		// null.
		tag = (String) v.getTag();
		activity.pendingPackage = tag;

		activity.reportEvent("list[main]", true);
		DebugLog.logWithTag("Ads.More", "list[main]=" + tag);
	}
}
