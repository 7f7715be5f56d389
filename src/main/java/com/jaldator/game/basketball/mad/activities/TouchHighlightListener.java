/*
 * Pressed-state highlight for views in MoreListActivity. ACTION_DOWN and ACTION_MOVE paint the
 * view ColorPalette.colorLightGray, while ACTION_UP and ACTION_CANCEL restore the normalBackground
 * resource.
 */
package com.jaldator.game.basketball.mad.activities;

import android.view.MotionEvent;
import android.view.View;

import com.jaldator.game.basketball.mad.util.ColorPalette;

class TouchHighlightListener implements View.OnTouchListener {
	final MoreListActivity activity;
	private final int normalBackground;

	TouchHighlightListener(MoreListActivity activity, int normalBackground) {
		this.activity = activity;
		this.normalBackground = normalBackground;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			v.setBackgroundColor(ColorPalette.colorLightGray);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			v.setBackgroundColor(ColorPalette.colorLightGray);
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			v.setBackgroundResource(normalBackground);
			break;
		}
		case MotionEvent.ACTION_UP: {
			v.setBackgroundResource(normalBackground);
			break;
		}
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
