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

import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.AdTestSupport;
import com.jaldator.game.basketball.mad.ApplicationListener;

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

	@Before
	public void setUp() throws Exception {
		app = (ApplicationListener) RuntimeEnvironment.getApplication();
		AdConstants.adEnabled = true;
		AdConstants.adAutoLoad = true;
		AdConstants.maxRetries = 1;
		AdConstants.retryLimit = 1;
		AdConstants.minRetries = 1;
		AdConstants.leadboltStatusCode = 0;
		host = Robolectric.buildActivity(Activity.class).create().get();
	}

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
		AdTestSupport.googlePlay(app);
		AdTestSupport.listApps(app, "com.example.one");
		Intent intent = adIntent("com.example.one", AdConstants.adTypeOne);
		assertEquals("com.example.one", intent.getStringExtra("pname"));
		assertEquals(5000, intent.getIntExtra("duration", 0));

		ActivityController<AdViewActivity> controller = Robolectric.buildActivity(AdViewActivity.class, intent).setup();
		AdViewActivity activity = controller.get();
		assertNotNull(activity.adImageView.getDrawable());
		activity.adImageView.layout(0, 0, 800, 480);
		activity.adImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 300, 0));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.one", store.getDataString());
		assertEquals(AdTestSupport.STORE, store.getComponent().getPackageName());
		assertTrue(activity.isFinishing());
		assertEquals("1,0,0,0", app.appCache.getProperty("com.example.one"));
	}
}
