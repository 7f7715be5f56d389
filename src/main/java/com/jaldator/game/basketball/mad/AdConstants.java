/*
 * Holds the ad library's settings as public static fields that any class can read and reassign, so
 * together they act as one process-wide config. Integer codes name the ad locations, and the other
 * fields are grouped by the config section they belong to.
 */
package com.jaldator.game.basketball.mad;

import android.view.Gravity;

/**
 * Settings of the ad library. The defaults below are used until the online
 * config (see ApplicationListener.overrideConfigParams) overrides them.
 */
public class AdConstants {

	// Ad locations, as reported to the ad server.
	public static final int adTypeLaunch = 0;
	/**
	 * Each location has its own code, from 0 to 8, and all the codes are distinct.
	 */
	public static final int adTypePause = 1;
	public static final int adTypeSuccess = 2;
	public static final int adTypeFail = 3;
	public static final int adTypeQuit = 4;
	public static final int adTypeBanner = 5; // floating banner
	public static final int adTypeMessage = 6; // notification message
	public static final int adTypeMore = 7; // more apps
	public static final int adTypeNew = 8; // new campaign

	public static String appVersion = "1.0";
	public static String cacheFileName = "app_cache.properties";
	public static String developerId = "Jaldator";
	/**
	 * Indexed from 0 for Sunday to 6 for Saturday.
	 */
	public static final String[] weekDayNames = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	public static final String[] DEFAULT_DESCRIPTIONS = { "Free to play", "Top rated game", "Try it now" };

	// Ad server: its address only comes from the online config ("ds").
	public static String adServerUrl = "";
	public static String imageBaseUrl = "";
	public static String appsBaseUrl = "";

	// ad_config
	public static int successCount = 1;
	public static int pauseCount = 1;
	public static int failCount = 1;
	public static int successDelayMs = 0;
	public static int pauseDelayMs = 0;
	public static int failDelayMs = 0;
	public static int launchDelayMs = 0;
	public static int quitConfig = 1;
	public static int msgInterval = 0;
	public static int msgDelay = -1;
	public static int adbDelay = 0;
	public static int padInterval = 0;
	public static int bannerOvertimes = 5;
	public static int adbCount = 0;
	public static int bannerCycleTimes = 3;

	// ad_pubids
	public static String admobBannerUnitId = "";
	public static String admobInterstitialUnitId = "";
	public static String inmobiAppId = "";
	public static String chartboostAppId = "";
	public static String chartboostAppSignature = "";
	public static String leadboltInterstitialId = "";
	public static String leadboltSectionId = "000000000"; // placeholder Leadbolt section of the web banner

	// ad_opt
	public static String[] adKeywords = {};
	public static String adLocation = "";
	public static int admobOption = 1;
	public static boolean admobEnabled = true;
	public static boolean optState = false;
	/**
	 * 1.0 is fully opaque.
	 */
	public static float adAlpha = 1.0f;
	public static int screenPortrait = 0;
	public static int leadboltMinSdk = 8;
	public static int chartboostMinSdk = 9;
	public static int notificationMinSdk = 8;
	public static int limitCount = 0;

	// sdk_config
	public static boolean debugFeature = false;
	public static int pushEnabled = 0;
	/**
	 * The banner is on by default, while every per-event ad switch below starts at 0.
	 */
	public static boolean bannerEnabled = true;
	public static int launchAds = 0;
	public static int launchStyle = 0;
	public static int quitAds = 0;
	public static int pauseAds = 0;
	public static int successAds = 0;
	public static int failAds = 0;
	public static int moreAds = 0;
	public static int msgAds = 0;
	public static int adGrade = 0;
	public static int adsUpdateInterval = 0;
	public static String featuredTitle = "Featured";
	public static String quitPrompt = "Do you want to quit?";

	public static int appStarts = 0;
	/**
	 * Gravity flags combined by OR: the banner sits at the bottom, centred across the screen.
	 */
	public static int bannerGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

	// Preset promotion apps: package name and "!" + bundled drawable id.
	public static String[][] promoAppsA = { { "com.jaldator.game.basketball.promo", "!2130837517" } };
	public static String[][] promoAppsB = { { "com.jaldator.game.basketball.promo", "!2130837517" } };
}
