/*
 * Builds the Android screen: the libGDX game view runs Hud with the bridge, and an empty banner
 * container is laid over its top centre. Each lifecycle callback is passed on to AdManager. Every
 * bridge call except isShowing and exit becomes a message to ActivityHandler, identified only by
 * its what code. exit runs AdManager.runOnUiAd with this activity as the YesCallback, and onYes
 * then posts code 8.
 */
package com.jaldator.game.basketball;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.jaldator.game.basketball.mad.AdManager;
import com.jaldator.game.basketball.mad.dialog.YesCallback;

/**
 * The Android start: hosts the game's view and the ad banner container, and hands
 * the game its bridge to the platform, whose calls are posted to ActivityHandler.
 */
public class GameActivity extends AndroidApplication implements YesCallback {
	/**
	 * Empty container handed to AdManager.showBannerAd; the layout sizes it to its content.
	 */
	LinearLayout adView;
	/**
	 * Field initializers run before onCreate, so the handler exists before Hud is built and can
	 * first call the bridge.
	 */
	ActivityHandler handler = new ActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.onActivityCreate(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Hud gets the bridge field, which is already set because field initializers run before
		// onCreate.
		View gameView = initializeForView(new Hud(bridge), config);

		// A FrameLayout draws children in the order they are added, so the ad container added
		// second lies over the game view.
		FrameLayout layout = new FrameLayout(this);
		layout.addView(gameView);
		adView = new LinearLayout(this);
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		layout.addView(adView, adParams);
		setContentView(layout);

		// The ad calls come after setContentView, once adView is in the layout.
		AdManager.showBannerAd(this, adView);
		AdManager.addFloatingAdView(this);
		AdManager.showLaunchAd(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdManager.onActivityStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdManager.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		// AdManager hears of pause, stop and destroy before super, and of start and resume after
		// it, so its span nests inside the activity's.
		AdManager.onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		AdManager.onActivityStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		AdManager.onActivityDestroy(this);
		super.onDestroy();
	}

	/** Opens the ad library's more-games page. */
	void showMoreGames() {
		AdManager.showMoreApps(this);
	}

	/** Opens an e-mail to send feedback about the game. */
	void showFeedback() {
		// A bare mailto: URI makes ACTION_SENDTO match only mail apps; the chooser lets the user
		// pick one of them.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Basketball feedback");
		startActivity(Intent.createChooser(intent, "Feedback"));
	}

	/** The game's bridge: each call ends in a message of the handler. */
	final AppConfig bridge = new AppConfig() {
		@Override
		public void load() {
			// load and resume both send 1, and finish and pause both send 0, so the handler cannot
			// tell the two apart.
			handler.sendEmptyMessage(1);
		}

		@Override
		public void finish() {
			handler.sendEmptyMessage(0);
		}

		@Override
		public void pause() {
			handler.sendEmptyMessage(0);
		}

		@Override
		public void resume() {
			handler.sendEmptyMessage(1);
		}

		@Override
		public boolean isShowing() {
			// Returns true while another window, such as a dialog, holds focus over the activity.
			return !hasWindowFocus();
		}

		@Override
		public void show(String text) {
			// The text travels to the handler as msg.obj with code 4.
			handler.obtainMessage(4, text).sendToTarget();
		}

		@Override
		public void moreGames() {
			handler.sendEmptyMessage(5);
		}

		@Override
		public void feedback() {
			handler.sendEmptyMessage(6);
		}

		@Override
		public void exit() {
			AdManager.runOnUiAd(GameActivity.this, GameActivity.this);
		}
	};

	@Override
	public void onYes() {
		handler.sendEmptyMessage(8);
	}
}
