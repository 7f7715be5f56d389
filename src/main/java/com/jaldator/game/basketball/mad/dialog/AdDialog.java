/*
 * Shows a full-screen, translucent quit dialog that pairs an ad view with a yes/no prompt, and
 * reports which control closed it. onCreate picks the compact or wide layout from
 * AdConstants.quitAds and from whether the medium rectangle ad has loaded. Both builders place
 * their views using fixed view ids, call setListeners and start a slide-in animation;
 * onBackPressed reuses that animation's index to pick the matching slide-out. The listener classes
 * in this package read and write the dialog's package-private fields (action, adParams,
 * appListener, activity, callbacks, bgClickCount). DismissListener advances the static showCount,
 * which rotates the backgrounds and fonts from one showing to the next.
 */
package com.jaldator.game.basketball.mad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.AdManager;
import com.jaldator.game.basketball.mad.ApplicationListener;
import com.jaldator.game.basketball.mad.AppSettings;
import com.jaldator.game.basketball.mad.util.AdParams;
import com.jaldator.game.basketball.mad.util.AnimationPresets;
import com.jaldator.game.basketball.mad.util.AppUtils;
import com.jaldator.game.basketball.mad.util.BitmapCache;
import com.jaldator.game.basketball.mad.util.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AdDialog extends Dialog {
	/**
	 * Shared by all instances and used only for the random layout choice when quitAds is negative.
	 */
	private static final Random random = new Random();
	/**
	 * Static rotation counter into AdConstants.promoAppsA. It advances each time the compact
	 * layout falls back to a built-in promo, so successive dialogs cycle through the list.
	 */
	private static int imageIndex = 0;
	/**
	 * Ad fields keyed by AdParams constants and plain strings such as "pname" and "anim". The
	 * compact layout fills it with promo data when it is empty, and the image and dismiss
	 * listeners read "pname" from it.
	 */
	Map adParams;
	RelativeLayout rootLayout;
	Activity activity;
	NoCallback noCallback;
	YesCallback yesCallback;
	private RelativeLayout backgroundLayout;
	private ImageView yesButton;
	private ImageView noButton;
	private ImageView closeButton;
	private ImageView adImage;
	/**
	 * Background drawable resource ids, picked by showCount modulo 3.
	 */
	private int[] backgrounds = { 2130837534, 2130837508, 2130837526 };
	/**
	 * DismissListener increments this on every dismissal. It indexes the backgrounds and font
	 * arrays and, when quitAds is 0, alternates the layout; it is package-private static so the
	 * listener can update it.
	 */
	static int showCount = 0;
	/**
	 * Used for titles in the compact layout and the wide portrait layout; the wide landscape
	 * layout uses fontsBasic.
	 */
	private static Typeface[] fontsMonospace = { Typeface.SERIF,
			Typeface.SANS_SERIF, Typeface.MONOSPACE, Typeface.DEFAULT_BOLD,
			Typeface.DEFAULT };
	private static Typeface[] fontsBasic = { Typeface.SERIF,
			Typeface.SANS_SERIF, Typeface.DEFAULT_BOLD, Typeface.DEFAULT };
	ApplicationListener appListener ;
	/**
	 * Click listeners set this before dismissing. DismissListener treats an empty value as a back
	 * press or outside dismissal and reports it as "back".
	 */
	String action;
	/**
	 * Taps on the frame for this instance only; every tenth tap dismisses the dialog.
	 */
	int bgClickCount;
	/**
	 * Slide-in index chosen by the layout builder. onBackPressed takes it modulo the slide-out
	 * array length to pick the exit animation.
	 */
	private int animationIndex = 0;

	public AdDialog(Activity activity, YesCallback callback) {
		// Full-screen translucent theme with no title bar; the dim behind it is added in onCreate.
		super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.activity = activity;
		// The Activity's Application must implement ApplicationListener, otherwise this cast
		// throws ClassCastException.
		appListener = (ApplicationListener)activity.getApplication();
		this.yesCallback = callback;
		// One object can serve both buttons: if the yes callback also implements NoCallback, it
		// receives onNo as well.
		if (callback instanceof NoCallback) {
			noCallback = (NoCallback) callback;
		}
		// Starts empty, so the compact layout shows a built-in promo unless setAdParams supplies a
		// filled map.
		adParams = new HashMap();
	}

	/**
	 * Lays out around AdManager.mediumRectangleAd; onCreate calls this only when that ad exists
	 * and its load status is 1.
	 */
	private void buildWideLayout() {

		// Scale factors against a 480x800 reference screen: minScale comes from the short side and
		// maxScale from the long side. For example, 720x1280 gives minScale 1.5 and maxScale 1.6.
		float minScale = Math.min(AppSettings.screenWidth,
				AppSettings.screenHeight) / 480.0f;
		float maxScale = Math.max(AppSettings.screenWidth,
				AppSettings.screenHeight) / 800.0f;

		int adWidth = (int) (305.0 * AppSettings.density);
		int adHeight = (int) (255.0 * AppSettings.density);

		int dialogWidth = (int) (315.0 * AppSettings.density);
		// Example: density 2 and minScale 1.5 give 530 + 60 = 590 px.
		int dialogHeight = (int) (265.0 * AppSettings.density)
				+ (int) (40 * minScale);

		int imageBglH = (int) (150.0 * AppSettings.density);

		// In portrait with ad params, the frame grows by imageBglH to make room for the promo
		// image stacked under the ad.
		if (AppUtils.isPortrait(activity) && adParams != null
				&& adParams.size() > 0) {
			dialogHeight += imageBglH;
		}
		rootLayout = new RelativeLayout(activity);
		// 对话框主layout
		backgroundLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params_root = new RelativeLayout.LayoutParams(
				dialogWidth, dialogHeight);
		// Rotates the frame image per showing; for example, showCount 4 picks index 1.
		backgroundLayout.setBackgroundResource(backgrounds[showCount
				% backgrounds.length]);
		// Id 100 anchors the close button (ABOVE, ALIGN_RIGHT) and the button row (BELOW). Ids
		// 101, 105, 106 and 205 form the chain the later views hang from.
		backgroundLayout.setId(100);
		params_root.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(backgroundLayout, params_root);

		// add close button
		closeButton = new ImageView(activity);
		RelativeLayout.LayoutParams params_close = new RelativeLayout.LayoutParams(
				(int) (40 * minScale), (int) (46 * minScale));
		params_close.addRule(RelativeLayout.ABOVE, 100);
		params_close.addRule(RelativeLayout.ALIGN_RIGHT, 100);
		// Negative margins pull the close button over the frame's top-right corner.
		params_close.rightMargin = (int) (-15 * minScale);
		params_close.bottomMargin = (int) (-15 * maxScale);
		closeButton.setImageResource(2130837543);
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		closeButton.setId(101);
		rootLayout.addView(closeButton, params_close);

		DebugLog.logWithTag("Ads.adViewRect.Admob", "width:"
				+ AdManager.mediumRectangleAd.getWidth() + ",height:"
				+ AdManager.mediumRectangleAd.getHeight());

		// add admob view

		RelativeLayout.LayoutParams params_admob = new RelativeLayout.LayoutParams(
				adWidth, adHeight);
		params_admob.topMargin = (int)(5 * maxScale);
		params_admob.addRule(RelativeLayout.BELOW, 101);
		params_admob.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Id 105 lets the promo image, or in landscape the button row, sit directly below the ad.
		AdManager.mediumRectangleAd.setId(105);
		if (AdManager.mediumRectangleAd != null) {
			// A view can have only one parent. The shared ad view must be detached from any
			// earlier host, or addView throws IllegalStateException.
			if (AdManager.mediumRectangleAd.getParent() != null) {
				((ViewGroup) AdManager.mediumRectangleAd.getParent())
						.removeView(AdManager.mediumRectangleAd);
			}
		}
		rootLayout.addView(AdManager.mediumRectangleAd, params_admob);

		// Tracks the lowest stacked view, so the portrait title goes under the image when there is
		// one and under the ad otherwise.
		int lastId = 105;
		// add custom image
		adImage = new ImageView(activity);
		if (AppUtils.isPortrait(activity) && adParams != null
				&& adParams.size() > 0) {
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			RelativeLayout.LayoutParams params_img = new RelativeLayout.LayoutParams(
					dialogWidth - (int) (5 * minScale), imageBglH);
			params_img.addRule(RelativeLayout.BELOW, 105);
			params_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_img.topMargin = (int) (2 * maxScale);
			// The image comes from BitmapCache, keyed by the MD5 of the ad's img value.
			Bitmap bitmap = BitmapCache.getBitmap(AppUtils.md5((String)  adParams.get(AdParams.img)));
			adImage.setImageBitmap(bitmap);
			adImage.setId(106);
			int padding = (int) (5.0 * AppSettings.density);
			adImage.setPadding(padding, 1, padding, 1);
			adImage.setBackgroundColor(Color.WHITE);
			rootLayout.addView(adImage, params_img);
			lastId = 106;
		}

		// In portrait, the title sits under the stack and a horizontal yes/no row sits below the
		// frame. In landscape, one row under the ad holds yes on the left, the title in the centre
		// and no on the right.
		if (AppUtils.isPortrait(activity)) {
			// tit layout
			TextView dialogTit = new TextView(activity);
			RelativeLayout.LayoutParams params_dtit = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					(int) (40 * minScale));
			params_dtit.addRule(RelativeLayout.BELOW, lastId);
			params_dtit.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_dtit.topMargin = (int) (2.5 * minScale);
			dialogTit.setBackgroundColor(Color.TRANSPARENT);
			dialogTit.setTextSize(16);
			dialogTit.setGravity(Gravity.CENTER_HORIZONTAL);
			dialogTit.getPaint().setFakeBoldText(true);
			String titTxt = AdConstants.quitPrompt;
			dialogTit.setTypeface(fontsMonospace[showCount
					% fontsMonospace.length]);
			dialogTit.setText(titTxt);
			dialogTit.setSingleLine(true);
			// A marquee needs a single line, and setFocusable lets the view take the focus it
			// scrolls with; a repeat limit of -1 loops it without end.
			dialogTit.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			dialogTit.setMarqueeRepeatLimit(-1);
			dialogTit.setFocusable(true);
			dialogTit.setTextColor(Color.BLACK);
			dialogTit.setId(205);
			rootLayout.addView(dialogTit, params_dtit);

			// 按钮
			LinearLayout buttonLayout = new LinearLayout(activity);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			RelativeLayout.LayoutParams params_b = new RelativeLayout.LayoutParams(
					dialogWidth, (int) (75 * minScale));
			// The row is anchored below the frame (id 100), not below the title, so the buttons
			// sit outside the background image.
			params_b.addRule(RelativeLayout.BELOW, 100);
			params_b.topMargin = (int) (5 * maxScale);
			params_b.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonLayout.setBackgroundColor(Color.TRANSPARENT);
			rootLayout.addView(buttonLayout, params_b);

			// yes 按钮
			yesButton = new ImageView(activity);
			LinearLayout.LayoutParams params_yes = new LinearLayout.LayoutParams(
					(int) (100 * minScale), (int) (60 * minScale));
			yesButton.setImageResource(2130837544);
			yesButton.setBackgroundColor(Color.TRANSPARENT);
			buttonLayout.addView(yesButton, params_yes);

			// no 按钮
			noButton = new ImageView(activity);
			LinearLayout.LayoutParams params_no = new LinearLayout.LayoutParams(
					(int) (100 * minScale), (int) (60 * minScale));
			// Spaces the no button 100 scaled units to the right of yes.
			params_no.leftMargin = (int) (100 * minScale);
			noButton.setImageResource(2130837537);
			noButton.setBackgroundColor(Color.TRANSPARENT);
			buttonLayout.addView(noButton, params_no);
		} else {
			RelativeLayout buttonLayout = new RelativeLayout(activity);
			RelativeLayout.LayoutParams params_b = new RelativeLayout.LayoutParams(
					dialogWidth, (int) (45 * minScale));
			// The landscape row goes directly under the ad, since no promo image is added in
			// landscape.
			params_b.addRule(RelativeLayout.BELOW, 105);
			params_b.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rootLayout.addView(buttonLayout, params_b);

			TextView dialogTit = new TextView(activity);
			RelativeLayout.LayoutParams params_dtit = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					(int) (40 * minScale));
			params_dtit.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_dtit.topMargin = (int) (2.5 * minScale);
			dialogTit.setBackgroundColor(Color.TRANSPARENT);
			dialogTit.setTextSize(16);
			dialogTit.setGravity(Gravity.CENTER_HORIZONTAL);
			dialogTit.getPaint().setFakeBoldText(true);
			String titTxt = AdConstants.quitPrompt;
			dialogTit.setTypeface(fontsBasic[showCount % fontsBasic.length]);
			dialogTit.setText(titTxt);
			dialogTit.setSingleLine(true);
			dialogTit.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			dialogTit.setMarqueeRepeatLimit(-1);
			dialogTit.setFocusable(true);
			dialogTit.setTextColor(Color.BLACK);
			buttonLayout.addView(dialogTit, params_dtit);

			// yes button
			yesButton = new ImageView(activity);
			RelativeLayout.LayoutParams params_yes = new RelativeLayout.LayoutParams(
					(int) (70 * minScale), (int) (45 * minScale));
			params_yes.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			yesButton.setImageResource(2130837544);
			yesButton.setBackgroundColor(Color.TRANSPARENT);
			buttonLayout.addView(yesButton, params_yes);

			// no Button
			noButton = new ImageView(activity);
			RelativeLayout.LayoutParams params_no = new RelativeLayout.LayoutParams(
					(int) (70 * minScale), (int) (45 * minScale));
			params_no.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			noButton.setImageResource(2130837537);
			noButton.setBackgroundColor(Color.TRANSPARENT);
			buttonLayout.addView(noButton, params_no);
		}
		setContentView(rootLayout);
		setListeners();
		// The wide layout always uses the first slide-in, so a back press plays
		// slideOutAnimations[0].
		animationIndex=0;
		Animation a = AnimationPresets.slideAnimations[0];
		rootLayout.startAnimation(a);
	}
	
	
	/**
	 * 紧凑型layout
	 */
	private void buildCompactLayout() {

		// Builds a promo image with an optional standard banner under it, then a title and a
		// yes/no row below the frame.
		float minScale = Math.min(AppSettings.screenWidth,
				AppSettings.screenHeight) / 480.0f;
		float maxScale = Math.max(AppSettings.screenWidth,
				AppSettings.screenHeight) / 800.0f;

		int adWidth = (int) (320.0 * AppSettings.density);
		int adHeight = (int) (50.0 * AppSettings.density);

		// The banner is used only when it exists and its load status is 1; it adds adHeight to the
		// frame.
		boolean useAdBanner = AdManager.standardBannerAd != null && AdManager.standardBannerLoadStatus==1;
		int dialogWidth = (int) (320.0 * AppSettings.density);
		int dialogHeight = (int) (295 * minScale);
		if (useAdBanner) {
			dialogHeight += adHeight;
		}
		// The frame is 435 scaled units wide but never narrower than the banner. For example,
		// density 2 and minScale 1.5 give max(652, 640) = 652.
		int badgeWidth = Math.max((int)(435*minScale), adWidth);
		rootLayout = new RelativeLayout(activity);
		// 对话框主layout
		backgroundLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params_root = new RelativeLayout.LayoutParams(
				badgeWidth, dialogHeight);
		backgroundLayout.setBackgroundResource(backgrounds[showCount
				% backgrounds.length]);
		backgroundLayout.setId(100);
		params_root.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(backgroundLayout, params_root);

		// add close button
		closeButton = new ImageView(activity);
		RelativeLayout.LayoutParams params_close = new RelativeLayout.LayoutParams(
				(int) (45 * minScale), (int) (45 * minScale));
		params_close.addRule(RelativeLayout.ABOVE, 100);
		params_close.addRule(RelativeLayout.ALIGN_RIGHT, 100);
		params_close.rightMargin = (int) (-15 * minScale);
		params_close.bottomMargin = (int) (-10 * maxScale);
		closeButton.setImageResource(2130837509);
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		closeButton.setId(101);
		rootLayout.addView(closeButton, params_close);

		// add custom image
		adImage = new ImageView(activity);
		adImage.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams params_img = new RelativeLayout.LayoutParams(
				badgeWidth - (int) (5 * minScale), (int)(235*minScale));
		params_img.addRule(RelativeLayout.BELOW, 101);
		params_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params_img.topMargin = (int) (5 * maxScale);
		// With supplied params, shows the cached ad image; with an empty map, shows the next
		// built-in promo from AdConstants.promoAppsA.
		if (adParams != null && adParams.size() > 0) {
			Bitmap bitmap = BitmapCache.getBitmap(AppUtils.md5((String)  adParams.get(AdParams.img)));
			adImage.setImageBitmap(bitmap);
		} else {
			// Example: with 3 promo entries and imageIndex 4, entry 1 is shown.
			int index = imageIndex % AdConstants.promoAppsA.length;
			String[] apkInfo = AdConstants.promoAppsA[index];
			String tmpPck = apkInfo[0];
			String tmpPic = apkInfo[1];
			// Drops the first character of the picture name, then resolves it through
			// AppUtils.getInt with a fixed fallback resource id.
			tmpPic = tmpPic.substring(1);
			adImage.setImageResource(AppUtils.getInt(tmpPic, 2130837517));
			// Stores the promo package so ImageClickListener opens it and DismissListener reports
			// it.
			adParams.put(AdParams.pname, tmpPck);
			// Builds the icon name from the last package segment: "a.b.game" gives "game_ic.png".
			// If there is no dot, or the only dot is first, img is left unset.
			int indexPck = tmpPck.lastIndexOf(".");
			if (indexPck > 0) {
				tmpPic = tmpPck.substring(indexPck + 1);
				tmpPic += "_ic.png";
				adParams.put(AdParams.img, tmpPic);
			}
			imageIndex++;
		}
		adImage.setId(105);
		int padding = (int) (3 * minScale);
		adImage.setPadding(padding, 1, padding, 1);
		adImage.setBackgroundColor(Color.WHITE);
		rootLayout.addView(adImage, params_img);

		int lastId = 105;

		// The banner stacks under the image as id 106, so through lastId the title follows it.
		if (useAdBanner) {
			ViewGroup tmpP = ((ViewGroup) AdManager.standardBannerAd.getParent());
			if( tmpP != null){
				tmpP.removeView(AdManager.standardBannerAd);
			}
			AdManager.standardBannerAd.setId(106);
			RelativeLayout.LayoutParams params_admob = new RelativeLayout.LayoutParams(
					adWidth, adHeight);
			params_admob.topMargin = (int) (5 * minScale);
			params_admob.addRule(RelativeLayout.BELOW, 105);
			params_admob.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rootLayout.addView(AdManager.standardBannerAd, params_admob);
			lastId = 106;
		}

		// tit layout
		TextView dialogTit = new TextView(activity);
		RelativeLayout.LayoutParams params_dtit = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (45 * minScale));
		params_dtit.topMargin = (int) (2.5 * minScale);
		// The title goes under the banner when it was added, otherwise under the image.
		params_dtit.addRule(RelativeLayout.BELOW, lastId);
		params_dtit.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dialogTit.setBackgroundColor(Color.TRANSPARENT);
		dialogTit.setTextSize(16);
		dialogTit.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		dialogTit.getPaint().setFakeBoldText(true);
		String titTxt = AdConstants.quitPrompt;
		dialogTit.setTypeface(fontsMonospace[showCount % fontsMonospace.length]);
		dialogTit.setText(titTxt);
		dialogTit.setTextColor(Color.BLACK);
		dialogTit.setId(205);
		rootLayout.addView(dialogTit, params_dtit);

		// 按钮
		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams params_b = new RelativeLayout.LayoutParams(
				badgeWidth, (int) (72 * minScale));
		params_b.addRule(RelativeLayout.BELOW, 100);
		params_b.topMargin = (int) (5*maxScale);
		params_b.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttonLayout.setBackgroundColor(Color.TRANSPARENT);
		rootLayout.addView(buttonLayout, params_b);

		// yes 按钮
		yesButton = new ImageView(activity);
		LinearLayout.LayoutParams params_yes = new LinearLayout.LayoutParams(
				(int) (67 * minScale), (int) (67 * minScale));
		yesButton.setImageResource(2130837542);
		yesButton.setBackgroundColor(Color.TRANSPARENT);
		buttonLayout.addView(yesButton, params_yes);

		// no 按钮
		noButton = new ImageView(activity);
		LinearLayout.LayoutParams params_no = new LinearLayout.LayoutParams(
				(int) (67 * minScale), (int) (67 * minScale));
		params_no.leftMargin = (int) (100 * minScale);
		noButton.setImageResource(2130837541);
		noButton.setBackgroundColor(Color.TRANSPARENT);
		buttonLayout.addView(noButton, params_no);
		setContentView(rootLayout);
		setListeners();
		// With a banner, the first slide-in is used. Otherwise the "anim" entry, read through
		// AppUtils.getInt with default 0, picks one after Math.abs and modulo. For example, -5
		// with 4 animations gives 5 % 4 = 1.
		if (useAdBanner) {
			animationIndex=0;
			Animation a = AnimationPresets.slideAnimations[0];
			rootLayout.startAnimation(a);
		} else {
			animationIndex = AppUtils.getInt((String) adParams.get("anim"), 0);
			animationIndex = Math.abs(animationIndex);
			int tmp=animationIndex%AnimationPresets.slideAnimations.length;
			Animation a=AnimationPresets.slideAnimations[tmp];
			rootLayout.startAnimation(a);
		}
	}

	/**
	 * Must run after a builder has created the close, yes, no and image views and the frame,
	 * because it dereferences each. Every listener holds this dialog.
	 */
	private void setListeners() {
		closeButton.setOnClickListener(new CloseClickListener(this));
		yesButton.setOnClickListener(new YesClickListener(this));
		noButton.setOnClickListener(new NoClickListener(this));
		adImage.setOnClickListener(new ImageClickListener(this)); // 设置广告监听事件
		backgroundLayout.setOnClickListener(new BackgroundClickListener(this));
		// On any dismissal, reports untagged closes, shows the banner again and advances
		// showCount.
		this.setOnDismissListener(new DismissListener(this));
	}
	

	

	/**
	 * Replaces the ad map. Call it before the dialog is first shown, since onCreate's builders
	 * read the map.
	 */
	public void setAdParams(Map adParams) {
		this.adParams = adParams;
	}

	/**
	 * Instead of closing at once, plays the slide-out and lets AnimationDismissListener dismiss
	 * when it ends. action stays empty, so DismissListener records "back".
	 */
	@Override
	public void onBackPressed() {
		int tmp=Math.abs(animationIndex%AnimationPresets.slideOutAnimations.length);
		Animation a=AnimationPresets.slideOutAnimations[tmp];
		a.setAnimationListener(new AnimationDismissListener(this));
		rootLayout.startAnimation(a);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.logWithTag("Ads.adViewRect.Admob", "onCreate method call");
		// quitAds below zero picks at random, and zero alternates with showCount (even counts
		// compact, odd counts square). A positive value picks compact when odd and square when
		// even; for example, 4 gives 2.
		int showLayout = 0;
		// 布局选择: 1:紧凑, 2:中等
		if (AdConstants.quitAds < 0) {
			// nextInt(10) has five even and five odd results, so each layout has even odds.
			showLayout = (random.nextInt(10) % 2) + 1; // 随机取1-2
		} else if (AdConstants.quitAds == 0) {
			showLayout = showCount % 2 + 1;
		} else if (AdConstants.quitAds > 0) {
			showLayout = AdConstants.quitAds % 2;
			if (showLayout == 0) {
				showLayout = 2;
			}
		}
		switch (showLayout) {
		case 1: // Compact AD
			buildCompactLayout();
			break;
		case 2: // Square AD
			// Falls back to the compact layout when the medium rectangle ad is missing or not
			// loaded.
			if (AdManager.mediumRectangleAd != null && AdManager.mediumRectangleLoadStatus==1 ) {
				buildWideLayout();
			}else{
				buildCompactLayout();
			}
		}
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims whatever is behind the dialog window to 52 percent.
		params.dimAmount = 0.52f;
		getWindow().setAttributes(params);
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	}
	
	

}
