/*
 * Robolectric tests for AdManager, which decides which ad to show at each moment of play: pause,
 * fail, success, launch, quit and the more-apps list. It opens AdViewActivity or other pages on a
 * host activity. AdManager keeps its settings, counters, network statuses and message handler in
 * static fields, so setUp resets the defaults through AdTestSupport, writes one "ad_site" online
 * config and sets the Google Play status, and each test then sets any other field it depends on.
 * Shows are posted to the main looper, which is why nextAdPage drains it before reading the next
 * started intent.
 */
package com.jaldator.game.basketball.mad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.jaldator.game.basketball.mad.activities.AdViewActivity;
import com.jaldator.game.basketball.mad.activities.MoreListActivity;
import com.jaldator.game.basketball.mad.dialog.BannerAd;
import com.jqwllbxgwevtuacc.AdController;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private ApplicationListener app;
	private Activity host;

	@Before
	public void setUp() throws Exception {
		app = (ApplicationListener) RuntimeEnvironment.getApplication();
		AdTestSupport.adDefaults();
		// A zero launch delay lets launch ads post without waiting.
		AdConstants.launchDelayMs = 0;
		// A controller left over from an earlier test would otherwise be used before the app's own
		// page.
		AdManager.leadboltController = null;
		// The stored config is cleared first, so only this "ad_site" entry is in effect.
		app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit().clear()
				.putString("ad_site", "{pause_cfg=3,5,10,0.8,8,1}{fail_cfg=3,5,10,0.8,8,1}{success_cfg=3,5,10,0.8,8,1}"
						+ "{launch_cfg=3,5,10,0.8,8,1}{quit_cfg=3,5,10}{more_cfg=3,5,10}{adb_cfg=-1,1,10,1,1,1}")
				.commit();
		AdTestSupport.googlePlay(app);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private Intent nextAdPage() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(host).getNextStartedActivity();
	}

	/**
	 * Runs the chain the given number of times and counts only the starts of AdViewActivity, so
	 * other pages started by the chain are not counted.
	 */
	private int adPagesOpened(int calls, Runnable chain) {
		int opened = 0;
		for (int i = 0; i < calls; i++) {
			chain.run();
			Intent started = nextAdPage();
			if (started != null && AdViewActivity.class.getName().equals(started.getComponent().getClassName())) {
				opened++;
			}
		}
		return opened;
	}

	@Test
	public void interstitialChainsFallBackToTheOwnAdPageEveryConfiguredCall() throws Exception {
		AdTestSupport.listApps(app, "com.example.one");
		AdConstants.pauseCount = 3;
		// With pauseCount 3, three calls open the page once. With failCount 2, four calls open it
		// twice, and each of the two success calls opens it.
		assertEquals(1, adPagesOpened(3, () -> AdManager.showPauseInterstitial(host)));
		AdConstants.failCount = 2;
		assertEquals(2, adPagesOpened(4, () -> AdManager.showFailInterstitial(host)));
		assertEquals(2, adPagesOpened(2, () -> AdManager.showSuccessInterstitial(host)));

		AdManager.showPauseInterstitial(host);
		AdManager.showPauseInterstitial(host);
		// The two pause calls above move the counter on, and runPauseAdOnUi then opens the page
		// directly. Its extras carry the app's package name and the location of the show.
		AdManager.runPauseAdOnUi(host);
		Intent page = nextAdPage();
		assertEquals("com.example.one", page.getStringExtra("pname"));
		assertEquals(AdConstants.adTypePause, page.getIntExtra("location", -1));
		// Two fail calls are followed by a page marked with the fail location.
		AdManager.showFailAdOnUi(host);
		AdManager.showFailAdOnUi(host);
		assertEquals(AdConstants.adTypeFail, nextAdPage().getIntExtra("location", -1));
		AdManager.showInterstitialOnUi(host);
		assertEquals(AdConstants.adTypeSuccess, nextAdPage().getIntExtra("location", -1));
	}

	@Test
	public void leadboltComesBeforeTheOwnPageOnlyOnceTheLimitIsReached() throws Exception {
		AdTestSupport.listApps(app, "com.example.one");
		AdManager.leadboltController = new AdController(host, "section", new LeadboltAdListener());
		// Status 1 marks the network's interstitial as ready. With limitCount 1000, the app's own
		// page still opens.
		AdManager.leadboltInterstitialStatus = 1;
		AdConstants.limitCount = 1000;
		AdManager.showPauseInterstitial(host);
		assertNotNull(nextAdPage());

		AdManager.leadboltInterstitialStatus = 1;
		// With limitCount 0, the network controller is used first and no own page opens.
		AdConstants.limitCount = 0;
		AdManager.showPauseInterstitial(host);
		assertNull(nextAdPage());
		assertEquals(-1, AdManager.leadboltInterstitialStatus); // the stand-in reports no fill
	}

	@Test
	public void presetPromoAppsRotateAndSkipInstalledOnes() {
		app.setApps(Collections.emptyList());
		// Both preset apps use the same image. Because "com.example.p1" is installed, both rounds
		// of the loop choose "com.example.p2", and the image string is passed on as it is.
		AdConstants.promoAppsB = new String[][] { { "com.example.p1", "!2130837517" }, { "com.example.p2", "!2130837517" } };
		AdTestSupport.install(app, "com.example.p1");
		for (int i = 0; i < 2; i++) {
			assertTrue(AdManager.showAdPage(host, AdConstants.adTypePause));
			Intent page = nextAdPage();
			assertEquals("com.example.p2", page.getStringExtra("pname"));
			assertEquals("!2130837517", page.getStringExtra("img"));
		}
	}

	@Test
	public void aPendingCampaignFromTheOnlineConfigIsShownFirst() throws Exception {
		AdTestSupport.listApps(app, "com.example.one", "com.example.camp");
		// An "ad_new" entry in the online config is shown before the listed apps and marked with
		// the new-ad location.
		app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("ad_new", "{pname=com.example.camp}{img=http://127.0.0.1/images/com.example.camp_ic.png}{execount=-1}")
				.commit();
		assertTrue(AdManager.showAdPage(host, AdConstants.adTypePause));
		Intent page = nextAdPage();
		assertEquals("com.example.camp", page.getStringExtra("pname"));
		assertEquals(AdConstants.adTypeNew, page.getIntExtra("location", -1));
	}

	@Test
	public void withoutGooglePlayNoAdPageOpens() throws Exception {
		AdTestSupport.listApps(app, "com.example.one");
		// With the status set to "NONE", showAdPage returns false and starts nothing.
		AppSettings.setGpStatus("NONE");
		assertFalse(AdManager.showAdPage(host, AdConstants.adTypePause));
		assertNull(nextAdPage());
	}

	@Test
	public void theHandlerRequestsTheNetworksAdsAgainAndShowsDelayedAds() throws Exception {
		com.chartboost.sdk.Chartboost.setDelegate(new ChartboostListener());
		// After the request the status is -1, and the same message is queued again for a later
		// retry.
		AdManager.handler.sendEmptyMessage(AdManager.MSG_PAUSE_AD);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, AdManager.chartboostPauseStatus);
		assertTrue(AdManager.handler.hasMessages(AdManager.MSG_PAUSE_AD)); // asked again later

		AdManager.interstitialAd = new com.google.android.gms.ads.InterstitialAd(host);
		AdManager.interstitialAd.setAdListener(new InterstitialAdListener(host));
		int attempts = AdManager.interstitialLoadAttempts;
		// Each retry message adds one load attempt and queues the next retry. The ad is set back
		// to null afterwards so later steps can't reach it.
		AdManager.handler.sendEmptyMessage(AdManager.MSG_RETRY_AD);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(attempts + 1, AdManager.interstitialLoadAttempts);
		assertTrue(AdManager.handler.hasMessages(AdManager.MSG_RETRY_AD));
		AdManager.interstitialAd = null;

		AdManager.leadboltController = new AdController(host, "section", new LeadboltAdListener());
		// Any pending launch message is removed first, so hasMessages can only see the one queued
		// again by this run.
		AdManager.handler.removeMessages(AdManager.MSG_LAUNCH_AD);
		AdManager.handler.sendEmptyMessage(AdManager.MSG_LAUNCH_AD);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, AdManager.leadboltInterstitialStatus);
		assertTrue(AdManager.handler.hasMessages(AdManager.MSG_LAUNCH_AD));

		AdTestSupport.listApps(app, "com.example.one");
		AdManager.mainActivity = host;
		java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("pname", "com.example.one");
		params.put("img", "http://127.0.0.1/images/com.example.one_ic.png");
		params.put("execount", "-1");
		// The message is delayed by 1000 ms. Advancing the looper one second delivers it, and the
		// page opens on mainActivity.
		AdManager.sendDelayedMessage(app, params, 1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("com.example.one", shadowOf(host).getNextStartedActivity().getStringExtra("pname"));
	}

	@Test
	public void theFloatingBannerLoadsAnAppSwitchesWithTheBannerAndOpensTheStore() throws Exception {
		AdTestSupport.listApps(app, "com.example.one");
		AdManager.addFloatingAdView(host);
		BannerAd banner = find(host.getWindow().getDecorView(), BannerAd.class);
		// The floating banner starts hidden and shows the app's name after two seconds of looper
		// time.
		assertEquals(View.GONE, banner.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("com.example.one", find(banner, TextView.class).getText().toString());

		AdConstants.pauseCount = 1000; // no interstitial this time: the floating banner shows instead
		AdManager.showPauseInterstitial(host);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		assertEquals("market://details?id=com.example.one", shadowOf(host).getNextStartedActivity().getDataString());
		// Making the other banner visible hides the floating one again.
		AdManager.setBannerVisible(true);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void theLaunchAdOpensAfterTheFirstStartOnly() throws Exception {
		AdTestSupport.listApps(app, "com.example.one");
		AdManager.onActivityCreate(host);
		// With only one app start, no launch page opens. From the second start on, the launch page
		// opens.
		AdConstants.appStarts = 1;
		AdManager.showLaunchAd(host);
		assertNull(nextAdPage());
		AdConstants.appStarts = 2;
		AdManager.showLaunchAd(host);
		assertEquals(AdConstants.adTypeLaunch, nextAdPage().getIntExtra("location", -1));
	}

	@Test
	public void aNotificationIntentOpensItsAd() {
		Intent intent = new Intent().putExtra("from", "notification").putExtra("pname", "com.example.note")
				.putExtra("img", "!2130837517").putExtra("duration", 3);
		Activity opened = Robolectric.buildActivity(Activity.class, intent).setup().get();
		AdManager.handleNotificationIntent(opened);
		// The page opens only after 1500 ms of looper time, and it is marked as coming from a
		// notification.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent page = shadowOf(opened).getNextStartedActivity();
		assertEquals("com.example.note", page.getStringExtra("pname"));
		assertTrue(page.getBooleanExtra("isFromNotification", false));
	}

	@Test
	public void moreAppsOpensTheListOrFallsBackToTheAdPage() throws Exception {
		AdTestSupport.listApps(app, "com.example.one");
		// With apps listed, the more-apps list opens. With an empty list, the ad page opens
		// instead, at the more location.
		AdManager.showMoreApps(host);
		assertEquals(MoreListActivity.class.getName(), nextAdPage().getComponent().getClassName());
		app.setApps(Collections.emptyList());
		AdManager.showMoreAdOnUi(host);
		Intent page = nextAdPage();
		assertEquals(AdViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(AdConstants.adTypeMore, page.getIntExtra("location", -1));
	}

	@Test
	public void theBannerGoesIntoItsContainer() {
		LinearLayout container = new LinearLayout(host);
		AdManager.showBannerAd(host, container);
		assertTrue(container.getChildAt(0) instanceof AdView);
		// The null container only checks that the call returns without an exception.
		AdManager.showBannerAd(host, null);
	}

	@Test
	public void withAdMobOffInTheOnlineConfigTheBannerIsTheWebAd() {
		// Writing "admob=0" and updating the online config switches the banner to the web view.
		app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("ad_opt", "{admob=0}").commit();
		com.umeng.analytics.MobclickAgent.updateOnlineConfig(app);
		Activity root = Robolectric.buildActivity(com.jaldator.game.basketball.GameActivity.class).get();
		LinearLayout container = new LinearLayout(root);
		AdManager.showBannerAd(root, container);
		assertTrue(container.getChildAt(0) instanceof WebView);
		AdManager.onActivityDestroy(root); // the app's root activity ends: its web ad goes with it
		assertEquals(0, container.getChildCount());
	}

	static class Answers implements com.jaldator.game.basketball.mad.dialog.YesCallback,
			com.jaldator.game.basketball.mad.dialog.NoCallback {
		String answer;

		public void onYes() {
			answer = "yes";
		}

		public void onNo() {
			answer = "no";
		}
	}

	private android.app.Dialog quitDialog(Answers answers) {
		// The dialog is posted to the UI thread, so the looper is drained before the latest dialog
		// is read.
		AdManager.runOnUiAd(host, answers);
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static View image(android.app.Dialog dialog, int resId) {
		return findImage(dialog.getWindow().getDecorView(), resId);
	}

	/**
	 * Depth-first search for the first ImageView whose drawable was created from the given
	 * resource ID. Returns null when none matches.
	 */
	public static View findImage(View view, int resId) {
		if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
				&& shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId() == resId) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findImage(((ViewGroup) view).getChildAt(i), resId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theQuitDialogAnswersEachButtonAndReportsIt() throws Exception {
		// Clearing the log means only this test's "qad_event" reports are counted.
		org.robolectric.shadows.ShadowLog.clear();
		Answers answers = new Answers();
		android.app.Dialog dialog = quitDialog(answers);
		image(dialog, 2130837542).performClick(); // yes
		assertEquals("yes", answers.answer);
		assertFalse(dialog.isShowing());

		dialog = quitDialog(answers);
		image(dialog, 2130837541).performClick(); // no
		assertEquals("no", answers.answer);
		assertFalse(dialog.isShowing());

		// The answer is cleared so the close button and the background taps can be shown to call
		// neither callback.
		answers.answer = null;
		dialog = quitDialog(answers);
		image(dialog, 2130837509).performClick(); // close
		assertFalse(dialog.isShowing());
		dialog = quitDialog(answers);
		// The background is the view with ID 100. Nine taps keep the dialog open.
		View background = dialog.findViewById(100);
		for (int i = 0; i < 9; i++) {
			background.performClick();
		}
		assertTrue(dialog.isShowing());
		background.performClick(); // every tenth tap on the background closes it
		assertFalse(dialog.isShowing());
		assertNull(answers.answer);

		AdTestSupport.listApps(app, "com.example.quit");
		dialog = quitDialog(answers);
		// The view with ID 105 opens the store page of the listed app and closes the dialog.
		dialog.findViewById(105).performClick(); // the app's image
		assertEquals("market://details?id=com.example.quit", shadowOf(host).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());

		int reports = 0;
		for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("MobclickAgent")) {
			reports += item.msg.startsWith("qad_event") ? 1 : 0;
		}
		// Five dialogs were opened above, and five "qad_event" reports are expected.
		assertEquals(5, reports);
	}

	/**
	 * Depth-first search that returns the first view of the given type, including the root itself,
	 * or null when there is none.
	 */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
