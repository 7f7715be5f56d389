// Stand-in for Chartboost's delegate (no ad network here): the callbacks the SDK reports to.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

public abstract class ChartboostDelegate {
	public boolean shouldDisplayInterstitial(String location) { return true; }
	public boolean shouldRequestInterstitial(String location) { return true; }
	public void didCacheInterstitial(String location) {}
	public void didFailToLoadInterstitial(String location, CBImpressionError error) {}
	public void didDismissInterstitial(String location) {}
	public void didCloseInterstitial(String location) {}
	public void didClickInterstitial(String location) {}
	public boolean shouldDisplayMoreApps(String location) { return true; }
	public boolean shouldRequestMoreApps(String location) { return true; }
	public void didDisplayMoreApps(String location) {}
	public void didFailToLoadMoreApps(String location, CBImpressionError error) {}
	public void didCacheMoreApps(String location) {}
	public void didDismissMoreApps(String location) {}
	public void didCloseMoreApps(String location) {}
	public void didClickMoreApps(String location) {}
}
