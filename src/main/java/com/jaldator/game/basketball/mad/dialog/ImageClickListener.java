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
		AppInfo appInfo = dialog.appListener.getAppInfo(pPname, null, null, null);
		dialog.appListener.openApp(dialog.activity, appInfo);
		HashMap map =dialog.appListener.buildEventParams(dialog.action, pPname);
		MobclickAgent.onEvent(dialog.activity, "qad_event",map);
		dialog.dismiss();
	}
}
