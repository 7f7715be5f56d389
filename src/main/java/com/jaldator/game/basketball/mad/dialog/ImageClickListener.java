/*
 * Handles a tap on the ad image. It reads "pname" from adParams, builds an AppInfo through the
 * ApplicationListener and passes it to openAppStore. It then reports an "img" event carrying the
 * package and dismisses the dialog.
 */
package com.jaldator.game.basketball.mad.dialog;

import android.view.View;

import com.jaldator.game.basketball.mad.model.AppInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class ImageClickListener implements View.OnClickListener {
	final AdDialog dialog;

	ImageClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.action = "img";
		String pPname = (String) dialog.adParams.get("pname");
		AppInfo appInfo = dialog.appListener.createApp(pPname, null, null, null);
		dialog.appListener.openAppStore(dialog.activity, appInfo);
		HashMap map =dialog.appListener.buildStatsParams(dialog.action, pPname);
		MobclickAgent.onEvent(dialog.activity, "qad_event",map);
		dialog.dismiss();
	}
}
