/*
 * Tests the floating BannerAd under Robolectric with "adb_cfg" set in the stored online config.
 * The first test adds it through AdManager to a host activity with two listed apps and steps it by
 * running AdLoadTask by hand. The second builds a banner on its own to check its subtitle size.
 */
package com.jaldator.game.basketball.mad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.AdManager;
import com.jaldator.game.basketball.mad.AdManagerTest;
import com.jaldator.game.basketball.mad.AdTestSupport;
import com.jaldator.game.basketball.mad.ApplicationListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

	@Test
	public void theFloatingBannerRotatesItsAppsAndSwapsItsColours() throws Exception {
		ApplicationListener app = (ApplicationListener) RuntimeEnvironment.getApplication();
		AdTestSupport.googlePlay(app);
		app.getSharedPreferences("umeng_online_config", android.content.Context.MODE_PRIVATE).edit()
				.putString("ad_site", "{adb_cfg=-1,1,10,1,1,1}").commit();
		AdTestSupport.listApps(app, "com.example.one", "com.example.two");
		AdConstants.bannerEnabled = true;
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager.addFloatingAdView(host);
		BannerAd banner = AdManagerTest.find(host.getWindow().getDecorView(), BannerAd.class);
		// Two seconds of looper time let the first load show a title, kept to compare with later
		// ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TextView title = AdManagerTest.find(banner, TextView.class);
		String first = title.getText().toString();

		new AdLoadTask(banner).run(); // the load timer's ticks
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.equals(title.getText().toString()));
		assertTrue(title.getText().toString().startsWith("com.example."));
		int color = title.getCurrentTextColor();
		new AdLoadTask(banner).run();
		shadowOf(Looper.getMainLooper()).idle();
		// After two ticks over two apps the title is back to the first one, while the text colour
		// changed between ticks.
		assertEquals(first, title.getText().toString());
		assertFalse(color == title.getCurrentTextColor());
		assertEquals(2, banner.loadCount);
	}

	@Test
	public void aSmallScaleGivesTheSubtitleItsSmallestSize() {
		ApplicationListener app = (ApplicationListener) RuntimeEnvironment.getApplication();
		app.getSharedPreferences("umeng_online_config", android.content.Context.MODE_PRIVATE).edit()
				.putString("ad_site", "{adb_cfg=-1,1,10,0.6,1,1}").commit();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView title = AdManagerTest.find(new BannerAd(host), TextView.class);
		// The subtitle is taken as the title's next sibling, at index 1 in their parent.
		TextView subtitle = (TextView) ((android.view.ViewGroup) title.getParent()).getChildAt(1);
		// With 0.6 as the fourth "adb_cfg" value, the subtitle is expected at 10 sp, converted to
		// pixels with scaledDensity, within 0.01.
		assertEquals(10 * host.getResources().getDisplayMetrics().scaledDensity, subtitle.getTextSize(), 0.01f);
	}
}
