/*
 * Robolectric tests for the ad data layer. The application object applies the online config,
 * downloads an app list bundle and icon images from a local AdServer, and caches them under
 * AppSettings.cacheDir. From that data it picks which listed app to advertise and checks whether
 * the app's saved show counts still allow it. restart imitates a new process on the same device by
 * building a fresh application on the existing base context, so files and preferences carry over
 * while in-memory state starts again. Image fetches finish on another thread, so those tests poll
 * up to 100 times at 50 ms, about five seconds.
 */
package com.jaldator.game.basketball.mad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.jaldator.game.basketball.mad.model.AppInfo;
import com.jaldator.game.basketball.mad.util.AppUtils;
import com.jaldator.game.basketball.mad.util.BitmapCache;
import com.jaldator.game.basketball.mad.util.JsonCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDataTest {
	/**
	 * Two apps are listed. The second has this game's own package name and is left out of the
	 * loaded list, so only one app remains.
	 */
	static final String APPS = "{\"apps\":[{\"pname\":\"com.example.other\",\"name\":\"Other\",\"icon\":\"other_ic.png\",\"desc\":\"fun\"},"
			+ "{\"pname\":\"com.jaldator.game.basketball\",\"name\":\"Self\",\"icon\":\"self_ic.png\"}]}";

	private ApplicationListener app;
	private AdServer server;

	@Before
	public void setUp() throws Exception {
		app = (ApplicationListener) RuntimeEnvironment.getApplication();
		server = new AdServer(APPS);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A new start of the app process: a new application object on the same device. */
	private ApplicationListener restart() throws Exception {
		ApplicationListener restarted = new ApplicationListener();
		// attachBaseContext is protected in ContextWrapper, so it is reached by reflection.
		// Attaching the running app's base context keeps its files and preferences, and onCreate
		// then runs the startup as a real launch would.
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(restarted, app.getBaseContext());
		restarted.onCreate();
		return restarted;
	}

	private static List<AppInfo> apps(ApplicationListener application) {
		return application.getApps();
	}

	@Test
	public void appStartAppliesTheOnlineConfigAndDownloadsTheAppList() throws Exception {
		// The config values use the {key=value} groups that parseMap reads, and "apps.zip" is the
		// bundle name the server offers.
		server.config(app, "apps.zip", "ad_config", "{pause_count=3}{fail_count=2}",
				"ad_opt", "{admob=0}{ad_keys=puzzle, sport}", "sdk_config", "{adb_enable=0}{debug=1}");
		ApplicationListener started = restart();

		assertEquals(3, AdConstants.pauseCount);
		assertEquals(2, AdConstants.failCount);
		assertEquals(0, AdConstants.successDelayMs); // no success_delay or fail_delay given: kept
		assertEquals(0, AdConstants.failDelayMs);
		// admob=0 turns AdMob off, adb_enable=0 turns the banner off, and debug=1 turns on the
		// debug feature.
		assertFalse(AdConstants.admobEnabled);
		// "puzzle, sport" is split on commas with spaces trimmed.
		assertArrayEquals(new String[] { "puzzle", "sport" }, AdConstants.adKeywords);
		assertFalse(AdConstants.bannerEnabled);
		assertTrue(AdConstants.debugFeature);
		assertEquals(server.base + "/images", AdConstants.imageBaseUrl);

		assertEquals(1, apps(started).size());
		AppInfo other = apps(started).get(0);
		assertEquals("com.example.other", other.pname);
		// A relative icon name gets the image base prefixed: "other_ic.png" becomes base +
		// "/images/other_ic.png".
		assertEquals(server.base + "/images/other_ic.png", other.icon);
		// The bundle name is saved as the downloaded version only after the download succeeds, and
		// a single request is made.
		assertEquals("apps.zip", started.appSettings.getDv());
		assertEquals(1, server.requests.size());
	}

	@Test
	public void newOnlineConfigAppliesAndReachesRegisteredCallbackActivities() {
		ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).get();
		// A registered activity that implements JsonCallback receives the raw online config JSON
		// whenever the config is updated.
		app.registerActivity(activity);
		server.config(app, "0", "ad_config", "{pause_count=5}");
		MobclickAgent.updateOnlineConfig(app);
		assertEquals(5, AdConstants.pauseCount);
		assertEquals("{pause_count=5}", activity.received.optString("ad_config"));
	}

	public static class ConfigActivity extends Activity implements JsonCallback {
		JSONObject received;

		@Override
		public void onResult(JSONObject json) {
			received = json;
		}
	}

	@Test
	public void aRestartReadsTheAppListFromTheCacheAndAsksWithItsDate() throws Exception {
		server.config(app, "apps.zip", "sdk_config", "{ads_update=3600}");
		ApplicationListener first = restart();
		assertEquals(1, apps(first).size());
		// Writing the cache here is what lets the next start read the list without a full
		// download.
		first.saveAppCache();

		ApplicationListener second = restart();
		// The second start asks again with its cache date ("since"), and it still finds the app
		// from the cache.
		assertEquals("[/images/apps.zip, /images/apps.zip since]", server.requests.toString());
		assertEquals(1, apps(second).size());

		server.stop();
		// With the server stopped, the list comes only from the cache on disk.
		ApplicationListener offline = restart();
		assertEquals("com.example.other", apps(offline).get(0).pname);
	}

	@Test
	public void aMissingOrBrokenBundleLeavesNoApps() throws Exception {
		new File(AppSettings.cacheDir).listFiles(); // the cache dir exists
		// The cache is emptied so that no earlier list can hide a failed download.
		for (File file : new File(AppSettings.cacheDir).listFiles()) {
			file.delete();
		}
		server.config(app, "missing.zip");
		assertTrue(apps(restart()).isEmpty());
		server.config(app, "broken.zip");
		ApplicationListener broken = restart();
		assertTrue(apps(broken).isEmpty());
		assertFalse("broken.zip".equals(broken.appSettings.getDv())); // a failed unzip is no download
	}

	@Test
	public void anImageIsFetchedIntoTheCacheUnderItsKey() throws Exception {
		String url = server.base + "/images/fetched_ic.png";
		// The cache key of an image is the MD5 of its full URL, and the image is absent before the
		// download.
		assertEquals(null, BitmapCache.getBitmap(AppUtils.md5(url)));
		app.downloadImage(url);
		File file = new File(AppSettings.cacheDir, AppUtils.md5(url));
		// Waits until the cached file reaches the full PNG size, at most about five seconds,
		// because the download runs on another thread.
		for (int i = 0; i < 100 && file.length() < AdServer.PNG.length; i++) {
			Thread.sleep(50);
		}
		assertNotNull(BitmapCache.getBitmap(AppUtils.md5(url)));
	}

	private AppInfo listed(String pname) {
		// Replaces the app list with this one app, whose icon URL follows the base +
		// "/images/<pname>_ic.png" pattern.
		AppInfo info = new AppInfo();
		info.pname = pname;
		info.name = pname;
		info.icon = server.base + "/images/" + pname + "_ic.png";
		app.setApps(Collections.singletonList(info));
		return info;
	}

	private void cacheImage(String name) throws Exception {
		// Writes the PNG bytes into the cache under the MD5 of the bare file name.
		FileOutputStream out = new FileOutputStream(new File(AppSettings.cacheDir, AppUtils.md5(name)));
		out.write(AdServer.PNG);
		out.close();
	}

	/**
	 * execount limits "yes" answers, nocount limits "no" answers, and sumcount limits the total of
	 * the counts. A value of -1 for execount turns the limits off, as the last check in
	 * showCountsLimitTheAds shows.
	 */
	private static Map<String, String> limits(String execount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("execount", execount);
		params.put("nocount", "5");
		params.put("sumcount", "10");
		return params;
	}

	@Test
	public void anAdIsPickedForALocationWithTheImageOfItsOrientation() throws Exception {
		listed("com.example.pick");
		cacheImage("com.example.pick_fsland.png");
		// With false, the landscape image "_fsland" is chosen. The limits from the parameters are
		// copied into the result.
		Map picked = app.buildAdParams(limits("3"), AdConstants.adTypePause, false);
		assertEquals("com.example.pick", picked.get("pname"));
		assertEquals(server.base + "/images/com.example.pick_fsland.png", picked.get("img"));
		assertEquals("3", picked.get("execount"));

		assertTrue(app.buildAdParams(limits("3"), AdConstants.adTypePause, true).isEmpty()); // no portrait image yet
	}

	@Test
	public void showCountsLimitTheAds() throws Exception {
		listed("com.example.count");
		cacheImage("com.example.count_fsport.png");
		cacheImage("com.example.count_ic.png");
		Map<String, String> ad = limits("2");
		ad.put("pname", "com.example.count");
		ad.put("img", server.base + "/images/com.example.count_ic.png");

		// Each check gets a fresh copy, because checkAdParams can change the map it receives, as
		// the missing-image test shows when it swaps "img".
		assertTrue(app.checkAdParams(new HashMap<String, String>(ad), true, false));
		AppUtils.updateCount(app, "com.example.count", "yes");
		// The saved counts are a comma list starting with the yes count. One "yes" gives
		// "1,0,0,0".
		assertEquals("1,0,0,0", app.appCache.getProperty("com.example.count"));
		assertTrue(app.checkAdParams(new HashMap<String, String>(ad), true, false));
		AppUtils.updateCount(app, "com.example.count", "yes");
		assertFalse(app.checkAdParams(new HashMap<String, String>(ad), true, false)); // yes count reached
		assertTrue(app.checkAdParams(new HashMap<String, String>(ad), true, true)); // featured ads are forced

		app.appCache.setProperty("com.example.count", "0,5,0");
		assertFalse(app.checkAdParams(new HashMap<String, String>(ad), true, false)); // no count reached
		app.appCache.setProperty("com.example.count", "1,1,8");
		// 1 + 1 + 8 = 10, which reaches sumcount 10 even though no single count reaches its own
		// limit.
		assertFalse(app.checkAdParams(new HashMap<String, String>(ad), true, false)); // total reached
		AppUtils.updateCount(app, "com.example.count", "install");
		// The fourth field set to 1 refuses the ad even when it is forced.
		app.appCache.setProperty("com.example.count", "0,0,0,1");
		assertFalse(app.checkAdParams(new HashMap<String, String>(ad), true, true)); // offline
		ad.put("execount", "-1");
		app.appCache.setProperty("com.example.count", "9,9,9");
		assertTrue(app.checkAdParams(new HashMap<String, String>(ad), true, false)); // no limits
	}

	@Test
	public void aMissingImageIsFetchedAndTheAdWaitsForIt() throws Exception {
		Map<String, String> ad = limits("-1");
		ad.put("pname", "com.example.wait");
		ad.put("img", server.base + "/images/com.example.wait_ic.png");
		// The image is not cached, so the check fails. It also swaps "img" to the landscape name
		// and starts fetching that file.
		assertFalse(app.checkAdParams(ad, false, false));
		String swapped = server.base + "/images/com.example.wait_fsland.png";
		assertEquals(swapped, ad.get("img"));
		// Polls the server log for up to about five seconds, because the fetch runs on another
		// thread.
		for (int i = 0; i < 100 && !server.requests.contains("/images/com.example.wait_fsland.png"); i++) {
			Thread.sleep(50);
		}
		assertTrue(server.requests.contains("/images/com.example.wait_fsland.png"));
	}

	@Test
	public void configReadersParseTheServersFormats() {
		// Groups are trimmed, and "{broken}" has no "=", so it is skipped: two entries remain.
		// Text without braces, or null, gives an empty map.
		Map parsed = AppUtils.parseMap("{a=1}{ b = two }{broken}");
		assertEquals(2, parsed.size());
		assertEquals("two", parsed.get("b"));
		assertTrue(AppUtils.parseMap("a=1").isEmpty());
		assertTrue(AppUtils.parseMap(null).isEmpty());
		// Pieces are trimmed and an empty piece between two commas is kept, but an empty input
		// gives no pieces.
		assertArrayEquals(new String[] { "a", "b", "", "c" }, AppUtils.split(" a, b,, c", ",", true));
		assertEquals(0, AppUtils.split("", ",", true).length);
		// An unparsable number falls back to the default, and surrounding spaces are trimmed
		// before parsing.
		assertEquals(7, AppUtils.getInt("x", 7));
		assertEquals(3, AppUtils.getInt(" 3 ", 0));
		assertEquals(0.5f, AppUtils.getFloat("0.5", 1f), 0f);
		// "on" and a padded "true" both count as true, and "no" is false even with a true default.
		assertTrue(AppUtils.getBoolean("on", false));
		assertTrue(AppUtils.getBoolean(" true ", false));
		assertFalse(AppUtils.getBoolean("no", true));
		assertEquals("d", AppUtils.getString("  ", "d"));
	}
}
