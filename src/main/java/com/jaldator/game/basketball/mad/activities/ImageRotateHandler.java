/*
 * Handler that rotates MoreListActivity's banner one step per message whose what is 1; other
 * messages are ignored. Each step picks an entry by the shared static bannerImageIndex, sets its
 * image and package tag on bannerView, fades it in over 300 ms and advances the index.
 */
package com.jaldator.game.basketball.mad.activities;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.util.AppUtils;
import com.jaldator.game.basketball.mad.util.BitmapCache;
import com.jaldator.game.basketball.mad.model.AppInfo;

class ImageRotateHandler extends Handler {

	final MoreListActivity activity;

	ImageRotateHandler(MoreListActivity activity) {
		this.activity = activity;
	}

	/*
	 * handleMessage() defines the operations to perform when the Handler
	 * receives a new Message to process.
	 */
	@Override
	public void handleMessage(Message inputMessage) {
		switch (inputMessage.what) {
		case 1:
			if (activity.loadedApps.size() > 0) {
				int length = activity.loadedApps.size();
				// Entries are taken from the end of the list: with 4 apps and bannerImageIndex 5,
				// index is 1 and item 2 is shown.
				int index = MoreListActivity.bannerImageIndex % length;
				//Order:Up -> bottom
				AppInfo appInfo = activity.loadedApps.get(length - 1 - index);

				// The portrait bitmap is looked up in BitmapCache by the md5 of the icon name with
				// "_ic.png" replaced by "_port.png".
				String fileName = AppUtils
						.md5(appInfo.icon.replace("_ic.png", "_port.png"));

				Bitmap bitmap = BitmapCache.getBitmap(fileName);
				activity.bannerView.setImageBitmap(bitmap);
				activity.bannerView.setTag(appInfo.pname);
			} else {
				// With no loaded apps, it cycles through AdConstants.promoAppsA, where each entry
				// gives a package name and a resource name.
				int index = MoreListActivity.bannerImageIndex
						% AdConstants.promoAppsA.length;
				String[] promoInfo = AdConstants.promoAppsA[index];

				String pkgName = promoInfo[0];
				// falls back to a bundled drawable resource id
				int resId = AppUtils.getInt(
						promoInfo[1].substring(1), 2130837517);

				activity.bannerView.setImageResource(resId);
				activity.bannerView.setTag(pkgName);
			}

			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(300);
			activity.bannerView.startAnimation(anim);
			MoreListActivity.bannerImageIndex++;
			break;
		}
	}

}
