package com.jaldator.game.basketball;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Gives the game's toasts their look: near the top of the screen, on a dark background.
 */
class ToastUtil {
	static void decorate(Context context, Toast toast) {
		float density = context.getResources().getDisplayMetrics().density;
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) (60 * density));
		View view = toast.getView();
		if (view != null) {
			view.setBackgroundColor(0xCC000000);
		}
	}
}
