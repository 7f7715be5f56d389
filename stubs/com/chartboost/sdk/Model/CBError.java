// Stand-in for Chartboost's error model (no ad network here).
package com.chartboost.sdk.Model;

public final class CBError {
	public enum CBImpressionError {
		INTERNET_UNAVAILABLE, NO_AD_FOUND
	}
}
