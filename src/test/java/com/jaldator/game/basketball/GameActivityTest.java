/*
 * Each test drives GameActivity through its handler: a message is queued and the main looper is
 * idled, so the message is handled before the asserts run. The codes checked are 1 and 0 for
 * hiding and showing the banner container, 4 for a toast, 5 for the more-games page, 6 for
 * feedback and 8 after the quit dialog's yes. The last tests show that bridge calls only queue
 * these messages.
 */
package com.jaldator.game.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldator.game.basketball.mad.AdManagerTest;
import com.jaldator.game.basketball.mad.ApplicationListener;
import com.jaldator.game.basketball.mad.activities.MoreListActivity;
import com.jaldator.game.basketball.mad.dialog.AdDialog;
import com.jaldator.game.basketball.mad.model.AppInfo;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * libGDX's Android GL view can't be created under Robolectric (its EGL is native), so
 * GameActivity.onCreate can't run here: these tests use an activity that is built but
 * not created, with the banner container that onCreate would give it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private GameActivity activity;

	@Before
	public void buildActivity() {
		activity = Robolectric.buildActivity(GameActivity.class).get();
		activity.adView = new LinearLayout(activity);
	}

	private void send(int what, Object obj) {
		activity.handler.obtainMessage(what, obj).sendToTarget();
		// Idling runs every task queued on the main looper, so the message has been handled by the
		// time send returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerMessagesShowAndHideTheBannerContainer() {
		send(1, null);
		assertEquals(View.INVISIBLE, activity.adView.getVisibility());
		send(0, null);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void aBannerMessageWithoutContainerIsIgnored() {
		// No assert: the test passes as long as neither message throws with the container gone.
		activity.adView = null;
		send(0, null);
		send(1, null);
	}

	@Test
	public void toastMessageShowsTheStyledText() {
		send(4, "Finish a mission,get a new ball");
		assertEquals("Finish a mission,get a new ball", ShadowToast.getTextOfLatestToast());
		// The gravity is the one ToastUtil.decorate sets.
		assertEquals(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL,
				ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void moreGamesMessageOpensTheMoreGamesPage() {
		// The application is given one app before message 5, and the page that opens must be
		// MoreListActivity.
		AppInfo app = new AppInfo();
		app.pname = "com.example.other";
		app.name = "Other";
		app.icon = "http://127.0.0.1/images/other_ic.png";
		((ApplicationListener) activity.getApplication()).setApps(Collections.singletonList(app));
		send(5, null);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreListActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void feedbackMessageOpensAnEmail() {
		send(6, null);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent is wrapped in a chooser and is read back from the chooser's
		// EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
	}

	@Test
	public void bridgeCallsArriveAsHandlerMessages() {
		activity.bridge.load();
		// Checked before idling: the call has only queued message 1.
		assertTrue(activity.handler.hasMessages(1));
		shadowOf(Looper.getMainLooper()).idle();
		activity.bridge.finish();
		activity.bridge.pause();
		// finish and pause both queue 0, and a single idle handles both; resume then queues 1.
		assertTrue(activity.handler.hasMessages(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		activity.bridge.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, activity.adView.getVisibility());

		activity.bridge.show("hello");
		activity.bridge.moreGames();
		activity.bridge.feedback();
		// hasMessages with an object matches the message whose obj is that same reference, here
		// the literal passed to show.
		assertTrue(activity.handler.hasMessages(4, "hello"));
		assertTrue(activity.handler.hasMessages(5));
		assertTrue(activity.handler.hasMessages(6));
	}

	@Test
	public void exitShowsTheQuitDialogWhoseYesEndsTheApp() {
		activity.bridge.exit();
		// The quit dialog appears only once the looper has handled the exit message.
		shadowOf(Looper.getMainLooper()).idle();
		AdDialog dialog = (AdDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		AdManagerTest.findImage(dialog.getWindow().getDecorView(), 2130837542).performClick(); // yes
		assertFalse(dialog.isShowing());
		// Message 8 is still queued, and removing it before the next idle keeps it from running.
		assertTrue(activity.handler.hasMessages(8));
		activity.handler.removeMessages(8); // message 8 ends the process: System.exit(0)
	}

}
