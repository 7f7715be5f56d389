/*
 * Sends debug messages to Logcat, under a fixed tag or a given one, only while AppSettings reports
 * debug mode, reading that setting again on every call.
 */
package com.jaldator.game.basketball.mad.util;

import android.util.Log;

import com.jaldator.game.basketball.mad.AppSettings;

public class DebugLog {
	 public static boolean enabled = false;
	 public  static void log(String msg) {
		 enabled = AppSettings.isDebugMode();
	     if (enabled)
	         Log.d("com.droidgame.marketing", msg);
	 }
	 public static void logWithTag(String tag,String msg) {
		 enabled = AppSettings.isDebugMode();
	    if (enabled)
	        Log.d(tag, msg);
	 }
}
