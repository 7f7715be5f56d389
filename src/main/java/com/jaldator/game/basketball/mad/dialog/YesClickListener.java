/*
 * Handles the yes button: it reports a "yes" event, dismisses the dialog, then runs the yes
 * callback or, if none was given, finishes the host Activity.
 */
package com.jaldator.game.basketball.mad.dialog;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class YesClickListener implements View.OnClickListener {
	final AdDialog dialog;

	YesClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.action = "yes";
		HashMap map =dialog.appListener.buildStatsParams(dialog.action, null);
		MobclickAgent.onEvent(dialog.activity, "qad_event",map);
		dialog.dismiss();
		if (dialog.yesCallback != null) {
			dialog.yesCallback.onYes();
		} else {
			dialog.activity.finish();
		}
	}
}
