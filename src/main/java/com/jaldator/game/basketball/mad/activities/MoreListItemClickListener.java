/*
 * Click handler for one list row in MoreListActivity. It sets pendingPackage to the row's package
 * name, logs it, and reports "list[index]" with true, e.g. "list[2]" for index 2.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.View;

import com.jaldator.game.basketball.mad.util.DebugLog;
import com.jaldator.game.basketball.mad.model.AppInfo;

class MoreListItemClickListener implements View.OnClickListener {
	
	final MoreListActivity activity;
	private String itemValue;
	private int index;

	MoreListItemClickListener(MoreListActivity activity, AppInfo adItem, int index) {
		this.activity = activity;
		// Only the package name is kept from adItem, read once here, so later changes to adItem
		// are not seen.
		itemValue = adItem.pname;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		activity.pendingPackage = itemValue;
		DebugLog.logWithTag("Ads.More", "list["+index+"]="+itemValue);
		activity.reportEvent("list["+index+"]", true);
	}
}
