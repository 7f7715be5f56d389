/*
 * Shows a promotional overlay in one of three forms: a single large ad image, a portrait list with
 * one recommended app, or a landscape list with up to two apps, with each list placed under a
 * shared medium-rectangle banner. Callers build the launch Intent with createIntent or
 * createReceiverIntent. onCreate reads those extras back, picks a layout from the location-driven
 * style, and falls back to the single image when a list lacks cached images or a loaded banner; it
 * then plays an entry animation and may schedule an auto-close. The static counters shownCount and
 * listCursor persist across instances, so backgrounds, styles, animations and listed apps rotate
 * between shows. Closing goes through finishWithReport, which sends analytics and can open the
 * store, and lifecycle callbacks are forwarded to AdManager.
 */
package com.jaldator.game.basketball.mad.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jaldator.game.basketball.mad.AdManager;
import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.ApplicationListener;
import com.jaldator.game.basketball.mad.util.AdParams;
import com.jaldator.game.basketball.mad.util.AnimationPresets;
import com.jaldator.game.basketball.mad.util.AppUtils;
import com.jaldator.game.basketball.mad.util.BitmapCache;
import com.jaldator.game.basketball.mad.util.DebugLog;
import com.jaldator.game.basketball.mad.util.MarketStatus;
import com.jaldator.game.basketball.mad.AppSettings;
import com.jaldator.game.basketball.mad.model.AppInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdViewActivity extends Activity {
	
	/**
	 * Shared generator used when a negative style or a negative animIndex asks for a random
	 * choice.
	 */
	private static final Random random = new Random();
	
	/**
	 * Counts ads closed through finishWithReport in this process. It is read modulo array lengths
	 * to rotate backgrounds, style-0 layouts and animIndex-0 animations.
	 */
	private static int shownCount = 0;
	/**
	 * Read position into the application's app list. It advances once per inspected entry, skipped
	 * ones included, so each list show starts where the previous one stopped.
	 */
	private static int listCursor = 0;
	
	//Data variables
	private String adName;
	private String adImageUrl;
	/**
	 * Auto-close delay in milliseconds; zero or less disables the timer.
	 */
	private int duration;
	/**
	 * Fraction of the screen the single image occupies. A value of 1.0 or more means full screen,
	 * and 0 or less is replaced by a random value in showSingleAd.
	 */
	private float scale = 1.0f;
	private boolean isPortrait = true;
	/**
	 * Placement code compared against the AdConstants adType values to choose the style, the
	 * analytics event and the animation.
	 */
	private int location = 0;
	private boolean isFromNotification = false;
    private boolean isFromReceiver = false;
	/**
	 * A negative value picks a random animation, 0 cycles with shownCount, and a positive value is
	 * used modulo the animation count.
	 */
	private int animIndex = 0;
	/**
	 * Background drawables for the ad frame, indexed by shownCount; the list layouts use only the
	 * first three.
	 */
	private int[] backgroundResIds = {
	  2130837534,
	  2130837508,
	  2130837526,
	  2130837504};
	
	/**
	 * Record for the advertised package, built in onCreate and needed by finishWithReport for
	 * reporting and opening the store.
	 */
	private AppInfo adInfo = null;
	
	RelativeLayout rootLayout;
	ImageView adImageView;
	InterstitialAd interstitial;
	
	/**
	 * Returns null unless the device is online, debug mode is on, or location is the 'more'
	 * placement, and additionally the market status is active; callers must check for null. Param
	 * values are strings parsed with defaults, e.g. duration "5" becomes 5000 ms and a missing
	 * scale becomes 0.85.
	 */
	public static Intent createIntent(Activity activity, Map params) {
        Intent intent = null;

        int location = AppUtils.getInt((String) params.get(AdParams.location), 0);

        if (AppUtils.isNetworkConnected(activity)
                || AppSettings.isDebugMode()  // 开发者调试时可以离线显示广告。
                || location == AdConstants.adTypeMore)
        {
            if (MarketStatus.isActive(AppSettings.getGpStatus())) {
                String pname = (String) params.get(AdParams.pname);
                String adImg = (String) params.get(AdParams.img);
                int duration = AppUtils.getInt((String) params.get(AdParams.duration), 0) * 1000;
                float scale = AppUtils.getFloat((String) params.get(AdParams.scale), 0.85f);
                boolean isPortrait = AppUtils.isPortrait(activity);
                boolean isFromNotification = AppUtils.getBoolean((String) params.get(AdParams.isFromNotification), false);
                int anim = AppUtils.getInt((String) params.get(AdParams.anim), 0);

                intent = new Intent();

                intent.putExtra(AdParams.pname, pname);
                intent.putExtra(AdParams.img, adImg);
                intent.putExtra(AdParams.duration, duration);
                intent.putExtra(AdParams.scale, scale);
                intent.putExtra(AdParams.location, location);
                // Orientation comes from the calling activity, not from params, so the ad matches
                // the screen it was opened over.
                intent.putExtra(AdParams.port, isPortrait);
                intent.putExtra(AdParams.isFromNotification, isFromNotification);
                intent.putExtra(AdParams.anim, anim);
                intent.setClass(activity, AdViewActivity.class);
            }
        }
        return intent;
    }

    /**
     * Carries only the receiver flag, so every other extra falls back to the readIntentExtras
     * defaults; onCreate finishes such an instance right after requesting an interstitial.
     */
    public static Intent createReceiverIntent(Context context, boolean isFromReceiver) {
        Intent intent = new Intent();
        intent.putExtra(AdParams.isFromReceiver, isFromReceiver);
        intent.setClass(context, AdViewActivity.class);
        return intent;
    }
	
	/**
	 * Recurses into nested groups before removing all children of parent, so onDestroy dismantles
	 * the whole generated hierarchy.
	 */
	private void clearViewTree(ViewGroup parent) {
		int childCount = parent.getChildCount();
		
		if (childCount > 0) {
			for (int i=0;i<childCount;++i) {
				View view = parent.getChildAt(i);
				if (view != null) {
					if (view instanceof ViewGroup) {
						clearViewTree((ViewGroup) view);
					} else {
						parent.removeView(view);
					}
				}
			}
		}
		
		// Removes whatever children the loop left, so parent always ends empty.
		parent.removeAllViews();
	}
	
	/*
	 * 请求 admob 大全屏
	 */
	private void loadInterstitial() {
		// 创建一个Interstitial广告
		interstitial = new InterstitialAd(this);
		// 插页式广告单元的Activity和广告单元ID
		interstitial.setAdUnitId(AdConstants.admobInterstitialUnitId);
		// 设置事件监听
		interstitial.setAdListener(new ForceAdListener(this));
		// 创建一个广告请求
		AdRequest.Builder builder = new AdRequest.Builder();
		// Debug builds mark a test device on the request; other builds send the request without
		// it.
		if(AppSettings.isDebugMode()) {
			// 调试模式下使用测试设备ID
			builder.addTestDevice("YOUR_TEST_DEVICE_ID");
		}

		// loadAd returns before any ad arrives; load results are delivered to the listener set
		// above.
		AdRequest request = builder.build();
		// Interstitial广告开始载入
		interstitial.loadAd(request);
	}

	
	/**
	 * 显示一张“中间”广告
	 */
	private void showSingleAd() {
		adImageView = new ImageView(this);
		
		// A non-positive scale becomes 0.6 plus 0 to 9 steps of 0.02, that is 0.60 to 0.78. Values
		// of 1 or more are clamped to exactly 1, meaning full screen.
		if (scale <= 0.0f) {
			Random random = new Random();
			scale = 0.6f + random.nextInt(10) * 0.02f;
		} else if (scale >= 1.0f) {
			// 全屏广告，直接使用占满屏幕
			scale = 1.0f;
		}
		
		int screenWidth = AppSettings.screenWidth;
		int screenHeight = AppSettings.screenHeight;
		// Sizes are designed against a 480x800 reference, and ratio maps them to this screen.
		// Example: a 720x1280 screen with scale 0.85 gives ratio 720*0.85/480 = 1.275, a 612x1020
		// portrait frame and 12 px padding.
		float ratio = Math.min(screenWidth, screenHeight) * scale / 480f;
		int padding = (int) (10 * ratio);
		
		LayoutParams adLayoutParams = null;
		if (isPortrait) {
			if (scale < 1.0f) {
				adLayoutParams = new LayoutParams((int) (480*ratio), (int) (800*ratio));
			} else {
				adLayoutParams = new LayoutParams(screenWidth, screenHeight);
			}
		} else {
			if (scale < 1.0f) {
				adLayoutParams = new LayoutParams((int) (800*ratio), (int) (480*ratio));
			} else {
				// Full-screen landscape swaps the stored width and height.
				adLayoutParams = new LayoutParams(screenHeight, screenWidth);
			}
		}
		adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout singleImageContainer = new LinearLayout(this);
		singleImageContainer.setGravity(Gravity.CENTER);
		// The frame background rotates through all four drawables as shownCount grows.
		singleImageContainer.setBackgroundResource(backgroundResIds[shownCount%backgroundResIds.length]);
		rootLayout.addView(singleImageContainer, adLayoutParams);
		
		adImageView = new ImageView(this);
		adImageView.setScaleType(ScaleType.FIT_XY);
		// Padding insets the image inside the frame background, with the top and left sides 2 px
		// thinner.
		adImageView.setPadding(padding-2, padding-2, padding, padding);
		
		// The image gets the frame's full size and is stretched with FIT_XY, so the source aspect
		// ratio is not kept.
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(adLayoutParams.width, adLayoutParams.height);
		singleImageContainer.addView(adImageView, imageLayoutParams);

		
		
		if(adImageUrl!=null) {
			// A leading '!' means the rest is a drawable resource id in decimal, with a fallback
			// id when it does not parse. Otherwise the URL's md5 is the key into BitmapCache, and
			// nothing is fetched here.
			if (adImageUrl.startsWith("!")) {
				int resId = AppUtils.getInt(adImageUrl.substring(1), 2130837517);
				adImageView.setImageResource(resId);
			} else {
				Bitmap adImageContent = BitmapCache.getBitmap(AppUtils.md5(adImageUrl));
				adImageView.setImageBitmap(adImageContent);
			}
		}
		
		// Touches on the image go to FullScreenTouchListener, which is given the scale ratio.
		adImageView.setOnTouchListener(new FullScreenTouchListener(this, ratio));
	}
	
	/**
	 * Builds the portrait list: a bordered frame, a close button over its top-right corner, the
	 * shared banner, and below it one recommended app whose portrait image is already cached.
	 * onCreate calls it only after hasPortraitAds returned true.
	 */
	private void showPortraitAdList() {
		int screenWidth = AppSettings.screenWidth;
		int screenHeight = AppSettings.screenHeight;
		// portRatio scales against the 480 short side and height_ratio against the 800 long side,
		// so both are independent of the current orientation.
		float portRatio = Math.min(screenWidth, screenHeight) / 480f;;
		float height_ratio = Math.max(screenWidth, screenHeight) / 800f;
		
		// Fixed dp sizes are converted to pixels with the display density; for example, density 2
		// gives a 630x930 frame.
		int imageMaxWidth = (int) (305 * AppSettings.density);
		int imageMaxHeight = (int) (255 * AppSettings.density);
		
		int borderWidth = (int) (315* AppSettings.density);
		int borderHeight = (int) (465* AppSettings.density);
		
		RelativeLayout singleImageContainer = new RelativeLayout(this);
		LayoutParams adLayoutParams = new LayoutParams(borderWidth, borderHeight);
		// The double modulo keeps the index within the first three backgrounds, e.g. shownCount 7
		// gives 7%4%3 = 0.
		singleImageContainer.setBackgroundResource(backgroundResIds[shownCount%backgroundResIds.length%3]);
		// Ids 100, 101 and 105 chain the RelativeLayout rules: the close button sits above the
		// frame, the banner below the close button, and the app row below the banner.
		singleImageContainer.setId(100);
		adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(singleImageContainer, adLayoutParams);
		
		//viewClose
		ImageView viewClose = new ImageView(this);
		LayoutParams layoutParamsClose = new LayoutParams((int)(40.0f*portRatio),(int)(46.0f*portRatio));
		layoutParamsClose.addRule(RelativeLayout.ABOVE,100);
	    layoutParamsClose.addRule(RelativeLayout.ALIGN_RIGHT,100);
	    // Negative margins pull the close button down and to the right so it overlaps the frame's
	    // corner.
	    layoutParamsClose.rightMargin = (int)(-15*portRatio);
	    layoutParamsClose.bottomMargin = (int)(-15*height_ratio);
	    viewClose.setImageResource(2130837543);
	    viewClose.setBackgroundColor(Color.TRANSPARENT);
	    viewClose.setId(101);
	    viewClose.setOnClickListener(new AdCloseButtonListener(this));
	    rootLayout.addView(viewClose, layoutParamsClose); 
	    
	  //viewAdMob
		LayoutParams layoutParamsImageAdMobView = new LayoutParams(imageMaxWidth, imageMaxHeight);
		layoutParamsImageAdMobView.topMargin= (int) (5*height_ratio);
		layoutParamsImageAdMobView.addRule(RelativeLayout.BELOW,101);
		layoutParamsImageAdMobView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// A view can have only one parent, so the shared banner is detached from any earlier
		// layout before it is added here.
		if(AdManager.mediumRectangleAd!=null&&AdManager.mediumRectangleAd.getParent()!=null) {
			((ViewGroup)AdManager.mediumRectangleAd.getParent()).removeView(AdManager.mediumRectangleAd);
			DebugLog.logWithTag("Ads.adViewRect.Admob","width:"+AdManager.mediumRectangleAd.getWidth()+",height:"+AdManager.mediumRectangleAd.getHeight());
		}
		// onCreate reaches this only after hasPortraitAds confirmed the banner is non-null and has
		// load status 1.
		AdManager.mediumRectangleAd.setId(105);
		rootLayout.addView(AdManager.mediumRectangleAd, layoutParamsImageAdMobView);

		//recommend apps container
		LinearLayout layoutImageProducts = new LinearLayout(this);
		layoutImageProducts.setOrientation(LinearLayout.HORIZONTAL);
		layoutImageProducts.setGravity(Gravity.CENTER_HORIZONTAL);
		
		RelativeLayout.LayoutParams layoutParams = 
	        	new RelativeLayout.LayoutParams(borderWidth,LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW,105);
		layoutParams.topMargin = (int)(1.5f * height_ratio);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		//背景透明无色，改变这里的颜色可以显示背景
		layoutImageProducts.setBackgroundColor(0);
	    rootLayout.addView(layoutImageProducts,layoutParams);
	    
	    //layout and show the first app that has a cached image
	    int nextLeftPadding = (int)(1.5 * AppSettings.density);
	    
	    // The application object must be an ApplicationListener; it supplies the app list and the
	    // stats and store helpers.
	    ApplicationListener application = (ApplicationListener)getApplicationContext();
		List<AppInfo> appinfolist = application.getApps();
		int appinfonum = appinfolist.size();
		int showcount = 0;
		for(int i=0;i<appinfonum;i++) {
			// Starts at the static listCursor and wraps. With 5 apps and cursor 3, the order tried
			// is 3, 4, 0, 1, 2.
			AppInfo appInfo = appinfolist.get(listCursor++%appinfonum);
		    String adImageKey;
		    String pname;
		    // The cache key is the icon URL with '_ic.png' replaced by '_port.png', hashed with
		    // md5; apps without that cached bitmap are skipped.
		    adImageKey = appInfo.icon.replace("_ic.png", "_port.png");
		    adImageKey = AppUtils.md5(adImageKey);
		    pname = appInfo.pname;
		    
		    Bitmap adImageContent = BitmapCache.getBitmap(adImageKey);
		    if (adImageContent == null) {
		    	continue;
		    };
		    
		    LinearLayout imageAdContainer = new LinearLayout(this);
		    imageAdContainer.setOrientation(LinearLayout.VERTICAL);
		    imageAdContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		    LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams((int)(300*AppSettings.density), LayoutParams.WRAP_CONTENT);
		     
		    ImageView imageViewAd = new ImageView(this);
		    LinearLayout.LayoutParams imageViewAdLayoutParams = new LinearLayout.LayoutParams((int)(300*AppSettings.density), (int)(150*AppSettings.density));
		    imageViewAd.setPadding(nextLeftPadding, nextLeftPadding, nextLeftPadding, nextLeftPadding);
		    imageViewAd.setImageBitmap(adImageContent);
		    imageViewAd.setBackgroundColor(Color.TRANSPARENT);
		    // Both views carry the package name as tag and share one click listener bound to this
		    // app.
		    imageViewAd.setTag(pname);
		    
		    imageAdContainer.addView(imageViewAd, imageViewAdLayoutParams);
		    
		    ImageView imageViewGetIt = new ImageView(this);
		    imageViewGetIt.setScaleType(ScaleType.FIT_XY);
		    LinearLayout.LayoutParams imageViewGetItLayoutParams = new LinearLayout.LayoutParams((int)(300*AppSettings.density), (int)(50*AppSettings.density));
		    imageViewGetIt.setPadding(nextLeftPadding, nextLeftPadding, nextLeftPadding, nextLeftPadding);
		    imageViewGetIt.setImageResource(2130837540);
		    imageViewGetIt.setBackgroundColor(Color.TRANSPARENT);
		    imageViewGetIt.setTag(pname);
		    
		    imageAdContainer.addView(imageViewGetIt, imageViewGetItLayoutParams);

	    	AdBannerClickListener clickListener = new AdBannerClickListener(this, appInfo, application);
	        imageViewGetIt.setOnClickListener(clickListener);
	        imageViewAd.setOnClickListener(clickListener);
         
	        layoutImageProducts.addView(imageAdContainer, imageLayoutParams);
	        showcount++;
	        // The portrait layout stops after the first app shown.
	        if (showcount>=1) {
	        	break;
	        }
		}
		// Setting animIndex to the animation count makes onCreate compute len%len = 0, so list
		// layouts always get the first entry animation.
		animIndex = AnimationPresets.leftPanelAnimations.length;
	}
	
	/**
	 * Landscape counterpart of showPortraitAdList, with a shorter frame, the '_tp.png' image
	 * variant at half width, and up to two apps side by side. onCreate calls it only after
	 * hasLandscapeAds returned true.
	 */
	private void showLandscapeAdList() {
		int screenWidth = AppSettings.screenWidth;
		int screenHeight = AppSettings.screenHeight;
		float portRatio = Math.min(screenWidth, screenHeight) / 480f;;
		float height_ratio = Math.max(screenWidth, screenHeight) / 800f;
		int imageMaxWidth = (int) (305 * AppSettings.density);
		int imageMaxHeight = (int) (255 * AppSettings.density);
		
		int borderWidth = (int) (315* AppSettings.density);
		int borderHeight = (int) (390* AppSettings.density);
		
		LayoutParams adLayoutParams;
		
		RelativeLayout singleImageContainer = new RelativeLayout(this);
		adLayoutParams = new LayoutParams(borderWidth, borderHeight);
		singleImageContainer.setBackgroundResource(backgroundResIds[shownCount%backgroundResIds.length%3]);
		singleImageContainer.setId(100);
		adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(singleImageContainer, adLayoutParams);
		
		//viewClose
		ImageView viewClose = new ImageView(this);
		LayoutParams layoutParamsClose = new LayoutParams((int)(40.0f*portRatio),(int)(46.0f*portRatio));
		layoutParamsClose.addRule(RelativeLayout.ABOVE,100);
	    layoutParamsClose.addRule(RelativeLayout.ALIGN_RIGHT,100);
	    layoutParamsClose.rightMargin = (int)(-15*portRatio);
	    layoutParamsClose.bottomMargin = (int)(-15*height_ratio);
	    viewClose.setImageResource(2130837543);
	    viewClose.setBackgroundColor(Color.TRANSPARENT);
	    viewClose.setId(101);
	    // This close button uses AdCloseClickListener rather than the AdCloseButtonListener of the
	    // portrait list.
	    viewClose.setOnClickListener(new AdCloseClickListener(this));
	    rootLayout.addView(viewClose, layoutParamsClose); 
		
	    //viewAdMob
		LayoutParams layoutParamsImageAdMobView = new LayoutParams(imageMaxWidth, imageMaxHeight);
		layoutParamsImageAdMobView.topMargin= (int) (5*height_ratio);
		layoutParamsImageAdMobView.addRule(RelativeLayout.BELOW,101);
		layoutParamsImageAdMobView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		if(AdManager.mediumRectangleAd!=null&&AdManager.mediumRectangleAd.getParent()!=null) {
			((ViewGroup)AdManager.mediumRectangleAd.getParent()).removeView(AdManager.mediumRectangleAd);
			DebugLog.logWithTag("Ads.adViewRect.Admob","width:"+AdManager.mediumRectangleAd.getWidth()+",height:"+AdManager.mediumRectangleAd.getHeight());
		}
		AdManager.mediumRectangleAd.setId(105);
		rootLayout.addView(AdManager.mediumRectangleAd, layoutParamsImageAdMobView);

		//recommend apps container
		LinearLayout layoutImageProducts = new LinearLayout(this);
		layoutImageProducts.setOrientation(LinearLayout.HORIZONTAL);
		layoutImageProducts.setGravity(Gravity.CENTER_HORIZONTAL);
		
		RelativeLayout.LayoutParams layoutParams = 
	        	new RelativeLayout.LayoutParams(borderWidth,LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW,105);
		layoutParams.topMargin = (int)(1.5f * height_ratio);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		//背景透明无色，改变这里的颜色可以显示背景
		layoutImageProducts.setBackgroundColor(0);
	    rootLayout.addView(layoutImageProducts,layoutParams);
	    
	    //layout and show up to two ad containers
	    int nextLeftPadding = (int)(1.5 * AppSettings.density);
	    
	    ApplicationListener application = (ApplicationListener)getApplicationContext();
		List<AppInfo> appinfolist = application.getApps();
		int appinfonum = appinfolist.size();
		int showcount = 0;
		for(int i=0;i<appinfonum;i++) {
			AppInfo appInfo = appinfolist.get(listCursor++%appinfonum);
		    String adImageKey;
		    String pname;
		    // The key uses the '_tp.png' variant, the same one hasLandscapeAds checks.
		    adImageKey = appInfo.icon.replace("_ic.png", "_tp.png");
		    adImageKey = AppUtils.md5(adImageKey);
		    pname = appInfo.pname;
		    
		    Bitmap adImageContent = BitmapCache.getBitmap(adImageKey);
		    if (adImageContent == null) {
		    	continue;
		    };
		    
		    LinearLayout imageAdContainer = new LinearLayout(this);
		    imageAdContainer.setOrientation(LinearLayout.VERTICAL);
		    imageAdContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		    LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams((int)(150*AppSettings.density), LayoutParams.WRAP_CONTENT);
		     
		    ImageView imageViewAd = new ImageView(this);
		    LinearLayout.LayoutParams imageViewAdLayoutParams = new LinearLayout.LayoutParams((int)(150*AppSettings.density), (int)(100*AppSettings.density));
		    imageViewAd.setPadding(nextLeftPadding, nextLeftPadding, nextLeftPadding, nextLeftPadding);
		    imageViewAd.setImageBitmap(adImageContent);
		    imageViewAd.setBackgroundColor(Color.TRANSPARENT);
		    imageViewAd.setTag(pname);
		    
		    imageAdContainer.addView(imageViewAd, imageViewAdLayoutParams);
		    
		    ImageView imageViewGetIt = new ImageView(this);
		    imageViewGetIt.setScaleType(ScaleType.FIT_XY);
		    LinearLayout.LayoutParams imageViewGetItLayoutParams = new LinearLayout.LayoutParams((int)(150*AppSettings.density), (int)(25*AppSettings.density));
		    imageViewGetIt.setPadding(nextLeftPadding, nextLeftPadding, nextLeftPadding, nextLeftPadding);
		    imageViewGetIt.setImageResource(2130837540);
		    imageViewGetIt.setBackgroundColor(Color.TRANSPARENT);
		    imageViewGetIt.setTag(pname);
		    
		    imageAdContainer.addView(imageViewGetIt, imageViewGetItLayoutParams);

	    	AdGridClickListener clickListener = new AdGridClickListener(this, appInfo, application);
	        imageViewGetIt.setOnClickListener(clickListener);
	        imageViewAd.setOnClickListener(clickListener);
         
	        layoutImageProducts.addView(imageAdContainer, imageLayoutParams);
	        showcount++;
	        // Stops after two apps. Because the loop visits every index once from the cursor, any
	        // two cached images are found wherever they sit in the list.
	        if (showcount>=2) {
	        	break;
	        }
		}
		
		animIndex = AnimationPresets.leftPanelAnimations.length;
	}
	
	/**
	 * Maps the pause, fail, success and launch placements to their configured styles. Every other
	 * location, including 'more', 'message' and 'new', keeps the default 1, which onCreate turns
	 * into the single-image layout.
	 */
	private int resolveStyle() {
		int style = 1;
		
		if (location == AdConstants.adTypePause) {
			style = AdConstants.pauseAds;
		} else if (location == AdConstants.adTypeFail) {
			style = AdConstants.failAds;
		} else if (location == AdConstants.adTypeSuccess) {
			style = AdConstants.successAds;
		} else if (location == AdConstants.adTypeLaunch) {
			style = AdConstants.launchStyle;
		} else if (location == AdConstants.adTypeMore) {
		} else if (location == AdConstants.adTypeMessage) {
		} else if (location == AdConstants.adTypeNew) {
		}
		
		return style;
	}
	
	/**
	 * 读取Intent 返回的bundle 属性
	 */
	public void readIntentExtras() {
		// Missing extras fall back to defaults: an 8000 ms duration, full-screen scale 1.0,
		// portrait, and location 0. Without an anim extra, animIndex becomes the animation count,
		// which selects index 0.
		Intent intent = getIntent();
		if (intent != null) {
			this.adName = intent.getStringExtra(AdParams.pname);
			this.adImageUrl = intent.getStringExtra(AdParams.img);
			this.duration = intent.getIntExtra(AdParams.duration, 8000);
			this.scale = intent.getFloatExtra(AdParams.scale, 1.0f);
			this.isPortrait = getIntent().getBooleanExtra(AdParams.port, true);
			this.location = getIntent().getIntExtra(AdParams.location, 0);
			this.isFromNotification = getIntent().getBooleanExtra(AdParams.isFromNotification, false);
            this.isFromReceiver = getIntent().getBooleanExtra(AdParams.isFromReceiver, false);
			this.animIndex = intent.getIntExtra(AdParams.anim, AnimationPresets.leftPanelAnimations.length);
		}
		
        // Logs the resolved values, defaults included, under the Ads.FullScreen tag.
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("{");
        logBuilder.append("pname=").append(adName).append(",");
        logBuilder.append("adImg=").append(adImageUrl).append(",");
        logBuilder.append("duration=").append(duration).append(",");
        logBuilder.append("scale=").append(scale).append(",");
        logBuilder.append("isPort=").append(isPortrait).append(",");
        logBuilder.append("location=").append(location).append(",");
        logBuilder.append("isFromNotification=").append(isFromNotification).append(",");
        logBuilder.append("isFromReceiver=").append(isFromReceiver).append(",");
        logBuilder.append("anim=").append(animIndex);
        logBuilder.append("}");
		DebugLog.logWithTag("Ads.FullScreen", logBuilder.toString());
	}
	
	/**
	 * 上报统计后关闭页面
	 * @param event
	 */
	public void finishWithReport(String event, boolean openStore) {
		// Reporting needs adInfo: one analytics event per matching placement, a usage-count update
		// when online, then the store when openStore is true.
		if (adInfo != null) { 
			ApplicationListener application = (ApplicationListener)getApplicationContext();
			 
	    	// umeng event report
	    	if (location == AdConstants.adTypeLaunch) {
	    		MobclickAgent.onEvent(this, "launch_event", application.buildStatsParams(event, adInfo.pname));
	    	} 
	    	if (location == AdConstants.adTypePause) {
	    		MobclickAgent.onEvent(this, "pause_event", application.buildStatsParams(event, adInfo.pname));
	    	} 
	    	if (location == AdConstants.adTypeFail) {
	    		MobclickAgent.onEvent(this, "fail_event", application.buildStatsParams(event, adInfo.pname));
	    	} 
	    	if (location == AdConstants.adTypeSuccess) {
	    		MobclickAgent.onEvent(this, "win_event", application.buildStatsParams(event, adInfo.pname));
	    	} 
	    	if (location == AdConstants.adTypeMessage) {
	    		MobclickAgent.onEvent(this, "msg_event", application.buildStatsParams(event, adInfo.pname));
	    	} 
            // The count update needs the network; offline closes still send the analytics event
            // above but skip this step.
            if (AppUtils.isNetworkConnected(application)) {
                AppUtils.updateCount(application, adInfo.pname, event);
            }

			if (openStore) {
                application.openAppStore(this, adInfo);
            }
		}
		// Incremented even without adInfo, so rotation advances on every close through this
		// method.
		++shownCount;
		this.finish();
	}
	
	/**
	 * True when at least two apps have a cached '_tp.png' image and the banner exists with load
	 * status 1. The scan starts at index 0 and ignores listCursor.
	 */
	public boolean hasLandscapeAds() {
		ApplicationListener application = (ApplicationListener)getApplicationContext();
		List<AppInfo> appinfolist = application.getApps();
		int appinfonum = appinfolist.size();
		int showcount = 0;
		for(int i=0;i<appinfonum;i++) {
			AppInfo appInfo = appinfolist.get(i);
			String adImageKey = appInfo.icon.replace("_ic.png", "_tp.png");
			adImageKey = AppUtils.md5(adImageKey);
		    Bitmap adImageContent = BitmapCache.getBitmap(adImageKey);
		    if (adImageContent != null) {
		    	showcount++;
		    	if (showcount>=2) {
		    		break;
		    	}
		    }
		}
		
		return (showcount >= 2) && (AdManager.mediumRectangleAd != null) && (AdManager.mediumRectangleLoadStatus == 1);
		
	}
	
	/**
	 * The same check for the portrait list, needing one cached '_port.png' image.
	 */
	public boolean hasPortraitAds() {
		ApplicationListener application = (ApplicationListener)getApplicationContext();
		List<AppInfo> appinfolist = application.getApps();
		int appinfonum = appinfolist.size();
		int showcount = 0;
		for(int i=0;i<appinfonum;i++) {
			AppInfo appInfo = appinfolist.get(i);
			String adImageKey = appInfo.icon.replace("_ic.png", "_port.png");
			adImageKey = AppUtils.md5(adImageKey);
		    Bitmap adImageContent = BitmapCache.getBitmap(adImageKey);
		    if (adImageContent != null) {
		    	showcount++;
		    	if (showcount>=1) {
		    		break;
		    	}
		    }
		}
		
		return (showcount >= 1) && (AdManager.mediumRectangleAd != null) && (AdManager.mediumRectangleLoadStatus == 1);
		
	}

	@Override
	public void onBackPressed() {
		// Back does not finish directly. It starts an exit animation whose listener closes the
		// activity (notification launches) or hides it, choosing the index with the same rule as
		// the entry animation.
		if (isFromNotification) {
			Animation animator = AnimationPresets.flipOutAnimations[0];
			if(!isPortrait)
				animator = AnimationPresets.flipOutSetAnimations[0];
			
			animator.setAnimationListener(new AnimationEndCloseListener(this));
			rootLayout.startAnimation(animator);
		} else {
			Animation animator;
			int len = AnimationPresets.leftPanelAnimations.length;
			int which = 0;
			if (animIndex<0) {
				which = random.nextInt(len);
			} else if (animIndex==0) {
				which = shownCount%len;
			} else if (animIndex>0) {
				which = animIndex%len;
			}
			// The 'more' placement always uses the first animation.
			if(location == AdConstants.adTypeMore) which = 0;
			
			animator = AnimationPresets.rightPanelAnimations[which];
			animator.setAnimationListener(new AnimationEndHideListener(this));
			rootLayout.startAnimation(animator);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Extras must be read first, because orientation, style, layout and timers below all
		// depend on them.
		readIntentExtras();

        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // A transparent window background lets the calling screen show around a frame that does
        // not fill the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// adInfo is built from the package name alone, and finishWithReport relies on it.
		adInfo = ((ApplicationListener)getApplication()).createApp(adName, null, null, null);

		rootLayout = new RelativeLayout(this);

		int which;
		int style = resolveStyle();

        // Example: style 4 gives 4%3 = 1, the single image; style 3 gives 0, mapped to 3, the
        // portrait list. Style 0 cycles 1, 2, 3 with shownCount, and a negative style picks 1 to 3
        // at random.
        if (style < 0) {
            // which = 1, 2, 3
            which = random.nextInt(10) % 3 + 1;
        } else if (style == 0) {
            which = shownCount % 3 + 1;
        } else if (style > 0) {
            which = style % 3; // 0, 1, 2
            which = (which == 0) ? 3 : which;
        } else {
            which = 0;
        }

        DebugLog.logWithTag("Ads.FullScreen", "style which:" + which + ",location:"+location);

		switch (which) {
            // 单张广告
            case 1:
                showSingleAd();
                break;
            //横向的推荐应用列表
            case 2:
                // A list layout lacking cached images or a loaded banner sets which to 0, so the
                // fallback below shows the single image instead.
                if (hasLandscapeAds()) {
                    showLandscapeAdList();
                } else {
                    which = 0;
                }
                break;
            //竖向的推荐应用列表
            case 3:
                if (hasPortraitAds()) {
                    showPortraitAdList();
                } else {
                    which = 0;
                }
                break;
		}
		
		//没有成功显示推荐应用列表时回退到默认显示单张大图模式
		if (which == 0) {
            showSingleAd();
        }

		// Content is set only after the chosen branch has finished adding views to rootLayout.
		setContentView(rootLayout);

        // AdManager is notified once the views, including the shared banner, are attached.
        AdManager.onActivityCreate(this);
		
		// apply animation
		if (isFromNotification) {
			Animation animator = AnimationPresets.flipInAnimations[0];
			if(!isPortrait) {
				animator = AnimationPresets.flipInSetAnimations[0];
			}
			rootLayout.startAnimation(animator);
		} else {
			Animation animator;
			int len = AnimationPresets.leftPanelAnimations.length;
			// which is reused for the animation index, since the layout choice is already applied.
			which = 0;
			if (animIndex<0) {
				which = random.nextInt(len);
			} else if (animIndex==0) {
				which = shownCount%len;
			} else if (animIndex>0) {
				which = animIndex%len;
			}

            if(location == AdConstants.adTypeMore) which = 0;
			DebugLog.logWithTag("Ads.FullScreen", "animation which:" + which + ",location:"+location);
			animator = AnimationPresets.leftPanelAnimations[which];
			rootLayout.startAnimation(animator);
		}
		
		// Auto-close needs a positive duration and a scale of at least 0.5. For example, scale
		// 0.85 with duration 5000 triggers AutoCloseRunnable after 5 seconds.
		if (duration > 0 && scale >= 0.5f) {
			Handler handler = new Handler();
			handler.postDelayed(new AutoCloseRunnable(this), duration);
		}

        // Receiver launches start the interstitial request and finish at once, after the layout
        // above has already been built.
        if (isFromReceiver) {
            DebugLog.logWithTag("Ads.FullScreen", "isFromReceiver is " + isFromReceiver);
            loadInterstitial();
			finish();
        }
	}
	
	@Override
	public void onDestroy() {
		// Clears references and resets scale, then empties the generated view tree before telling
		// AdManager.
		adInfo = null;
		adName = null;
		adImageUrl = null;
		scale = 1.0f;
		clearViewTree(rootLayout);

        AdManager.onActivityDestroy(this);

		// Only requests a garbage collection once the views holding bitmaps are detached.
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onPause() {
        AdManager.onActivityPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
        AdManager.onActivityResume(this);
		// The fullscreen flag is set on every resume, and any exception from setFlags is ignored.
		try {
			getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		} catch (Exception ex) {	
		}
	}

	@Override
	public void onStart() {
		super.onStart(); 
        // Start and stop are forwarded to AdManager after the framework call, whereas pause is
        // forwarded before it.
        AdManager.onActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop(); 
        AdManager.onActivityStop(this);
	}

}
