/*
 * Animation listener that, when an animation ends, hides the ad's root layout and then finishes
 * the activity with AdParams.back and false.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.View;
import android.view.animation.Animation;

import com.jaldator.game.basketball.mad.util.AdParams;

class AnimationEndHideListener implements
		android.view.animation.Animation.AnimationListener {

	final AdViewActivity activity;

	AnimationEndHideListener(AdViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		// GONE takes rootLayout out of both drawing and layout before finishWithReport runs.
		activity.rootLayout.setVisibility(View.GONE);
		activity.finishWithReport(AdParams.back,false);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
