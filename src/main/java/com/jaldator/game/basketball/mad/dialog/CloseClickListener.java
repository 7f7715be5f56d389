/*
 * Handles the close button: it tags the dismissal "close", reports a "qad_event" through
 * MobclickAgent, then dismisses the dialog.
 */
package com.jaldator.game.basketball.mad.dialog;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class CloseClickListener implements View.OnClickListener {
	final AdDialog dialog;

	CloseClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Set before dismiss so DismissListener skips its "back" report.
		dialog.action = "close";
		HashMap map =dialog.appListener.buildStatsParams(dialog.action, null);
		MobclickAgent.onEvent(dialog.activity, "qad_event",map);
		dialog.dismiss();
	}
}
