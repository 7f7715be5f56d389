/*
 * Animation listener that finishes the ad screen with AdParams.back and false once an animation
 * ends; start and repeat events are ignored.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.animation.Animation;

import com.jaldator.game.basketball.mad.util.AdParams;

class AnimationEndCloseListener implements
		android.view.animation.Animation.AnimationListener {

	final AdViewActivity activity;

	AnimationEndCloseListener(AdViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs only after the animation's final frame, so the activity closes once the animation
		// has fully played.
		activity.finishWithReport(AdParams.back,false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
