/*
 * Counts clicks on a view and, when the count reaches a multiple of ten with
 * AdConstants.debugFeature on, inverts AppSettings debug mode and toasts the resulting state.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.View;
import android.widget.Toast;

import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.AppSettings;

class DebugToggleClickListener implements View.OnClickListener {

	final MoreListActivity activity;
	private int clickCount;

	DebugToggleClickListener(MoreListActivity activity) {
		this.activity = activity;
		this.clickCount = 0;
	}

	@Override
	public void onClick(View v) {
		clickCount++;
		if (clickCount % 10 == 0
				&& AdConstants.debugFeature) {
			// The new state is computed once from the current value, so the stored value and the
			// toast always agree, e.g. false becomes true and shows "debug mode is:true".
			boolean curDebugMode = AppSettings.isDebugMode();
			AppSettings.setDebugMode(!curDebugMode);
			Toast.makeText(activity, "debug mode is:" + !curDebugMode,
					Toast.LENGTH_LONG).show();
		}
	}
}
