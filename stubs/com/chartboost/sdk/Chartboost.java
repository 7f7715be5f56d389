// Stand-in for the Chartboost SDK (no ad network here): every request reports no ad found to the delegate.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

public final class Chartboost {
	private static ChartboostDelegate delegate;

	private Chartboost() {}

	public static void startWithAppId(Activity activity, String appId, String signature) {}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) {}
	public static void onStart(Activity activity) {}
	public static void onResume(Activity activity) {}
	public static void onPause(Activity activity) {}
	public static void onStop(Activity activity) {}
	public static void onDestroy(Activity activity) {}

	public static void cacheMoreApps(String location) {
		showMoreApps(location);
	}

	/**
	 * Unlike the Chartboost SDK, which requests an ad over the network, this stub reports
	 * NO_AD_FOUND at once, inside the call.
	 */
	public static void cacheInterstitial(String location) {
		if (delegate != null && delegate.shouldRequestInterstitial(location)) {
			delegate.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND);
		}
	}

	public static void showInterstitial(String location) {
		cacheInterstitial(location);
	}

	public static boolean hasMoreApps(String location) {
		return false;
	}

	public static void showMoreApps(String location) {
		if (delegate != null && delegate.shouldRequestMoreApps(location)) {
			delegate.didFailToLoadMoreApps(location, CBImpressionError.NO_AD_FOUND);
		}
	}
}
