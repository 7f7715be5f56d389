package com.jaldator.game.basketball.mad;

import android.view.Gravity;

/**
 * Settings of the ad library. The defaults below are used until the online
 * config (see ApplicationListener.overrideConfigParams) overrides them.
 */
public class AdConstants {

	// Ad locations, as reported to the ad server.
	public static final int adTypeNone = 0; // launch
	public static final int adTypeOne = 1; // pause
	public static final int adTypeTwo = 2; // success
	public static final int adTypeThree = 3; // fail
	public static final int adTypeQuit = 4; // quit
	public static final int adTypeFive = 5; // floating banner
	public static final int adTypeSix = 6; // notification message
	public static final int adTypeSeven = 7; // more apps
	public static final int adTypeEight = 8; // new campaign

	public static String appVersion = "1.0";
	public static String cacheFileName = "app_cache.properties";
	public static String flurryTag = "Jaldator";
	public static final String[] weekDayNames = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	public static final String[] DEFAULT_DESCRIPTIONS = { "Free to play", "Top rated game", "Try it now" };

	// Ad server: its address only comes from the online config ("ds").
	public static String lastAdUrl = "";
	public static String imageBaseUrl = "";
	public static String lastAdLink = "";

	// ad_config
	public static int minRetries = 1; // success_count
	public static int maxRetries = 1; // pause_count
	public static int retryLimit = 1; // fail_count
	public static int bannerDelayMs = 0;
	public static int shortDelayMs = 0;
	public static int mediumDelayMs = 0;
	public static int longDelayMs = 0;
	public static int adLoadingFlag = 1;
	public static int cacheSeconds = 0;
	public static int adModeCode = -1;
	public static int homeAdStatus = 0;
	public static int moreAppsCacheTime = 0;
	public static int adBatchSize = 5;
	public static int adPriorityAl = 0;
	public static int adBannerCycleTimes = 3;

	// ad_pubids
	public static String admobBannerUnitId = "";
	public static String admobLargeUnitId = "";
	public static String chartboostAppId = "";
	public static String chartboostSignature = "";
	public static String appSignatureKey = "";
	public static String leadboltAdId1 = "";
	public static String leadboltAdId3 = "000000000"; // placeholder Leadbolt section of the web banner

	// ad_opt
	public static String[] tempStrings = {};
	public static String pauseEnabled = "";
	public static int adSlotB = 1;
	public static boolean adEnabled = true;
	public static boolean soundEnabled = false;
	public static float adScale = 1.0f;
	public static int adDebugFlag = 0;
	public static int adMarginE = 8;
	public static int adMarginF = 9;
	public static int adMarginG = 8;
	public static int leadboltStatusCode = 0;

	// sdk_config
	public static boolean chartboostPauseStatus = false;
	public static int chartboostGameOverStatus = 0;
	public static boolean adAutoLoad = true;
	public static int quitAdLastShow = 0;
	public static int adCountL = 0;
	public static int adCountM = 0;
	public static int adCountN = 0;
	public static int adCountO = 0;
	public static int adCountP = 0;
	public static int adCountQ = 0;
	public static int msgAdsEnabled = 0;
	public static int adCountS = 0;
	public static int adCacheTime = 0;
	public static String featuredTitle = "Featured";
	public static String quitPrompt = "Do you want to quit?";

	public static int adLoadCountW = 0;
	public static int defaultAdCode = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

	// Preset promotion apps: package name and "!" + bundled drawable id.
	public static String[][] promoAppsA = { { "com.jaldator.game.basketball.promo", "!2130837517" } };
	public static String[][] promoAppsB = { { "com.jaldator.game.basketball.promo", "!2130837517" } };
}
