// Stand-in for Leadbolt's ad listener (no ad network here).
package com.jqwllbxgwevtuacc;

public interface AdListener {
	void onAdCached();
	void onAdClicked();
	void onAdClosed();
	void onAdFailed();
	void onAdLoaded();
}
