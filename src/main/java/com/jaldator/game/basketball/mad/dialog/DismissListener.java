/*
 * Runs on every dismissal of an AdDialog. It clears the dialog's views and reports a "back" event
 * with the ad package when no click listener tagged the action. It then makes the banner visible
 * through AdManager and advances the shared showCount that rotates the next dialog's look.
 */
package com.jaldator.game.basketball.mad.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.jaldator.game.basketball.mad.AdManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class DismissListener implements DialogInterface.OnDismissListener {
	final AdDialog dialog;

	DismissListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onDismiss(DialogInterface dialog) {
		// Detaches the shared AdManager ad views from this layout, so a later dialog can add them
		// again.
		this.dialog.rootLayout.removeAllViews();
		if(TextUtils.isEmpty(this.dialog.action)){
			this.dialog.action = "back";
			HashMap map = this.dialog.appListener.buildStatsParams(this.dialog.action, null);
			map.put("pname", (String)this.dialog.adParams.get("pname"));
			MobclickAgent.onEvent(this.dialog.activity, "qad_event", map);
		}
		AdManager.setBannerVisible(true);
		AdDialog.showCount = AdDialog.showCount+1;
	}
}
