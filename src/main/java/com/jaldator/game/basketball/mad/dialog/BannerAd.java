/*
 * Builds a banner view in code, with an icon, title, subtitle and arrow, that shows one promoted
 * app at a time and rotates it on timers. The constructor posts MSG_START at once and MSG_INIT two
 * seconds later; START begins a one-second WindowCheckTask, which keeps the AdLoadTask timer
 * running only while the activity has focus and the banner is visible. AdLoadTask calls loadAd on
 * its timer thread, and loadAd only posts messages for view changes, so BannerHandler applies
 * them: TOGGLE runs restyle, INIT runs loadInitialAd and NEXT runs switchAd. adCounter and
 * colorSwapped are static, so every banner instance shares them.
 */
package com.jaldator.game.basketball.mad.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.AdManager;
import com.jaldator.game.basketball.mad.ApplicationListener;
import com.jaldator.game.basketball.mad.util.AdParams;
import com.jaldator.game.basketball.mad.util.AnimationPresets;
import com.jaldator.game.basketball.mad.util.AppUtils;
import com.jaldator.game.basketball.mad.util.BitmapCache;
import com.jaldator.game.basketball.mad.util.ColorPalette;
import com.jaldator.game.basketball.mad.util.DebugLog;
import com.jaldator.game.basketball.mad.AppSettings;
import com.jaldator.game.basketball.mad.model.AppInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Random;
import java.util.Timer;

/**
 * Banner view that rotates promoted games.
 */
public class BannerAd extends RelativeLayout {

	/**
	 * Codes sent through handler and dispatched by BannerHandler; they must stay distinct because
	 * the handler matches each one with its own if.
	 */
	static int MSG_STOP = 0;
	static int MSG_START = 1;
	static int MSG_TOGGLE = 2;
	static int MSG_POPUP = 3;
	static int MSG_INIT = 4;
	static int MSG_NEXT = 5;

	/**
	 * Fallback subtitles for ads without a description, picked by adCounter modulo 4, so
	 * consecutive restyles cycle through them.
	 */
	public static final String[] DEFAULT_DESCRIPTIONS = {
			"A Fun & Addictive Casual FREE Game!",
			"FREE ! New Brand Puzzle Game!", "The Clasic Free Game,Play Now!",
			"Try this amazing puzzle adventure game!" };

	/**
	 * Counts restyle calls across all banners; it picks the fallback description and the entry
	 * animation, and isLimitReached compares it with the limit.
	 */
	private static int adCounter = 0;
	/**
	 * Flipped by both restyle and switchAd, so together they decide whether the next look uses the
	 * highlight or the default scheme.
	 */
	private static boolean colorSwapped = false;

	AppInfo currentAd;
	Activity activity;

	private static Random random = new Random();

	/**
	 * -1 when no ad could be built, 1 once an ad is set; a failed loadAd raises -1 to 0 but leaves
	 * 1 as it is.
	 */
	public int adState = -1;

	/**
	 * Null means not running; startLoadTimer creates it only then, and WindowCheckTask cancels it
	 * and sets it back to null to pause loading.
	 */
	Timer loadTimer;
	private Timer cycleTimer;

	/**
	 * Loads since the last popup; AdLoadTask increments it and resets it on each popup, and failed
	 * loads reset it too.
	 */
	int loadCount = 0;

	private long periodMs = 6 * 1000;
	private long initialDelayMs = 6 * 1000;

	private double density;
	private float scale = 1.0f;

	private int textColor;
	private int highlightColor;

	private ImageView iconView;
	private TextView titleView;
	private TextView subtitleView;
	private ImageView arrowView;

	private int bannerHeight;
	private int bannerWidth;

	private float titleSize = 16;
	private float subtitleSize = 14;

	/**
	 * switchAd flips this before choosing a source, so true here means the next switch reads the
	 * remote config; loadInitialAd sets it after accepting the stored ad.
	 */
	private boolean fromLocalConfig = false;
	/**
	 * Set once the stored ad is accepted at start-up; later loadInitialAd calls skip that ad, and
	 * a failed loadAd queues MSG_NEXT only when this is true.
	 */
	private boolean primaryLoaded = false;

	/**
	 * Created during construction, so it binds to the constructing thread's Looper, which must
	 * exist; every message is handled on that thread.
	 */
	Handler handler = new BannerHandler(this);

	/**
	 * Reads the banner parameters, lays out the child views with ids 100 and 200 as anchors for
	 * the relative rules, sizes the banner, then starts the message sequence.
	 */
	@SuppressLint("HandlerLeak")
	public BannerAd(Activity context) {
		super(context);

		this.activity = context;
		Map<String, String> params = AdParams.getParams(activity,
				AdConstants.adTypeBanner);
		this.density = AppSettings.density;
		this.textColor = ColorPalette.colorDarkGray;
		this.highlightColor = ColorPalette.colorWhite;

		// Parameter values are in seconds; multiplying by 1000 turns a period of 10 into 10000 ms
		// and the fallback 6 into 6000.
		this.periodMs = AppUtils.getLong(params.get(AdParams.period), 6) * 1000;
		this.initialDelayMs = AppUtils.getLong(params.get(AdParams.delay), 6) * 1000;
		this.scale = AppUtils.getFloat(params.get(AdParams.scale), 1.0f);

		// Scale is kept between 0.5 and 1.2 before it sizes the icon, arrow, banner height and
		// text.
		if (scale >= 1.2f) {
			scale = 1.2f;
		}
		if (scale < 0.5f) {
			scale = 0.5f;
		}

		// Text sizes are clamped after scaling: at scale 0.8 the title is 12.8, raised to 14, and
		// the subtitle is 11.2 and stays; at 1.2 they reach 16 and 14.
		titleSize = titleSize * scale;
		if (titleSize > 16) {
			titleSize = 16;
		}
		if (titleSize < 14) {
			titleSize = 14;
		}

		subtitleSize = subtitleSize * scale;
		if (subtitleSize > 14) {
			subtitleSize = 14;
		}
		if (subtitleSize < 10) {
			subtitleSize = 10;
		}
		
		this.setBackgroundResource(2130837504);

		// The icon is a 50 dp square times scale, for example 100 px at density 2 and scale 1.
		LayoutParams sl = new LayoutParams((int) (50 * density * scale),
				(int) (50 * density * scale));
		sl.addRule(CENTER_VERTICAL);
		sl.addRule(ALIGN_PARENT_LEFT);
		iconView = new ImageView(this.getContext());
		// Id 100 anchors the centre layout's RIGHT_OF rule; changing it breaks that placement.
		iconView.setId(100);
		int padding = (int) (density);
		iconView.setPadding(padding, padding, padding, padding);
		iconView.setImageResource(2130837532);
		this.addView(iconView, sl);

		RelativeLayout centerLayout = new RelativeLayout(this.getContext());
		LayoutParams tl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tl.addRule(CENTER_VERTICAL);
		tl.addRule(RIGHT_OF, 100);
		tl.leftMargin = (int) (density * 10);
		this.addView(centerLayout, tl);

		this.titleView = new TextView(this.getContext());
		titleView.setTextSize(titleSize);
		titleView.setText("Featured Games");
		titleView.setTextColor(textColor);
		titleView.getPaint().setFakeBoldText(true);
		// Id 200 anchors the subtitle's BELOW and ALIGN_LEFT rules.
		titleView.setId(200);
		LayoutParams textTitleLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textTitleLp.addRule(ALIGN_PARENT_LEFT);
		centerLayout.addView(titleView, textTitleLp);

		subtitleView = new TextView(this.getContext());
		subtitleView.setTextSize(subtitleSize);
		subtitleView.setTextColor(textColor);
		subtitleView.setId(300);
		subtitleView.setText("More Games Launched On Google Play!");
		subtitleView.getPaint().setFakeBoldText(true);
		LayoutParams textsubtitleLp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textsubtitleLp.addRule(BELOW, 200);
		textsubtitleLp.addRule(ALIGN_LEFT, 200);
		centerLayout.addView(subtitleView, textsubtitleLp);

		LayoutParams alp = new LayoutParams((int) (24 * density * scale),
				(int) (24 * density * scale));
		alp.addRule(CENTER_VERTICAL);
		alp.addRule(ALIGN_PARENT_RIGHT);
		arrowView = new ImageView(this.getContext());
		arrowView.setImageResource(2130837507);
		centerLayout.addView(arrowView, alp);

		setOnClickListener(new BannerClickListener(this));

		DebugLog.logWithTag("ADB", "create adb ");
		// Height is 56 dp times scale; width is the shorter screen side, so it is the same in
		// either orientation.
		this.bannerHeight = (int) ((56f * this.density * this.scale));
		this.bannerWidth = Math.min(AppSettings.screenHeight,
				AppSettings.screenWidth);

		// The banner initial settings
		handler.sendEmptyMessageDelayed(MSG_INIT, 2 * 1000);
		// START begins window polling right away, while INIT, queued two seconds later, loads the
		// first ad.
		handler.sendEmptyMessage(MSG_START);
	}

	/**
	 * Runs on the handler thread for MSG_TOGGLE after loadAd sets currentAd. It reapplies the
	 * banner size, flips colorSwapped, picks one of two random highlight looks or the default
	 * look, fills the views from currentAd or from placeholders, then plays an animation and
	 * advances adCounter.
	 */
	final void restyle() {
		// Layout params stay null until the banner is added to a parent, so sizing is skipped
		// before then.
		if (getLayoutParams() != null) {
			getLayoutParams().width = bannerWidth;
			getLayoutParams().height = bannerHeight;
			this.setLayoutParams(getLayoutParams());
		}

		colorSwapped = !colorSwapped;
		
		if (colorSwapped) {
			// Swap the banner layout
			if (random.nextBoolean()) {
				this.setBackgroundResource(2130837528);
				arrowView.setImageResource(2130837522);
			} else {
				this.setBackgroundResource(2130837505);
				arrowView.setImageResource(2130837506);
			}
			this.titleView.setTextColor(highlightColor);
			this.subtitleView.setTextColor(highlightColor);
		} else {
			this.setBackgroundResource(2130837504);
			this.titleView.setTextColor(textColor);
			this.subtitleView.setTextColor(textColor);
			arrowView.setImageResource(2130837521);
		}

		if (currentAd != null) {
			// Only the cache is consulted, keyed by the MD5 of the icon string; nothing is fetched
			// here.
			Bitmap cachedIcon = BitmapCache.getBitmap(AppUtils
					.md5(currentAd.icon));
			iconView.setImageBitmap(cachedIcon);
			this.titleView
					.setText(TextUtils.isEmpty(currentAd.name) ? "Featured Game"
							: currentAd.name);
			// With adCounter at 5, an empty description falls back to entry 5 % 4 = 1.
			this.subtitleView
					.setText(TextUtils.isEmpty(currentAd.desc) ? (DEFAULT_DESCRIPTIONS[adCounter
							% DEFAULT_DESCRIPTIONS.length])
							: currentAd.desc);
		} else {
			iconView.setImageResource(2130837532);
			this.titleView.setText("Featured Games");
			this.subtitleView.setText("More Games Launched On Google Play!");
		}
		// The animation is chosen by the same counter before it is advanced, so description and
		// animation move in step.
		this.startAnimation(AnimationPresets.mainAnimations[adCounter
				% AnimationPresets.mainAnimations.length]);
		adCounter += 1;
	}

	/**
	 * Runs for MSG_INIT, which the constructor posts once. It prefers the stored ad when that has
	 * a package name, fills any empty execount or sumcount from the banner parameters, and accepts
	 * it only if primaryLoaded is still false and checkAdParams passes; otherwise it builds one
	 * with buildAdParams. Unlike restyle, it neither flips colorSwapped nor advances adCounter.
	 */
	final void loadInitialAd() {
		ApplicationListener app = (ApplicationListener) activity
				.getApplication();
		Map<String, String> params = AdParams.getParams(activity,
				AdConstants.adTypeBanner);
		boolean isPortrait = AppUtils.isPortrait(activity);

		Map<String, String> stat = null;
		stat = AdParams.getNewParams(activity);
		if (stat.get(AdParams.pname) != null) {
			if (TextUtils.isEmpty(stat.get(AdParams.execount))) {
				stat.put(AdParams.execount, params.get(AdParams.execount));
			}
			if (TextUtils.isEmpty(stat.get(AdParams.sumcount))) {
				stat.put(AdParams.sumcount, params.get(AdParams.sumcount));
			}
			if (!primaryLoaded && app.checkAdParams(stat, isPortrait, true)) {
				primaryLoaded = true;
				// Marking the source as local makes the first switchAd flip to the remote config.
				fromLocalConfig = true;
			} else {
				stat = app.buildAdParams(params, AdConstants.adTypeBanner, isPortrait);
			}
		} else {
			stat = app.buildAdParams(params, AdConstants.adTypeBanner, isPortrait);
		}

		if (stat != null && stat.size() > 0) {
			String pname = stat.get(AdParams.pname);
			AppInfo cached = app.getApp(pname);

			currentAd = new AppInfo();
			currentAd.pname = pname;
			// Metadata from getApp, when present, wins over the parameter values for name,
			// description and icon.
			currentAd.name = cached != null ? cached.name : stat.get(AdParams.name);
			currentAd.desc = cached != null ? cached.desc : stat.get(AdParams.desc);
			currentAd.icon = cached !=null ? cached.icon : stat.get(AdParams.img);
			currentAd.url = "market://details?id=" + pname;

			DebugLog.logWithTag("ADB.Init", "initAd:" + currentAd.toString());

			this.titleView.setTextColor(textColor);
			this.subtitleView.setTextColor(textColor);
			arrowView.setImageResource(2130837521);
			Bitmap cachedIcon = BitmapCache.getBitmap(AppUtils
					.md5(currentAd.icon));
			iconView.setImageBitmap(cachedIcon);
			this.titleView
					.setText(TextUtils.isEmpty(currentAd.name) ? "Featured Game"
							: currentAd.name);
			this.subtitleView
					.setText(TextUtils.isEmpty(currentAd.desc) ? (DEFAULT_DESCRIPTIONS[adCounter
							% DEFAULT_DESCRIPTIONS.length])
							: currentAd.desc);
			adState = 1;
		} else {
			adState = -1;
		}
	}

	/**
	 * Runs for MSG_NEXT. Flipping fromLocalConfig first makes successive calls alternate between
	 * the stored ad and the remote "ad_oms" config; each falls back to buildAdParams when empty or
	 * rejected. On success it uses a fixed highlight look rather than restyle's random one and
	 * does not advance adCounter; on failure it shows the banner and resets loadCount, leaving
	 * adState unchanged.
	 */
	final void switchAd() {
		ApplicationListener app = (ApplicationListener) activity
				.getApplication();

		Map<String, String> params = AdParams.getParams(activity,
				AdConstants.adTypeBanner);
		boolean isPortrait = AppUtils.isPortrait(activity);
		Map<String, String> stat = null;

		// Alternate between the locally stored ad and the remote "ad_oms" config
		fromLocalConfig = !fromLocalConfig;
		if (fromLocalConfig) {
			stat = AdParams.getNewParams(activity);
			if (stat.get(AdParams.pname) != null) {
				if (TextUtils.isEmpty(stat.get(AdParams.execount))) {
					stat.put(AdParams.execount, params.get(AdParams.execount));
				}
				if (TextUtils.isEmpty(stat.get(AdParams.sumcount))) {
					stat.put(AdParams.sumcount, params.get(AdParams.sumcount));
				}
				if (!app.checkAdParams(stat, isPortrait, true)) {
					stat = app.buildAdParams(params, AdConstants.adTypeBanner, isPortrait);
				}
			} else {
				stat = app.buildAdParams(params, AdConstants.adTypeBanner, isPortrait);
			}
		} else {
			// The remote value is parsed into a map; an empty map means no remote ad and falls
			// through to buildAdParams.
			stat = AppUtils.parseMap(MobclickAgent.getConfigParams(app,
					"ad_oms"));
			if (stat.size() > 0) {
				if (TextUtils.isEmpty(stat.get(AdParams.execount))) {
					stat.put(AdParams.execount, params.get(AdParams.execount));
				}
				if (TextUtils.isEmpty(stat.get(AdParams.sumcount))) {
					stat.put(AdParams.sumcount, params.get(AdParams.sumcount));
				}
				if (!app.checkAdParams(stat, isPortrait, true)) {
					stat = app.buildAdParams(params, AdConstants.adTypeBanner, isPortrait);
				}
			} else {
				stat = app.buildAdParams(params, AdConstants.adTypeBanner, isPortrait);
			}
		}

		if (stat != null && stat.size() > 0) {
			String pname = stat.get(AdParams.pname);
			AppInfo cached = app.getApp(pname);

			currentAd = new AppInfo();
			currentAd.pname = pname;
			currentAd.name = cached != null ? cached.name : stat.get(AdParams.name);
			currentAd.desc = cached != null ? cached.desc : stat.get(AdParams.desc);
			currentAd.icon = cached != null ? cached.icon : stat.get(AdParams.img);
			currentAd.url = "market://details?id=" + pname;

			DebugLog.logWithTag("ADB.NextAd", "nextAd:" + currentAd.toString());

			colorSwapped = !colorSwapped;
			if (colorSwapped) {
				this.setBackgroundResource(2130837505);
				this.titleView.setTextColor(highlightColor);
				this.subtitleView.setTextColor(highlightColor);
				arrowView.setImageResource(2130837506);
			} else {
				this.setBackgroundResource(2130837504);
				this.titleView.setTextColor(textColor);
				this.subtitleView.setTextColor(textColor);
				arrowView.setImageResource(2130837521);
			}
			Bitmap cachedIcon = BitmapCache.getBitmap(AppUtils
					.md5(currentAd.icon));
			iconView.setImageBitmap(cachedIcon);
			this.titleView
					.setText(TextUtils.isEmpty(currentAd.name) ? "Featured Game"
							: currentAd.name);
			this.subtitleView
					.setText(TextUtils.isEmpty(currentAd.desc) ? (DEFAULT_DESCRIPTIONS[adCounter
							% DEFAULT_DESCRIPTIONS.length])
							: currentAd.desc);
			adState = 1;
		} else {
			handler.sendEmptyMessage(MSG_POPUP);
			loadCount = 0;
		}
	}

	/**
	 * Called by AdLoadTask on the timer thread, so it only builds the model and posts MSG_TOGGLE
	 * for restyle to update the views. It uses buildAdParams alone, never the stored or remote
	 * sources. When nothing is available it shows the banner, queues switchAd two seconds later if
	 * the stored ad was accepted at start-up, and resets loadCount.
	 */
	public final void loadAd() {
		ApplicationListener app = (ApplicationListener) activity
				.getApplication();
		Map<String, String> params = AdParams.getParams(activity,
				AdConstants.adTypeBanner);
		boolean isPortrait = AppUtils.isPortrait(activity);
		Map<String, String> stat = null;

		stat = app.buildAdParams(params, AdConstants.adTypeBanner, isPortrait);

		if (stat != null && stat.size() > 0) {
			String pname = stat.get(AdParams.pname);
			AppInfo cached = app.getApp(pname);

			currentAd = new AppInfo();
			currentAd.pname = pname;
			currentAd.name = cached != null ? cached.name : stat.get(AdParams.name);
			currentAd.desc = cached != null ? cached.desc : stat.get(AdParams.desc);
			currentAd.icon = cached != null ? cached.icon : stat.get(AdParams.img);
			currentAd.url = "market://details?id=" + pname;

			DebugLog.logWithTag("ADB", currentAd.toString());
			handler.sendEmptyMessage(MSG_TOGGLE);
			adState = 1;
		} else {
			handler.sendEmptyMessage(MSG_POPUP);
			if(primaryLoaded){
				handler.sendEmptyMessageDelayed(MSG_NEXT,  2000);
			}
			loadCount = 0;
			adState = adState < 0 ? 0 : adState;
		}
	}

	/**
	 * The null check makes repeated START messages harmless; polling begins immediately and
	 * repeats every 1000 ms.
	 */
	final void startWindowCheck() {
		if (cycleTimer == null) {
			cycleTimer = new Timer();
			cycleTimer
					.schedule(new WindowCheckTask(this), 0, 1000);
		}
	}

	/**
	 * WindowCheckTask calls this every second, so the null check keeps a single timer. With delay
	 * and period both 6000 ms, loads run at 6 s, 12 s and so on; after a pause, a new timer waits
	 * the full delay again.
	 */
	final void startLoadTimer() {
		if (loadTimer == null) {
			DebugLog.logWithTag("ADB", "new Ad..");
			// Create a view switch timer
			loadTimer = new Timer();
			loadTimer.scheduleAtFixedRate(new AdLoadTask(this), initialDelayMs,
					periodMs);
		}
	}

	/**
	 * Nulling both timers lets the start methods create them again later.
	 */
	final void stopAds() {
		DebugLog.logWithTag("ADB", "stop ad");
		if (cycleTimer != null) {
			cycleTimer.cancel();
			cycleTimer = null;
		}
		if (loadTimer != null) {
			loadTimer.cancel();
			loadTimer = null;
		}
		// for GC
		this.removeAllViews();
		System.gc();
	}

	/**
	 * Unlike restyle, this does not check for null layout params, so the banner must already be
	 * attached to a parent.
	 */
	public void refreshLayout() {
		DebugLog.logWithTag("ADB", "requestLayout");
		getLayoutParams().width = bannerWidth;
		getLayoutParams().height = bannerHeight;
		this.setLayoutParams(getLayoutParams());
	}

	/**
	 * Logs a "banner_event" analytics event with the package name or "unknown", then opens the
	 * store page for currentAd, or the more-games screen if no ad has been set.
	 */
	public void onAdClick() {
		ApplicationListener app = (ApplicationListener) activity.getApplication();
		MobclickAgent.onEvent(activity, "banner_event",
				app.buildStatsParams("adview", currentAd != null ? currentAd.pname : "unknown"));
		if (null != currentAd) {
			app.openAppStore(activity, currentAd);
		} else {// No ad loaded yet, so fall back to the more-games screen.
			AdManager.showMoreAdOnUi(this.activity);
		}
	}

	/**
	 * True once the shared adCounter reaches bannerOvertimes times bannerCycleTimes, for example
	 * 15 restyles for 3 and 5; only restyle advances the counter.
	 */
	public boolean isLimitReached() {
		int cycTimes = AdConstants.bannerOvertimes * AdConstants.bannerCycleTimes;
		boolean overWatch = adCounter >= cycTimes;
		DebugLog.logWithTag("ADB", "AD_COUNTER:" + adCounter
				+ ",AD_BANNER_OVERTIMES:" + AdConstants.bannerOvertimes
				+ ",AD_BANNER_CYCLE_TIMES:" + AdConstants.bannerCycleTimes);
		return overWatch;
	}
}
