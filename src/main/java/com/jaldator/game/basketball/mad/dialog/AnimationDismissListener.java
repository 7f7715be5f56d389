/*
 * Bridges an exit animation to dismissal: onBackPressed attaches this listener to the slide-out,
 * so the dialog closes only when the animation finishes.
 */
package com.jaldator.game.basketball.mad.dialog;

import android.view.animation.Animation;

class AnimationDismissListener implements Animation.AnimationListener {
	final AdDialog dialog;

	AnimationDismissListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onAnimationStart(Animation arg0) {

	}

	public void onAnimationRepeat(Animation arg0) {

	}

	public void onAnimationEnd(Animation arg0) {
		this.dialog.dismiss();
	}
}
