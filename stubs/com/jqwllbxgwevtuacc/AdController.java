// Stand-in for Leadbolt's AdController (no ad network here): every load reports a failure to the listener.
package com.jqwllbxgwevtuacc;

import android.content.Context;

/**
 * Every load fails at once here; the real controller requests an ad from the network.
 */
public class AdController {
	private AdListener listener;

	public AdController(Context context, String sectionId, AdListener listener) {
		this.listener = listener;
	}

	public void loadAdToCache() {
		if (listener != null) {
			listener.onAdFailed();
		}
	}

	public void loadAd() {
		loadAdToCache();
	}

	public void destroyAd() {
		listener = null;
	}
}
