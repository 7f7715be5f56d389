// Stand-in for Umeng's MobclickAgent (no analytics server here). The online config params are the device's
// copy of the server's config: the app's SharedPreferences file "umeng_online_config", written by a test or a user.
// Events are written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class MobclickAgent {
	public static final String PREFS = "umeng_online_config";
	private static final String TAG = "MobclickAgent";
	private static OnlineConfigureListener listener;

	private MobclickAgent() {}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getConfigParams(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void setOnlineConfigureListener(OnlineConfigureListener configureListener) {
		listener = configureListener;
	}

	/** Hands the stored params to the registered listener, as a fetch of the server's config would. */
	public static void updateOnlineConfig(Context context) {
		if (listener != null) {
			listener.onDataReceived(new JSONObject(new TreeMap<String, Object>(prefs(context).getAll())));
		}
	}

	public static void setDebugMode(boolean enabled) {}

	public static void setSessionContinueMillis(long millis) {}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId, Map params) {
		Log.i(TAG, eventId + " " + params);
	}
}
