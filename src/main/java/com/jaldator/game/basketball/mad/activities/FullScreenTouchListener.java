/*
 * Touch handler for the full-screen ad image that treats a finger lift as either a close tap or an
 * ad tap. On ACTION_UP, a lift in the top-right square of side 120 * scale pixels finishes with
 * AdParams.noValue and false; anywhere else finishes with AdParams.yesValue and true.
 */
package com.jaldator.game.basketball.mad.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.jaldator.game.basketball.mad.util.AdParams;
import com.jaldator.game.basketball.mad.util.DebugLog;

class FullScreenTouchListener implements View.OnTouchListener {

	final AdViewActivity activity;
	private final float scale;

	FullScreenTouchListener(AdViewActivity activity, float scale) {
		this.activity = activity;
		this.scale = scale;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int w = activity.adImageView.getWidth();
		int h = activity.adImageView.getHeight();

		int x = (int) (event.getX());
		int y = (int) (event.getY());

		// With scale 2.0 the square is 240 pixels: on a 1080-wide image, a lift at x 900, y 100
		// gives w - x = 180 < 240 and closes.
		int rectX = (int) (120 * scale);
		int rectY = (int) (120 * scale);

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			DebugLog
					.logWithTag("Ads.FullScreen", "x:" + x + ",y:" + y
							+ ",w:" + w + ",h:" + h + ",rectx:" + rectX
							+ ",recty:" + rectY);

			if (((w - x) < rectX) && (y <= rectY)) {
				// Close image click
				DebugLog.logWithTag("Ads.FullScreen",
						"close btn click...");
				activity.finishWithReport(AdParams.noValue, false);
			} else {
				// Ad image click
				activity.finishWithReport(AdParams.yesValue, true);
			}
			break;
		}

		// Consuming every event, ACTION_DOWN included, keeps the later ACTION_UP coming to this
		// listener.
		return true;
	}
}
