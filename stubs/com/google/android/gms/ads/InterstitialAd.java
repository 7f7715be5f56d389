// Stand-in for Google AdMob's InterstitialAd (no ad network here): loads report no fill, so it is never loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike AdMob, this stub requests nothing and always reports no fill, so isLoaded stays
	 * false.
	 */
	public void loadAd(AdRequest request) {
		loaded = false;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			});
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded && listener != null) {
			listener.onAdOpened();
		}
	}
}
