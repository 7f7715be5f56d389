/*
 * Keeps the ad and cross-promotion state for the whole app process. At start it loads a properties
 * cache of per-package counters, applies remotely fetched analytics config to the static
 * AdConstants fields, and may download and unzip a bundle whose JSON app list becomes the
 * in-memory promotion list. filterApps, buildAdParams and checkAdParams test that list against the
 * cached counters and the image cache to decide which app an ad slot may show. openAppStore and
 * openDeveloperPage then send the user to the store. Registered activities share this object and
 * are told when remote config changes.
 */
package com.jaldator.game.basketball.mad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.jaldator.game.basketball.mad.core.AdRequestScheduler;
import com.jaldator.game.basketball.mad.core.CoreHelper;
import com.jaldator.game.basketball.mad.model.AppInfo;
import com.jaldator.game.basketball.mad.model.AppListParser;
import com.jaldator.game.basketball.mad.util.AdParams;
import com.jaldator.game.basketball.mad.util.AppUtils;
import com.jaldator.game.basketball.mad.util.BitmapCache;
import com.jaldator.game.basketball.mad.util.DebugLog;
import com.jaldator.game.basketball.mad.util.IoUtils;
import com.jaldator.game.basketball.mad.util.JsonCallback;
import com.jaldator.game.basketball.mad.util.MarketStatus;
import com.jaldator.game.basketball.mad.util.StreamUtils;
import com.jaldator.game.basketball.mad.util.ZipUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * onCreate must run before any other method, because the other methods read appSettings and the
 * cache directory it provides.
 */
public class ApplicationListener extends Application {
	/**
	 * Store package name, used both to detect whether the store is installed and to target its
	 * launch component directly.
	 */
	public static String GOOGLE_PLAY_PACKAGE = "com.android.vending";

	public AppSettings appSettings;
	/**
	 * Start time for saveAppCache's 60-second write gate; the initial -1 lets the first save
	 * always pass.
	 */
	private long lastSaveTime = -1;
	/**
	 * Bundle download state: -1 means idle or failed and retry allowed, 0 means a download is in
	 * progress, 1 means done for this process, so downloadResources does nothing more.
	 */
	private int downloadStatus = -1;

	private AdRequestScheduler adRequestScheduler;

	private CoreHelper coreHelper;

	/**
	 * Promotion list, filled by setApps; it also serves as the lock for appMap and for every read
	 * of the list.
	 */
	private List appList = new ArrayList();
	private List pendingApps = new ArrayList();

	/**
	 * Lookup by package name, kept in step with appList by setApps and filled lazily by getApp.
	 */
	private Map appMap = new HashMap();

	/**
	 * Maps package names to a comma-separated status "yes,no,extra,flag" read by the filters, and
	 * bundle file names to their Last-Modified header values; it is persisted by saveAppCache.
	 */
	public Properties appCache = new Properties();

	/**
	 * Registered activities keyed by simple class name, so at most one instance per class is held.
	 */
	private Map activities = new Hashtable();

	void applyOnlineConfig(JSONObject jsonObj) {
		overrideConfigParams();
		String url = MobclickAgent.getConfigParams(this, "ds");
		if (url != null && url.startsWith("http://")) {
			AdConstants.adServerUrl = url;
			int i = url.lastIndexOf('/');
			if (i > 0) {
				url = url.substring(0, i);
			}
			i = url.lastIndexOf('/');
			if (i > 0) {
				url = url.substring(0, i);
			}
			AdConstants.imageBaseUrl = url + "/images";
			AdConstants.appsBaseUrl = url + "/apps";
		}
		// The lock is held for the whole walk so register and unregister calls cannot change the
		// table mid-iteration; only activities implementing JsonCallback receive the new JSON.
		synchronized (activities) {
			Iterator iter = activities.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Activity activity = (Activity) entry.getValue();
				DebugLog.log(activity + " onlineConfigureChanged method call");
				if (activity instanceof JsonCallback)
					((JsonCallback) activity).onResult(jsonObj);
			}
		}
	}

	/**
	 * Reads the parsed app list that downloadResources unzipped into the cache directory. A
	 * missing file or a parse error is only printed, and in that case the current list is left
	 * unchanged.
	 */
	private void loadAppsFromCache(String dv) {
		FileInputStream filein = null;
		try {
			String cacheDir = appSettings.getCacheDir();
			// The cache file name is the MD5 of the bundle name with ".zip" swapped for ".json",
			// so "a.zip" is looked up under md5("a.json").
			String key = AppUtils.md5(dv.replace(".zip", ".json"));
			filein = new FileInputStream(cacheDir
					+ File.separator + key);
			if (filein != null) {
				AppListParser parser = new AppListParser(
						IoUtils.toByteArray(filein));
				parser.parse();
				setApps(parser.getApps());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(filein);
		}
	}

	/**
	 * appCache is replaced only after a full successful load; a missing or unreadable file leaves
	 * the existing (at start, empty) properties in place.
	 */
	private void loadAppCache() {
		try {
			String fileDir = AppSettings.cacheDir;
			String key = AppUtils.md5(AdConstants.cacheFileName);
			File file = new File(fileDir, key);
			Properties cacheProp = new Properties();
			FileInputStream fin = new FileInputStream(file);
			cacheProp.load(fin);
			IoUtils.closeQuietly(fin);
			appCache = cacheProp;
		} catch (Exception e) {
		}
	}

	/**
	 * Each getInt and getString call passes the current static value as its default, so a key
	 * missing from the remote map keeps the built-in or previously applied value. Flags travel as
	 * integers and count as true only when greater than 0. Ends by triggering the bundle download,
	 * which relies on the image base URL in effect at that moment.
	 */
	final void overrideConfigParams() {
		DebugLog
				.logWithTag("Ads.Config",
						"******************overrideConfigParams******************");
		String configStr = MobclickAgent.getConfigParams(this, "ad_config");
		// The "ad_config" param is a serialized key/value map; the counts and delays below come
		// from it.
		Map tempMap = AppUtils.parseMap(configStr);
		AdConstants.successCount = AppUtils.getInt((String) tempMap
				.get("success_count"), AdConstants.successCount);
		AdConstants.pauseCount = AppUtils.getInt((String) tempMap
				.get("pause_count"), AdConstants.pauseCount);
		AdConstants.failCount = AppUtils.getInt((String) tempMap.get("fail_count"),
				AdConstants.failCount);
		AdConstants.successDelayMs = AppUtils.getInt((String) tempMap
				.get("success_delay"), AdConstants.successDelayMs);
		AdConstants.pauseDelayMs = AppUtils.getInt((String) tempMap.get("pause_delay"),
				AdConstants.pauseDelayMs);
		AdConstants.failDelayMs = AppUtils.getInt((String) tempMap.get("fail_delay"),
				AdConstants.failDelayMs);
		AdConstants.launchDelayMs = AppUtils.getInt((String) tempMap.get("launch_delay"),
				AdConstants.launchDelayMs);
		AdConstants.quitConfig = AppUtils.getInt((String) tempMap.get("quit"),
				AdConstants.quitConfig);
		AdConstants.msgInterval = AppUtils.getInt((String) tempMap
				.get("msg_interval"), AdConstants.msgInterval);
		AdConstants.msgDelay = AppUtils.getInt((String) tempMap.get("msg_delay"),
				AdConstants.msgDelay);
		AdConstants.adbDelay = AppUtils.getInt((String) tempMap.get("adb_delay"),
				AdConstants.adbDelay);
		AdConstants.padInterval = AppUtils.getInt((String) tempMap
				.get("pad_interval"), AdConstants.padInterval);
		AdConstants.bannerOvertimes = AppUtils.getInt((String) tempMap.get("adb_tcnt"),
				AdConstants.bannerOvertimes);
		AdConstants.adbCount = AppUtils.getInt((String) tempMap.get("adb_cnt"),
				AdConstants.adbCount);

		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_SUCCESS_COUNT_CONFIG:" + AdConstants.successCount);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_PAUSE_COUNT_CONFIG:" + AdConstants.pauseCount);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_FAIL_COUNT_CONFIG:" + AdConstants.failCount);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_SUCCESS_DELAY_CONFIG:" + AdConstants.successDelayMs);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_PAUSE_DELAY_CONFIG:" + AdConstants.pauseDelayMs);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_FAIL_DELAY_CONFIG:" + AdConstants.failDelayMs);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_LAUNCH_DELAY_CONFIG:" + AdConstants.launchDelayMs);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_QUIT_CONFIG:" + AdConstants.quitConfig);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_MSG_INTERVAL_CONFIG:" + AdConstants.msgInterval);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_MSG_DELAY_CONFIG:" + AdConstants.msgDelay);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_ADB_DELAY_CONFIG:" + AdConstants.adbDelay);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_PAD_INTERVAL_CONFIG:" + AdConstants.padInterval);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_BANNER_OVERTIMES:" + AdConstants.bannerOvertimes);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_BANNER_CYCLE_TIMES:" + AdConstants.adbCount);

		String pub_config = MobclickAgent.getConfigParams(this, "ad_pubids");
		tempMap = AppUtils.parseMap(pub_config);
		AdConstants.admobBannerUnitId = AppUtils.getString(
				(String) tempMap.get("gadb"), AdConstants.admobBannerUnitId);
		AdConstants.admobInterstitialUnitId = AppUtils.getString(
				(String) tempMap.get("gadi"), AdConstants.admobInterstitialUnitId);
		AdConstants.inmobiAppId = AppUtils.getString(
				(String) tempMap.get("imid"), AdConstants.inmobiAppId);
		AdConstants.leadboltInterstitialId = AppUtils.getString((String) tempMap.get("lbtid"),
				AdConstants.leadboltInterstitialId);
		DebugLog.logWithTag("Ads.Config",
				"Constants.PUB_ADMOB_BANNER_ID:" + AdConstants.admobBannerUnitId);
		DebugLog.logWithTag("Ads.Config",
				"Constants.PUB_ADMOB_INERSTITIAL_ID:" + AdConstants.admobInterstitialUnitId);
		DebugLog.logWithTag("Ads.Config",
				"Constants.PUB_INMOBI_APP_ID:" + AdConstants.inmobiAppId);
		DebugLog.logWithTag("Ads.Config",
				"Constants.PUB_LEADBOLT_INTERSTITIAL_ID:" + AdConstants.leadboltInterstitialId);

		String opt_config = MobclickAgent.getConfigParams(this, "ad_opt");
		tempMap = AppUtils.parseMap(opt_config);
		// Unlike the neighbouring fields, keywords are overwritten with whatever the split
		// returns, with no fallback to the previous value.
		AdConstants.adKeywords = AppUtils.split((String) tempMap.get("ad_keys"),
				",", true);
		AdConstants.adLocation = AppUtils.getString(
				(String) tempMap.get("location"), AdConstants.adLocation);
		DebugLog.logWithTag("Ads.Config", "Constants.AD_OPT_KEYWORDS_CONFIG:"
				+ Arrays.toString(AdConstants.adKeywords));
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_OPT_LOCATION_CONFIG:" + AdConstants.adLocation);

		AdConstants.admobOption = AppUtils.getInt((String) tempMap.get("admob"),
				AdConstants.admobOption);
		// A value of 0 or below switches the banner-provider flag off; nothing in this method
		// turns it back on.
		if (AdConstants.admobOption <= 0) {
			AdConstants.admobEnabled = false;
			DebugLog.logWithTag("Ads.Config",
					"Constants.AD_OPT_ADMOB_CONFIG value is " + AdConstants.admobOption
							+ ",use leadbolt & chartboost platform");
		}
		DebugLog.logWithTag("Ads.Config", "Constants.AD_OPT_ADMOB_CONFIG:"
				+ AdConstants.admobOption);

		// The boolean is round-tripped through 1 or 0 so that the current value serves as the
		// default.
		AdConstants.optState = AppUtils.getInt((String) tempMap.get("state"),
				AdConstants.optState ? 1 : 0) > 0;
		AdConstants.adAlpha = AppUtils.getFloat((String) tempMap.get("ad_alpha"),
				AdConstants.adAlpha);
		// A negative remote alpha is used as its magnitude, so -0.5 becomes 0.5.
		AdConstants.adAlpha = Math.abs(AdConstants.adAlpha);
		AdConstants.screenPortrait = AppUtils.getInt((String) tempMap.get("port"),
				AdConstants.screenPortrait);

		AdConstants.leadboltMinSdk = AppUtils.getInt((String) tempMap.get("lbtopt"),
				AdConstants.leadboltMinSdk);
		AdConstants.chartboostMinSdk = AppUtils.getInt((String) tempMap.get("cbopt"),
				AdConstants.chartboostMinSdk);
		AdConstants.notificationMinSdk = AppUtils.getInt((String) tempMap.get("notopt"),
				AdConstants.notificationMinSdk);
		AdConstants.limitCount = AppUtils.getInt((String) tempMap.get("limit"),
				AdConstants.limitCount);

		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_OPT_STATE_CONFIG:" + AdConstants.optState);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_OPT_ADS_ALPHA:" + AdConstants.adAlpha);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_SCREEN_PORTRAIT:" + AdConstants.screenPortrait);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_OPT_LEADBOLT_SDK_UP:" + AdConstants.leadboltMinSdk);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_OPT_CHARTBOOST_SDK_UP:" + AdConstants.chartboostMinSdk);
		DebugLog.logWithTag("Ads.Config",
				"Constants.AD_OPT_NOTIFICATION_SDK_UP:" + AdConstants.notificationMinSdk);
		DebugLog.logWithTag("Ads.Config", "Constants.AD_OPT_LIMIT_COUNT:"
				+ AdConstants.limitCount);

		// The same tempMap variable is reused for the "sdk_config" group; its keys control which
		// ad placements are enabled and the refresh interval.
		opt_config = MobclickAgent.getConfigParams(this, "sdk_config");
		tempMap = AppUtils.parseMap(opt_config);

		AdConstants.debugFeature = AppUtils.getInt((String) tempMap
				.get("debug"), AdConstants.debugFeature ? 1 : 0) > 0;
		AdConstants.bannerEnabled = AppUtils.getInt(
				(String) tempMap.get("adb_enable"), AdConstants.bannerEnabled ? 1 : 0) > 0;
		AdConstants.launchAds = AppUtils.getInt(
				(String) tempMap.get("launch_ads"), AdConstants.launchAds);
		AdConstants.quitAds = AppUtils.getInt((String) tempMap.get("quit_ads"),
				AdConstants.quitAds);
		AdConstants.pauseAds = AppUtils.getInt((String) tempMap.get("pause_ads"),
				AdConstants.pauseAds);
		AdConstants.successAds = AppUtils.getInt((String) tempMap.get("success_ads"),
				AdConstants.successAds);
		AdConstants.failAds = AppUtils.getInt((String) tempMap.get("fail_ads"),
				AdConstants.failAds);
		AdConstants.moreAds = AppUtils.getInt((String) tempMap.get("more_ads"),
				AdConstants.moreAds);
		AdConstants.msgAds = AppUtils.getInt((String) tempMap.get("msg_ads"),
				AdConstants.msgAds);
		AdConstants.adGrade = AppUtils.getInt((String) tempMap.get("ad_grade"),
				AdConstants.adGrade);
		AdConstants.adsUpdateInterval = AppUtils.getInt((String) tempMap.get("ads_update"),
				AdConstants.adsUpdateInterval);
		AdConstants.featuredTitle = AppUtils.getString(
				(String) tempMap.get("more_title"), AdConstants.featuredTitle);
		AdConstants.quitPrompt = AppUtils.getString(
				(String) tempMap.get("quit_title"), AdConstants.quitPrompt);

		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_DEBUG_CONFIG:" + AdConstants.debugFeature);
		DebugLog.logWithTag("Ads.Config", "Constants.FEATURE_PUSH_ENABLE_CONFIG:"
				+ AdConstants.pushEnabled);
		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_BANNER_ENABLE_CONFIG:" + AdConstants.bannerEnabled);
		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_LAUNCHADS_CONFIG:" + AdConstants.launchAds);
		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_QUITADS_CONFIG:" + AdConstants.quitAds);
		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_PAUSEADS_CONFIG:" + AdConstants.pauseAds);
		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_SUCCESSADS_CONFIG:" + AdConstants.successAds);
		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_FAILADS_CONFIG:" + AdConstants.failAds);
		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_MOREADS_CONFIG:" + AdConstants.moreAds);
		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_MSGADS_CONFIG:" + AdConstants.msgAds);
		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_ADS_INTERVAL_CONFIG:" + AdConstants.adsUpdateInterval);
		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_MORE_TITLE:" + AdConstants.featuredTitle);
		DebugLog.logWithTag("Ads.Config",
				"Constants.FEATURE_QUIT_TITLE:" + AdConstants.quitPrompt);
		DebugLog.logWithTag("Ads.Config",
				"Constants.SYSTEM_GOOGLE_PLAY_SERVICE_SUCCESS:"
						+ AdConstants.admobEnabled);
		DebugLog.logWithTag("Ads.Config", "Constants.AD_DS:" + AdConstants.adServerUrl);
		DebugLog.logWithTag("Ads.Config", "Constants.AD_IMAGES_DIR:"
				+ AdConstants.imageBaseUrl);
		DebugLog.logWithTag("Ads.Config", "Constants.AD_APPS_DIR:"
				+ AdConstants.appsBaseUrl);
		// The download runs synchronously on the caller's thread, so onCreate and the config
		// listener block until it finishes.
		downloadResources();
	}

	/**
	 * Fetches the zip named by the "bundle" config param from the image base URL, unpacks it into
	 * the cache directory and reloads the app list. Conditional GET keeps repeat fetches cheap.
	 */
	private void downloadResources() {
		DebugLog.logWithTag("Ads.HttpRequest",
				"downloadResources current status:" + downloadStatus);
		// Prevents overlapping or repeated downloads; only -1 (never run, or failed) lets a new
		// attempt start.
		if (downloadStatus < 0) {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			String config_value = MobclickAgent.getConfigParams(this,
					"bundle");
			boolean isEnable = true;
			// A null, blank or "0" bundle value disables the download.
			if (config_value == null) {
				isEnable = false;
			} else {
				config_value = config_value.trim();
				if (config_value.length() > 0) {
					isEnable = isEnable && !config_value.equals("0");
				} else {
					isEnable = false;
				}
			}
			// When the image base URL is not an http URL, the startsWith check below skips the
			// whole download.
			String bundle = AdConstants.imageBaseUrl + "/" + config_value;
			if (bundle.startsWith("http://") && isEnable) {
				HttpGet hget = null;
				HttpResponse response = null;
				InputStream in = null;
				boolean success = false;
				// Set before the request so that any re-entrant call during the fetch sees 0 and
				// returns early.
				downloadStatus = 0;
				// try load data
				String rootPath = appSettings.getCacheDir();
				File appsDir = new File(rootPath + File.separator
						+ config_value);
				// check last modify time
				String lastModifyDate = appCache.getProperty(config_value);
				// A full download is forced if the bundle name differs from the one last applied,
				// the update interval has passed, or no Last-Modified value has been recorded for
				// it.
				boolean downloadAgain = false;
				long lastTime = AppSettings.getLastUpdateTime();
				// This value is in seconds and is compared with adsUpdateInterval; for example, a
				// last update 7200000 ms ago gives 7200.
				long intervalSeconds = (System.currentTimeMillis() - lastTime) / 1000; // seconds
				if (config_value.equals(appSettings.getDv())) {
					downloadAgain = false;
				} else {
					downloadAgain = true;
				}
				if (intervalSeconds >= AdConstants.adsUpdateInterval
						|| lastModifyDate == null) {
					downloadAgain = true;
				}
				try {
					DebugLog.logWithTag("Ads.HttpRequest",
							"download from http request[" + bundle + "]");
					hget = new HttpGet(bundle);
					// If-Modified-Since is sent only when the cached unpacked copy is still
					// considered current, letting the server answer 304 with no body.
					if (!downloadAgain && lastModifyDate != null) {
						// add request header
						DebugLog.logWithTag("Ads.HttpRequest",
								"add request header:" + lastModifyDate);
						hget.addHeader("If-Modified-Since", lastModifyDate);
					}
					response = httpClient.execute(hget);
					StatusLine statusLine = response.getStatusLine();
					DebugLog.logWithTag("Ads.HttpRequest",
							"statusLine.getStatusCode():"
									+ statusLine.getStatusCode());
					if (statusLine != null) {
						int status = statusLine.getStatusCode();
						if (status == HttpStatus.SC_OK) {
							// get last modify
							Header[] allHeader = response.getAllHeaders();
							if (allHeader != null) {
								for (Header header : allHeader) {
									DebugLog.logWithTag("Ads.HttpRequest",
											"header-name:"
													+ header.getName()
													+ ",header-value:"
													+ header.getValue());
									String name = header.getName();
									String value = header.getValue();
									// The header value is stored verbatim under the bundle name
									// and is sent back as If-Modified-Since on a later run.
									if (name.equalsIgnoreCase("Last-Modified")) {
										appCache
												.setProperty(config_value,
														value);
									}
								}
							}
							in = response.getEntity().getContent();
							byte[] datas = IoUtils.toByteArray(in);
							IoUtils.closeQuietly(in);
							File tempFile = new File(rootPath
									+ File.separator + config_value);
							FileOutputStream fout = new FileOutputStream(
									tempFile);
							try {
								StreamUtils.copyStream(new ByteArrayInputStream(
										datas), fout);
							} finally {
								IoUtils.closeOutputQuietly(fout);
							}
							// The zip is unpacked straight into the cache root, which is where
							// loadAppsFromCache later finds the JSON file by its hashed name.
							ZipUtil.unzip(tempFile, new File(rootPath));
							// delete zip file
							tempFile.delete();
							// Restarts the update-interval clock only after a full 200 download,
							// not after a 304.
							AppSettings.setLastUpdateTime(System.currentTimeMillis());
							success = true;
						} else if (status == HttpStatus.SC_NOT_MODIFIED) {
							// not modified, the unpacked bundle is still valid
							success = true;
						}
						// Records the applied bundle name; onCreate uses it on the next launch to
						// reload the list without a network call.
						if (success) {
							appSettings.setDv(config_value);
							loadAppsFromCache(config_value.replace(".zip",
									".json"));
						} else {
							// any other status code also ends this download attempt
							success = true;
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// An exception leaves success false, which resets the status to -1 so the next
					// overrideConfigParams call retries.
					downloadStatus = success ? 1 : -1;
					// Shutting down the connection manager releases the connection of the client
					// created for this single request.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

	public int getActivityCount() {
		synchronized (activities) {
			return activities.size();
		}
	}

	/**
	 * Looks in the map first and falls back to a linear scan of appList, caching any hit. Returns
	 * null when the package is not in the list.
	 */
	public AppInfo getApp(String pname) {
		synchronized (appList) {
			AppInfo app = (AppInfo) appMap.get(pname);
			if (app == null && appList != null && appList.size() > 0) {
				Iterator iter = appList.iterator();
				while (iter.hasNext()) {
					AppInfo appInfo = (AppInfo) iter.next();
					if (appInfo.pname.equals(pname)) {
						appMap.put(pname, appInfo);
						app = appInfo;
						break;
					}
				}
			}
			return app;
		}
	}

	/**
	 * Builds a standalone AppInfo whose url is a market details link for the package; it is not
	 * added to appList.
	 */
	public AppInfo createApp(String pname, String imgUrl, String appName,
			String appDesc) {
		AppInfo appInfo = new AppInfo();
		appInfo.pname = pname;
		appInfo.icon = imgUrl;
		appInfo.desc = appDesc;
		appInfo.name = appName;
		appInfo.url = "market://details?id=" + pname;
		return appInfo;
	}

	/**
	 * Builds an analytics parameter map; any null input is reported as "unknown".
	 */
	public HashMap buildStatsParams(String action, String packageName) {
		HashMap params = new HashMap();
		PackageInfo packageInfo = this.getPackageInfo(getPackageName());
		String version = packageInfo == null ? "unknown"
				: packageInfo.versionName;
		params.put("version", version);
		params.put("sdk", AdConstants.appVersion);
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an index 0–6 into
		// weekDayNames; Monday gives 2 - 1 = 1.
		int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		String weekDay = AdConstants.weekDayNames[dayIndex];
		params.put("day", weekDay);
		String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		params.put("hour", hour);
		params.put("pname", packageName == null ? "unknown" : packageName);
		params.put("action", action == null ? "unknown" : action);
		return params;
	}

	/**
	 * Returns the apps allowed to be advertised under the limits in apConfig, and as a side effect
	 * flags installed apps in appCache. The defaults are execount 0 (nothing qualifies), nocount 5
	 * and sumcount 10.
	 */
	public List filterApps(Map apConfig) {
		DebugLog.logWithTag("ApplicationListener",
				"current app cache values:" + appCache);
		List newList = new ArrayList();
		String inputs = "";
		List apps;
		synchronized (appList) {
			// A copy is taken so the loop runs without holding the list lock while it calls the
			// package manager.
			apps = new ArrayList(appList);
		}
		if (apps.size() > 0) {
			String status = "0";
			int total = 0;
			int j = apps.size();
			String pname_temp = "";
			for (int i = 0; i < j; i++) {
				AppInfo appInfo = (AppInfo) apps.get(i);
				if (!TextUtils.isEmpty(appInfo.pname)) {
					pname_temp = appInfo.pname;
					String status_str = appCache.getProperty(pname_temp);
					boolean execute = false;
					String[] strings = AppUtils.split(status_str, ",", true);
					if (!isInstalled(pname_temp)) {
						int execount = AppUtils.getInt(
								(String) apConfig.get(AdParams.execount), 0);
						int nocount = AppUtils.getInt(
								(String) apConfig.get(AdParams.nocount), 5);
						int sumcount = AppUtils.getInt(
								(String) apConfig.get(AdParams.sumcount), 10);
						boolean offline = false;
						if (strings.length > 3) {
							offline = AppUtils.getBoolean(strings[3], false);
						}
						// With a positive execount, an app qualifies only while yes < execount, no
						// < nocount and extra + yes + no < sumcount, and it is not flagged. For
						// status "1,2,3" with limits 2/5/10: 1<2, 2<5 and 3+1+2=6<10, so the app
						// is included.
						if (execount > 0) {
							int yesCount = 0;
							int noCount = 0;
							total = 0;
							if (strings != null) {
								yesCount = strings.length > 0 ? AppUtils
										.getInt(strings[0], 0) : 0;
								noCount = strings.length > 1 ? AppUtils
										.getInt(strings[1], 0) : 0;
								total = (strings.length > 2 ? AppUtils
										.getInt(strings[2], 0) : 0)
										+ (yesCount + noCount);
							}
							execute = true;
							if (yesCount >= execount) {
								execute = false;
								DebugLog.logWithTag("Ads.FullScreen", "yesCount:"
										+ yesCount + ">=" + execount
										+ ",pname:" + pname_temp);
							}
							if (execute && noCount >= nocount) {
								execute = false;
								DebugLog.logWithTag("Ads.FullScreen", "noCount:"
										+ noCount + ">=" + nocount + ",pname:"
										+ pname_temp);
							}
							if (execute && total >= sumcount) {
								execute = false;
								DebugLog.logWithTag("Ads.FullScreen", "total:"
										+ total + ">=" + sumcount + ",pname:"
										+ pname_temp);
							}
							if (execute && offline) {
								execute = false;
							}
						} else if (execount < 0) {
							execute = true;
							if (offline) {
								execute = false;
							}
						}
						if (execute) {
							newList.add(appInfo);
							inputs += ("," + appInfo.pname);
						}
					} else {
						// app is installed, mark it in the cached status
						if (strings != null) {
							status = strings.length > 0 ? strings[0] : "0";
							status += ("," + (strings.length > 1 ? strings[1]
									: "0"));
							status += ("," + (strings.length > 2 ? strings[2]
									: "0"));
							// Keeps the first three counters and sets the fourth field to 1; this
							// is the field the branch above reads as the offline flag.
							status += (",1");
							appCache.setProperty(pname_temp, status);
						}
					}
				}
			}
		}
		DebugLog.logWithTag("ApplicationListener", "filter execute pnames:" + inputs
				+ ",size:" + apps.size());
		return newList;
	}

	/**
	 * Chooses one eligible app in rotation and returns params merged with its package name, image,
	 * name and description. An empty map means there is nothing to show: either no app qualified
	 * or its image is not yet in BitmapCache.
	 */
	public Map buildAdParams(Map params, int adType, boolean isPortait) {
		Map apConfig = new HashMap();
		String pname = "";
		String name = "";
		String desc = "";
		String imgUrl = "";
		String key = "";
		boolean hasImg = false;
		List filterApps = filterApps(params);
		if (filterApps != null && filterApps.size() > 0) {
			int current = AppSettings.getAdCur();
			// Math.abs keeps the index non-negative if the counter is negative; with counter 7 and
			// 3 eligible apps, app 1 is chosen.
			AppInfo appInfo = (AppInfo) filterApps.get(Math.abs(current
					% filterApps.size()));
			pname = appInfo.pname;
			name = appInfo.name;
			desc = appInfo.desc;
			imgUrl = appInfo.icon;
			// Icon URLs ending in "_ic.png" are swapped for a layout-specific image: "_port.png"
			// for the quit ad, and "_fsport.png" or "_fsland.png" for the full-screen types,
			// depending on orientation.
			if (imgUrl.indexOf("_ic.png") >= 0) {
				if (adType == AdConstants.adTypeQuit) {
					imgUrl = imgUrl.replace("_ic.png", "_port.png");
				} else if (adType == AdConstants.adTypeFail
						|| adType == AdConstants.adTypeSuccess
						|| adType == AdConstants.adTypePause
						|| adType == AdConstants.adTypeLaunch
						|| adType == AdConstants.adTypeMessage) {
					if (isPortait) {
						imgUrl = imgUrl.replace("_ic.png", "_fsport.png");
					} else {
						imgUrl = imgUrl.replace("_ic.png", "_fsland.png");
					}
				}
			}
			if (!TextUtils.isEmpty(imgUrl)) {
				key = AppUtils.md5(imgUrl);
				Bitmap bitmap = BitmapCache.getBitmap(key);
				hasImg = bitmap != null;
				DebugLog.log("pname:" + pname + ",has bitmap " + hasImg
						+ ",key:" + key);
			}
			if (hasImg && pname != null && imgUrl != null) {
				apConfig.putAll(params);
				apConfig.put(AdParams.pname, pname);
				apConfig.put(AdParams.img, imgUrl);
				apConfig.put(AdParams.name, name);
				apConfig.put(AdParams.desc, desc);
			}
		} else {
			apConfig.clear();
		}
		// The rotation counter advances on every call, including calls that return an empty map.
		AppSettings.incrementAdCur();
		return apConfig;
	}

	/**
	 * A second instance of an activity class already registered is ignored, because the key is the
	 * class's simple name.
	 */
	public void registerActivity(Activity activity) {
		synchronized (activities) {
			String activityName = activity.getClass().getSimpleName();
			if (!activities.containsKey(activityName)) {
				activities.put(activityName, activity);
			}
		}
	}

	public void openAppStore(Activity activity, AppInfo appInfo) {
		try {
			if (appInfo != null && appInfo.url != null) {
				boolean openStatus = false;
				// The Play Store component is targeted only when the recorded installer status is
				// active and the URL uses the market scheme; otherwise a web store URL built from
				// the package name is opened.
				if (MarketStatus.isActive(AppSettings.getGpStatus())) {
					if (appInfo.url.startsWith("market://details?id=")
							|| appInfo.url.startsWith("market://search?q=")) {
						Intent intent = new Intent("android.intent.action.VIEW",
								Uri.parse(appInfo.url));
						intent.setComponent(getPackageManager()
								.getLaunchIntentForPackage(GOOGLE_PLAY_PACKAGE)
								.getComponent());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
						openStatus = true;
					}
				}
				if (!openStatus) {
					Intent intent = new Intent(
							"android.intent.action.VIEW",
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ appInfo.pname));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces the list and map under the list lock so readers never see a half-built list. The
	 * app's own package is skipped, so it never advertises itself.
	 */
	public void setApps(List appList) {
		String selfPname = getPackageName();
		synchronized (this.appList) {
			this.appList.clear();
			appMap.clear();
			for (Iterator iter = appList.iterator(); iter.hasNext();) {
				AppInfo appInfo = (AppInfo) iter.next();
				if (!selfPname.equals(appInfo.pname)) {
					this.appList.add(appInfo);
					appMap.put(appInfo.pname, appInfo);
					DebugLog.logWithTag(this.getClass().getSimpleName(), appInfo.pname);
				}
			}
		}
	}

	/**
	 * Decides whether one ad described by params ("pname", "img", limits) may be shown, using the
	 * same counter rules as filterApps. forceFeaturedAds overrides the count limits but not the
	 * offline flag, and it also keeps the image URL unchanged. Unlike filterApps, installed apps
	 * are not written back to appCache here.
	 */
	public boolean checkAdParams(Map params, boolean isPortait,
			boolean forceFeaturedAds) {
		boolean exec = false;
		if (appCache != null && params != null
				&& params.get("pname") != null) {
			DebugLog
					.logWithTag("Ads.New", "parser ad_new config " + params);
			String pname = (String) params.get("pname");
			DebugLog.logWithTag("Ads.New", "cache:" + appCache + ",pname:"
					+ pname);
			exec = false;
			String status_str = appCache.getProperty(pname);
			String[] strings = AppUtils.split(status_str, ",", true);
			if (!isInstalled(pname)) {
				int execount = AppUtils.getInt(
						(String) params.get(AdParams.execount), 0);
				int nocount = AppUtils.getInt((String) params
						.get(AdParams.nocount), 5);
				int sumcount = AppUtils.getInt((String) params
						.get(AdParams.sumcount), 10);
				boolean offline = false;
				if (strings.length > 3) {
					offline = AppUtils.getBoolean(strings[3], false);
				}
				if (execount > 0) {
					int yesCount = 0;
					int noCount = 0;
					int total = 0;
					if (strings != null) {
						yesCount = strings.length > 0 ? AppUtils
								.getInt(strings[0], 0) : 0;
						noCount = strings.length > 1 ? AppUtils
								.getInt(strings[1], 0) : 0;
						total = (strings.length > 2 ? AppUtils
								.getInt(strings[2], 0) : 0)
								+ (yesCount + noCount);
					}
					exec = true;
					if (yesCount >= execount) {
						exec = false;
						DebugLog.logWithTag("Ads.New", "yesCount:" + yesCount
								+ ">=" + execount + ",pname:" + pname);
					}
					if (exec && noCount >= nocount) {
						exec = false;
						DebugLog.logWithTag("Ads.New", "noCount:" + noCount
								+ ">=" + nocount + ",pname:" + pname);
					}
					if (exec && total >= sumcount) {
						exec = false;
						DebugLog.logWithTag("Ads.New", "total:" + total + ">="
								+ sumcount + ",pname:" + pname);
					}
					if (forceFeaturedAds)
						exec = true;
					if (exec && offline) {
						exec = false;
					}
				} else if (execount < 0) {
					exec = true;
					if (offline) {
						exec = false;
					}
				}
			}
			if (exec) {
				String imgUrl = (String) params.get("img");
				if (!forceFeaturedAds) {
					if (imgUrl.indexOf("_ic.png") >= 0) {
						if (isPortait) {
							imgUrl = imgUrl.replace("_ic.png", "_fsport.png");
						} else {
							imgUrl = imgUrl.replace("_ic.png", "_fsland.png");
						}
					}
				}
				// The resolved image URL is written back into the caller's map, so the caller
				// shows the same variant that was checked.
				params.put("img", imgUrl);
				if (!TextUtils.isEmpty(imgUrl)) {
					String key = AppUtils.md5(imgUrl);
					Bitmap bitmap = BitmapCache.getBitmap(key);
					boolean hasImg = bitmap != null;
					// A missing bitmap starts a background download and returns false, so a later
					// call for the same ad can succeed once the image is cached.
					if (!hasImg) {
						downloadImage(imgUrl);
						exec = false;
					}
					DebugLog.log("pname:" + pname + ",has bitmap " + hasImg
							+ ",key:" + key);
				}
			}
		}
		return exec;
	}

	/**
	 * Returns the shared list itself, not a copy; the lock covers only the return, so a caller
	 * that iterates it should synchronize on it, as filterApps does.
	 */
	public List getApps() {
		synchronized (appList) {
			return appList;
		}
	}

	/**
	 * Removal is by class simple name, so unregistering any instance of a class removes whichever
	 * instance of that class was registered.
	 */
	public void unregisterActivity(Activity activity) {
		synchronized (activities) {
			String activityName = activity.getClass().getSimpleName();
			activities.remove(activityName);
		}
	}

	/**
	 * Each call starts a new thread; calls are not deduplicated, so repeated calls for the same
	 * URL start parallel downloads.
	 */
	public void downloadImage(String imgUrl) {
		new Thread(new ImageDownloader(this, imgUrl)).start();
	}

	/**
	 * Overwrites the whole properties file under the same hashed name that loadAppCache reads.
	 * Writes are skipped while less than 60 seconds have passed since lastSaveTime.
	 */
	public void saveAppCache() {
		FileOutputStream fout = null;
		try {
			if (System.currentTimeMillis() - lastSaveTime > 60 * 1000) {
				String fileDir = AppSettings.cacheDir;
				String key = AppUtils.md5(AdConstants.cacheFileName);
				File file = new File(fileDir, key);
				fout = new FileOutputStream(file, false);
				appCache.store(fout, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeOutputQuietly(fout);
		}
	}

	public void openDeveloperPage(Activity activity) {
		try {
			String uri = "https://play.google.com/store/apps/developer?id="
					+ AdConstants.developerId;
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(uri));
			// The intent is pinned to the store app only when the installer status is active;
			// otherwise any handler of the web URL may open it.
			if (MarketStatus.isActive(AppSettings.getGpStatus())) {
				intent.setComponent(getPackageManager()
						.getLaunchIntentForPackage(GOOGLE_PLAY_PACKAGE)
						.getComponent());
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public boolean isInstalled(String pname) {
		return getPackageInfo(pname) != null;
	}

	/**
	 * A NameNotFoundException is mapped to null, which isInstalled reads as "not installed".
	 */
	public PackageInfo getPackageInfo(String pname) {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(pname, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return info;
	}

	/**
	 * Returns NONE when the store is absent. Otherwise it returns ACTIVE at the first installed
	 * package whose installer is the store, or UNUSED when none is.
	 */
	public String getInstallerStatus() {
		if (isInstalled(GOOGLE_PLAY_PACKAGE)) {
			List packages = getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo p = (PackageInfo) packages.get(i);
				try {
					String installer = getPackageManager()
							.getInstallerPackageName(p.packageName);
					if (GOOGLE_PLAY_PACKAGE.equals(installer)) {
						return MarketStatus.ACTIVE.toString();
					} else {
						continue;
					}
				} catch (Exception ignored) {
				}
			}
			return MarketStatus.UNUSED.toString();
		} else {
			return MarketStatus.NONE.toString();
		}
	}

	/**
	 * Created on first use and then reused for the life of the application object.
	 */
	public AdRequestScheduler getAdRequestScheduler() {
		if (adRequestScheduler == null) {
			adRequestScheduler = new AdRequestScheduler(this);
		}
		return adRequestScheduler;
	}

	public CoreHelper getCoreHelper() {
		if (coreHelper == null) {
			coreHelper = new CoreHelper(this);
		}
		return coreHelper;
	}

	/**
	 * The order matters. Settings must exist before the cache directory and bundle name are read,
	 * and the listener is registered before the config update is requested. The properties cache
	 * is loaded before overrideConfigParams so the download can reuse stored Last-Modified values,
	 * and a previously applied bundle's list is reloaded from disk.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		appSettings = new AppSettings(this.getApplicationContext());
		AppSettings.setGpStatus(getInstallerStatus());
		MobclickAgent.setOnlineConfigureListener(new ConfigReceiver(this));
		DebugLog.logWithTag(
				"ApplicationListener",
				"gp_status:"
						+ AppSettings
								.getGpStatus());
		loadAppCache();
		MobclickAgent.updateOnlineConfig(this);
		overrideConfigParams();
		// load apps config from cache when application start again
		if (!"0".equals(appSettings.getDv())) {
			loadAppsFromCache(appSettings.getDv());
		}
	}

	/**
	 * Persists the counters and Last-Modified values; the save is still subject to saveAppCache's
	 * 60-second gate.
	 */
	@Override
	public void onTerminate() {
		saveAppCache();
		DebugLog.logWithTag("ApplicationListener", "onTerminate method call...");
	}
}
