/*
 * Close-button handler for AdViewActivity: any click ends the ad through finishWithReport with
 * AdParams.noValue and false.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.View;

import com.jaldator.game.basketball.mad.util.AdParams;

class AdCloseButtonListener implements View.OnClickListener {
	final AdViewActivity activity;

	AdCloseButtonListener(AdViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithReport(AdParams.noValue, false);
	}
}
