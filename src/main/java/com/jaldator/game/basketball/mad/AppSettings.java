/*
 * The constructor fills the static screen fields and creates the "mad" cache subfolder. It also
 * opens the "mad_settings" preferences and records the install time on first run. Static getters
 * return defaults while no instance exists and prefs is still null. The static setters need a
 * constructed instance first.
 */
package com.jaldator.game.basketball.mad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.jaldator.game.basketball.mad.util.MarketStatus;

import java.io.File;

/**
 * Device facts (screen, density, cache dir) and the ad library's saved state:
 * counters, times, Google Play status, debug flag and the unpacked bundle name.
 */
public class AppSettings {
	/**
	 * Static, so they hold the values of the last instance built; before that, width and height
	 * are 0 and density is 1.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static float density = 1.0f;
	public static String cacheDir;

	private static SharedPreferences prefs;
	/**
	 * Kept only in memory and never written to prefs, so it starts as MarketStatus.NONE in each
	 * process.
	 */
	private static String gpStatus = MarketStatus.NONE.toString();

	public AppSettings(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
		File dir = new File(context.getCacheDir(), "mad");
		dir.mkdirs();
		cacheDir = dir.getAbsolutePath();
		prefs = context.getSharedPreferences("mad_settings", Context.MODE_PRIVATE);
		// 0 is the default for a missing key, so the time is written only on first construction or
		// after the prefs are cleared.
		if (prefs.getLong("install_time", 0) == 0) {
			// commit writes synchronously, so the value is on disk before the constructor returns.
			prefs.edit().putLong("install_time", System.currentTimeMillis()).commit();
		}
	}

	public String getCacheDir() {
		return cacheDir;
	}

	public String getDv() {
		return prefs.getString("dv", "0");
	}

	public void setDv(String dv) {
		prefs.edit().putString("dv", dv).commit();
	}

	public int getAppStarts() {
		return prefs.getInt("app_starts", 0);
	}

	public void incrementAppStarts() {
		// Reads and then writes, so a stored 3 becomes 4.
		prefs.edit().putInt("app_starts", getAppStarts() + 1).commit();
	}

	public static int getAdCur() {
		return prefs == null ? 0 : prefs.getInt("ad_cur", 0);
	}

	public static void incrementAdCur() {
		if (prefs != null) {
			prefs.edit().putInt("ad_cur", getAdCur() + 1).commit();
		}
	}

	public static String getGpStatus() {
		return gpStatus;
	}

	public static void setGpStatus(String status) {
		gpStatus = status;
	}

	public static long getInstallTime() {
		// With no prefs or no stored key, the current time is returned, so the app reads as just
		// installed.
		return prefs == null ? System.currentTimeMillis() : prefs.getLong("install_time", System.currentTimeMillis());
	}

	public static long getLastUpdateTime() {
		return prefs == null ? 0 : prefs.getLong("last_update_time", 0);
	}

	public static void setLastUpdateTime(long time) {
		prefs.edit().putLong("last_update_time", time).commit();
	}

	public static void setLastLaunchTime(long time) {
		prefs.edit().putLong("last_launch_time", time).commit();
	}

	public static boolean isDebugMode() {
		return prefs != null && prefs.getBoolean("debug", false);
	}

	public static void setDebugMode(boolean debug) {
		prefs.edit().putBoolean("debug", debug).commit();
	}
}
