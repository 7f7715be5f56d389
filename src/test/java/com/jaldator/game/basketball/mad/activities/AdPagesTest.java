/*
 * Drives the ad pages under Robolectric: AdViewActivity, opened from intents its own createIntent
 * builds, and MoreListActivity, the more-games list. Each test lists apps whose images are already
 * cached and opens a page. It then clicks, touches or advances the main looper, and checks the
 * store intent started, whether the page finishes and the per-app counters in app.appCache.
 * Layouts are chosen through static AdConstants and AdManager fields that the tests set directly
 * before opening a page.
 */
package com.jaldator.game.basketball.mad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.AdManager;
import com.jaldator.game.basketball.mad.AdManagerTest;
import com.jaldator.game.basketball.mad.AdTestSupport;
import com.jaldator.game.basketball.mad.ApplicationListener;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdPagesTest {
	private ApplicationListener app;
	private Activity host;

	/**
	 * Before each test, the ad flags and counts are set and a plain host activity is built for
	 * createIntent. Google Play is then installed as this app's installer, which the store intents
	 * are checked against.
	 */
	@Before
	public void setUp() throws Exception {
		app = (ApplicationListener) RuntimeEnvironment.getApplication();
		AdTestSupport.adDefaults();
		host = Robolectric.buildActivity(Activity.class).create().get();
		AdTestSupport.googlePlay(app);
	}

	/**
	 * setup() takes the page through create, start and resume, so its views exist before a test
	 * touches them.
	 */
	private AdViewActivity open(String pname, int location) {
		return Robolectric.buildActivity(AdViewActivity.class, adIntent(pname, location)).setup().get();
	}

	@Test
	public void theCloseCornerBackAndTheDurationCloseTheAdWithoutTheStore() throws Exception {
		AdTestSupport.listApps(app, "com.example.two");
		AdViewActivity activity = open("com.example.two", AdConstants.adTypePause);
		// The image is laid out at 800x480 so touches land on it; 790,10 is near the top right
		// corner, which the test treats as the close corner.
		activity.adImageView.layout(0, 0, 800, 480);
		activity.adImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 790, 10, 0));
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Counters per package are four comma-separated numbers. This corner close raised the
		// second, back raises the third below, and a click raises the first, as the last test
		// shows.
		assertEquals("0,1,0,0", app.appCache.getProperty("com.example.two"));

		activity = open("com.example.two", AdConstants.adTypePause);
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.isFinishing());
		assertEquals("0,1,1,0", app.appCache.getProperty("com.example.two"));

		activity = open("com.example.two", AdConstants.adTypePause);
		// adIntent gives a duration of 5, so 4 s is too early and the fifth second closes the page
		// with no store opened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(activity.isFinishing()); // after its duration of five seconds
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theStyleOfTheLocationChoosesTheListLayoutWhenTheMediumAdIsThere() throws Exception {
		AdTestSupport.listApps(app, "com.example.three");
		AdConstants.failAds = 3; // the fail location's style: the portrait list
		// An AdView with load status 1 makes the medium ad count as present, so the list layout is
		// used and adImageView stays null.
		AdManager.mediumRectangleAd = new AdView(host);
		AdManager.mediumRectangleLoadStatus = 1;
		AdViewActivity activity = open("com.example.three", AdConstants.adTypeFail);
		assertNull(activity.adImageView);
		// Finds the image with this resource id and clicks it to open the store.
		View getIt = AdManagerTest.findImage(activity.getWindow().getDecorView(), 2130837540);
		getIt.performClick();
		assertEquals("market://details?id=com.example.three", shadowOf(activity).getNextStartedActivity().getDataString());

		AdManager.mediumRectangleLoadStatus = -1; // no medium ad: the single image instead
		activity = open("com.example.three", AdConstants.adTypeFail);
		assertNotNull(activity.adImageView);
		// Puts failAds back to 0 so later tests don't get the list style.
		AdConstants.failAds = 0;
	}

	@Test
	public void aPresetAppShowsItsBundledImage() {
		AdViewActivity activity = Robolectric.buildActivity(AdViewActivity.class, presetIntent()).setup().get();
		// An img starting with ! names a drawable resource by id instead of a URL; the test checks
		// the image was created from that id.
		assertEquals(2130837517, shadowOf(activity.adImageView.getDrawable()).getCreatedFromResId());
	}

	private Intent presetIntent() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pname", "com.example.preset");
		params.put("img", "!2130837517");
		params.put("location", "" + AdConstants.adTypeMore);
		return AdViewActivity.createIntent(host, params);
	}

	@Test
	public void theMoreGamesListRotatesItsBannerAndOpensTheStore() throws Exception {
		AdTestSupport.listApps(app, "com.example.a", "com.example.b");
		AdConstants.moreAds = 1;
		app.getSharedPreferences("umeng_online_config", android.content.Context.MODE_PRIVATE).edit()
				.putString("ad_site", "{more_cfg=3,5,10,1,1,30}").commit(); // first turn after 1 s, then every 30 s
		MoreListActivity activity = Robolectric.buildActivity(MoreListActivity.class).setup().get();
		assertFalse(activity.isFinishing());
		// bannerImageIndex is static, so the check compares with its value before the wait, not
		// with a fixed number.
		int turns = MoreListActivity.bannerImageIndex;
		// A real sleep, not idleFor, passes the first turn at 1 s; idle then runs what the timer
		// posted.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(turns + 1, MoreListActivity.bannerImageIndex);
		View item = findClickable(activity.getWindow().getDecorView(), MoreListItemClickListener.class);
		item.performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example."));

		activity.handler.sendEmptyMessage(1); // the rotation timer's tick
		shadowOf(Looper.getMainLooper()).idle();
		Object first = activity.bannerView.getTag();
		activity.handler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		// With two apps listed, two ticks must leave different packages in the banner's tag.
		assertFalse(first.equals(activity.bannerView.getTag()));
		// The banner's tag is the package whose store page a click opens.
		activity.bannerView.performClick();
		assertEquals("market://details?id=" + activity.bannerView.getTag(),
				shadowOf(activity).getNextStartedActivity().getDataString());

		com.jaldator.game.basketball.mad.AppSettings.setGpStatus("NONE"); // no Google Play: the store's web page
		item.performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
				.startsWith("https://play.google.com/store/apps/details?id=com.example."));
	}

	@Test
	public void theFeaturedLayoutOpensTheStoreForItsMainApp() throws Exception {
		AdTestSupport.listApps(app, "com.example.a", "com.example.b", "com.example.c", "com.example.d");
		// moreAds 2 selects the featured grid, which the test expects to have no banner.
		AdConstants.moreAds = 2;
		MoreListActivity activity = Robolectric.buildActivity(MoreListActivity.class).setup().get();
		assertNull(activity.bannerView);
		findClickable(activity.getWindow().getDecorView(), GridMainClickListener.class).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example."));
		findClickable(activity.getWindow().getDecorView(), GridItemClickListener.class).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example."));
	}

	@Test
	public void withNothingToListTheMoreGamesPageFallsBackToTheAdPage() {
		// With no apps the page has nothing to list, so it finishes and starts AdViewActivity
		// instead.
		app.setApps(java.util.Collections.emptyList());
		MoreListActivity activity = Robolectric.buildActivity(MoreListActivity.class).setup().get();
		assertTrue(activity.isFinishing());
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdViewActivity.class.getName(), page.getComponent().getClassName());
	}

	/**
	 * Depth-first search for the first view whose click listener is an instance of the given
	 * class. It gives null when none matches, so a caller's performClick would then throw
	 * NullPointerException.
	 */
	private static View findClickable(View view, Class<?> listener) {
		if (view.hasOnClickListeners() && listener.isInstance(shadowOf(view).getOnClickListener())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findClickable(group.getChildAt(i), listener);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * All params are strings; the last test shows createIntent turning duration "5" into an int
	 * extra of 5000, the five seconds the close test waits.
	 */
	private Intent adIntent(String pname, int location) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pname", pname);
		params.put("img", "http://127.0.0.1/images/" + pname + "_fsland.png");
		params.put("location", "" + location);
		params.put("duration", "5");
		return AdViewActivity.createIntent(host, params);
	}

	@Test
	public void adViewActivityShowsTheAdAndAClickOpensTheStore() throws Exception {
		AdTestSupport.listApps(app, "com.example.one");
		Intent intent = adIntent("com.example.one", AdConstants.adTypePause);
		assertEquals("com.example.one", intent.getStringExtra("pname"));
		assertEquals(5000, intent.getIntExtra("duration", 0));

		ActivityController<AdViewActivity> controller = Robolectric.buildActivity(AdViewActivity.class, intent).setup();
		AdViewActivity activity = controller.get();
		assertNotNull(activity.adImageView.getDrawable());
		activity.adImageView.layout(0, 0, 800, 480);
		// 400,300 lies well inside the 800x480 image, away from the close corner, so it counts as
		// a click.
		activity.adImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 300, 0));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.one", store.getDataString());
		// The store intent is aimed at Google Play's package, which setUp installed.
		assertEquals(AdTestSupport.STORE, store.getComponent().getPackageName());
		assertTrue(activity.isFinishing());
		assertEquals("1,0,0,0", app.appCache.getProperty("com.example.one"));
		// The default true in getBooleanExtra means a missing extra would fail the check, so false
		// must really be set.
		assertFalse(AdViewActivity.createReceiverIntent(host, false).getBooleanExtra("isFromReceiver", true));
	}
}
