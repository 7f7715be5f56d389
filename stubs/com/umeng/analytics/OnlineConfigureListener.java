// Stand-in for Umeng's online-config listener (no analytics server here): receives the online config params.
package com.umeng.analytics;

import org.json.JSONObject;

public interface OnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
