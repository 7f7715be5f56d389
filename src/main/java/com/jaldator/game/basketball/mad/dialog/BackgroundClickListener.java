/*
 * Counts taps on the dialog's background frame. On every tenth tap it reports a "bg" event through
 * MobclickAgent, toggles the app's debug mode when AdConstants.debugFeature is set, and dismisses
 * the dialog.
 */
package com.jaldator.game.basketball.mad.dialog;

import android.view.View;

import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.AppSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class BackgroundClickListener implements View.OnClickListener {
	final AdDialog dialog;

	BackgroundClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.bgClickCount++;
		// Example: taps 10 and 20 trigger it, and the taps in between do nothing.
		if (dialog.bgClickCount % 10 == 0) {
			// Tagging the action here keeps DismissListener from also reporting "back".
			dialog.action = "bg";
			HashMap map =dialog.appListener.buildStatsParams(dialog.action, null);
			MobclickAgent.onEvent(dialog.activity, "qad_event",map);
			if (AdConstants.debugFeature) {
				AppSettings.setDebugMode(!AppSettings.isDebugMode());
			}
			dialog.dismiss();
		}
	}
}
