/*
 * Builds and shows the quit dialog on the thread that runs it, which must be the UI thread for a
 * dialog. The params come from the application, built from the quit type's stored params and the
 * current orientation. The activity's Application must be an ApplicationListener, or the cast
 * throws.
 */
package com.jaldator.game.basketball.mad;

import android.app.Activity;

import com.jaldator.game.basketball.mad.dialog.AdDialog;
import com.jaldator.game.basketball.mad.dialog.YesCallback;
import com.jaldator.game.basketball.mad.util.AdParams;
import com.jaldator.game.basketball.mad.util.AppUtils;

/**
 * Shows the quit dialog on the UI thread, with an app picked for the quit location.
 */
class QuitAdTask implements Runnable {
	private final Activity activity;
	private final YesCallback callback;

	QuitAdTask(Activity activity, YesCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		ApplicationListener application = (ApplicationListener) activity.getApplication();
		AdDialog dialog = new AdDialog(activity, callback);
		dialog.setAdParams(application.buildAdParams(AdParams.getParams(activity, AdConstants.adTypeQuit),
				AdConstants.adTypeQuit, AppUtils.isPortrait(activity)));
		dialog.show();
	}
}
