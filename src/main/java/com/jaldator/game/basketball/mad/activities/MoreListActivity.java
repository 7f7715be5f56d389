/*
 * Shows a catalog of promoted apps in one of two layouts, using app records from the application
 * object and images already held in BitmapCache. The first layout is a scrolling list under a
 * banner. The second is a featured page with one large image and a grid of up to four tiles.
 * onCreate picks which layout to try first and falls back to the other; when neither has enough
 * cached images, it hides the view, shows an ad page and finishes. Static counters outlive each
 * instance, so every build starts the list or grid at a different app. onResume starts a banner
 * timer, onPause cancels it, and each lifecycle call is forwarded to AdManager.
 */
package com.jaldator.game.basketball.mad.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.AdManager;
import com.jaldator.game.basketball.mad.AppSettings;
import com.jaldator.game.basketball.mad.ApplicationListener;
import com.jaldator.game.basketball.mad.R;
import com.jaldator.game.basketball.mad.model.AppInfo;
import com.jaldator.game.basketball.mad.util.AdParams;
import com.jaldator.game.basketball.mad.util.AppUtils;
import com.jaldator.game.basketball.mad.util.BitmapCache;
import com.jaldator.game.basketball.mad.util.ColorPalette;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

public class MoreListActivity extends Activity{
	
	/**
	 * Shared by the random layout choice, the chevron choice and the fallback descriptions.
	 */
	private final static Random random = new Random();
	/**
	 * Incremented at the end of every onCreate; when moreAds is zero, 0 % 2 + 1 = 1 picks the list
	 * first and 1 % 2 + 1 = 2 picks the featured page, so launches alternate.
	 */
	private static int launchCount = 0;
	static int bannerImageIndex = 0;
	/**
	 * Start offset into the app list for list rows, and selector of the promoAppsA entry for the
	 * first banner; buildListLayout increments it once per build.
	 */
	private static int rotationIndex = 0;
	/**
	 * Start offset for the featured image and the grid; buildFeaturedLayout increments it once per
	 * build.
	 */
	private static int pageIndex = 0;
	
	/**
	 * Apps whose "_port" image is cached, in row order; startRotation needs more than one, and the
	 * last one fills the banner.
	 */
	List<AppInfo> loadedApps;
	
	//画面的x 坐标比例值
	private float scaleX;
	//画面的y坐标比例值
	private float scaleY;
	/**
	 * Every builder adds its views here; onCreate sets it as the content view even when nothing
	 * was built.
	 */
	private RelativeLayout rootLayout;
	/**
	 * Assigned only at the end of buildListLayout, so it stays null after a featured build.
	 */
	Handler handler;
	/**
	 * Set only by buildListLayout, which is why startRotation does nothing on the featured page.
	 */
	ImageView bannerView;
	/**
	 * Non-null only while a rotation runs; onPause cancels and nulls it so the next onResume can
	 * start a fresh one.
	 */
	private Timer rotationTimer;
	/**
	 * When non-null, reportEvent attributes events to this package and can open the store for it;
	 * onDestroy clears it.
	 */
	String pendingPackage;
	
	/**
	 * The list exists before onCreate clears it and before any builder fills it.
	 */
	public MoreListActivity(){
		loadedApps = new ArrayList<AppInfo>();
	}
	
	/**
	 * Chosen at random in buildListLayout before any row is built, so every row in one build shows
	 * the same chevron.
	 */
	private int chevronIcon;
	/**
	 * Builds one list row. The icon sits on the left, with the title and description stacked to
	 * its right, and the row gets click and touch listeners. The icon uses the cached bitmap keyed
	 * by the md5 of appinfo.icon, else default_icon_id.
	 */
	private View createItemView(int view_index, int default_icon_id, int backg_id, int layoutW, int layoutH, AppInfo appinfo){
		
		//创建每个应用项的布局
		RelativeLayout item = new RelativeLayout(this);
		item.setBackgroundResource(backg_id);
		
		LayoutParams icon_params = new RelativeLayout.LayoutParams((int)(72 * AppSettings.density), (int)(72 * AppSettings.density));
		icon_params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		ImageView icon = new ImageView(this);
		// Id 30 lets the info container be placed RIGHT_OF the icon; ids only need to be unique
		// inside this row's own RelativeLayout.
		icon.setId(30);
		Bitmap bitmap = BitmapCache.getBitmap(AppUtils.md5(appinfo.icon));
		boolean has_bitmap = false;
		if(null != bitmap){
			icon.setImageBitmap(bitmap);
			has_bitmap = true;
		}
		if(!has_bitmap){
			icon.setImageResource(default_icon_id);
		}
		item.addView(icon, icon_params);
		
		RelativeLayout itemInfoContainerView = new  RelativeLayout(MoreListActivity.this);
		
		LayoutParams itemInfoContainerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemInfoContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		itemInfoContainerLayoutParams.addRule(RelativeLayout.RIGHT_OF, 30);
		itemInfoContainerLayoutParams.leftMargin = (int) (6 * AppSettings.density);
		item.addView(itemInfoContainerView, itemInfoContainerLayoutParams);
		int textColor = ColorPalette.colorBlue;
		
		TextView titleView = new TextView(MoreListActivity.this);
		titleView.setTextSize(14);
		// view_index is 1-based, giving e.g. "3. Name"; an empty name is replaced by "3. Featured
		// Game" just below.
		titleView.setText( view_index + ". " + appinfo.name + "");
		if(TextUtils.isEmpty(appinfo.name)){
			titleView.setText(view_index + ". Featured Game");
		}
		titleView.setTextColor(textColor);
		titleView.getPaint().setFakeBoldText(true);
		// Id 40 anchors the description BELOW and ALIGN_LEFT of the title.
		titleView.setId(40);
		LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		itemInfoContainerView.addView(titleView, titleViewLayoutParams);
		textColor = ColorPalette.colorGray;
		
		TextView descriptionView = new TextView(MoreListActivity.this);
		descriptionView.setTextSize(12);
		descriptionView.setTextColor(textColor);
		descriptionView.setText(appinfo.desc);
		if(TextUtils.isEmpty(appinfo.desc)){
			// A random default description is drawn each time a row is built, so the same app can
			// show different text across builds.
			descriptionView.setText(AdConstants.DEFAULT_DESCRIPTIONS[random.nextInt(AdConstants.DEFAULT_DESCRIPTIONS.length)]);
		}
		
		descriptionView.getPaint().setFakeBoldText(true);
		
		LayoutParams appPrompt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		appPrompt.addRule(RelativeLayout.BELOW, 40);
		appPrompt.addRule(RelativeLayout.ALIGN_LEFT, 40);
		
		itemInfoContainerView.addView(descriptionView, appPrompt);
		RelativeLayout.LayoutParams chevron_params = new RelativeLayout.LayoutParams(
			    (int)(24 * AppSettings.density), (int)(24 * AppSettings.density));
		
		chevron_params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		chevron_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			    
	    // The chevron is a child of the info container, so ALIGN_PARENT_RIGHT aligns it to that
	    // wrap-content container, not to the row.
	    ImageView chevron = new ImageView(this);
	    chevron.setImageResource(this.chevronIcon);
	    itemInfoContainerView.addView(chevron, chevron_params);
		
		// The click listener gets the row's 1-based index; the touch listener gets the row's
		// background resource id.
		item.setOnClickListener(new MoreListItemClickListener(this, appinfo, view_index));
		item.setOnTouchListener(new TouchHighlightListener(this, backg_id));
		return item;
	}
	
	/**
	 * Reads period and delay in seconds from the "more" ad params, defaulting to 6 each, and
	 * converts to milliseconds; e.g. period "10" gives 10000 ms.
	 */
	private void startRotation(){
		Map param = AdParams.getParams(this, AdConstants.adTypeMore);
        long time = AppUtils.getLong((String) param.get(AdParams.period), 6L) * 1000l;
        long time_delay = AppUtils.getLong((String) param.get(AdParams.delay), 6L) * 1000l;
 
        // Starts only with a banner, no timer already running, and at least two loaded apps to
        // rotate between.
        if(bannerView != null && rotationTimer == null && loadedApps.size() > 1){
			rotationTimer = new Timer();
			rotationTimer.scheduleAtFixedRate(new RotateTimerTask(this), time_delay, time);
		}
	}
	
	/**
	 * Builds the featured page: a title bar, a close button, one large image, and up to four grid
	 * tiles. The large image and the tiles are picked from the app list starting at pageIndex,
	 * using only images already cached.
	 */
	public void buildFeaturedLayout(){
	    
		int bright = -15254166;
		final int lright = -12543784;
	    GradientDrawable gradient = new GradientDrawable(
	            GradientDrawable.Orientation.BOTTOM_TOP,
	            new int[] {bright,lright});
	    
		TextView featured_title = new TextView(this);
		featured_title.setText(AdConstants.featuredTitle);
		featured_title.setTextSize(16);
		featured_title.setBackgroundDrawable(gradient);
		featured_title.setGravity(Gravity.CENTER);
		featured_title.setTextColor(-1052172);
		featured_title.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
		featured_title.getPaint().setShadowLayer(2, 0F, -1F, -12558972);
		// Id 1 anchors the featured container BELOW the title bar.
		featured_title.setId(1);
		
		// Heights use scaleX so boxes keep their 480-wide proportions; on a 720-wide screen scaleX
		// is 1.5, giving an 87-pixel bar.
		RelativeLayout.LayoutParams featuredTitleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(58 * scaleX));
		
		featuredTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		featuredTitleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.rootLayout.addView(featured_title, featuredTitleLayoutParams);
		featured_title.setOnClickListener(new MoreCloseClickListener(this));
		
		RelativeLayout featuredContainerView = new RelativeLayout(this);
		featuredContainerView.setBackgroundResource(R.drawable.ad_content_inside_featured);
		featuredContainerView.setGravity(Gravity.CENTER);
		
		RelativeLayout.LayoutParams featuredContainerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		featuredContainerLayoutParams.addRule(RelativeLayout.BELOW, 1);
		this.rootLayout.addView(featuredContainerView, featuredContainerLayoutParams);
		
		RelativeLayout closeButtonContainerView = new RelativeLayout(this);
		ImageView closeButtonImageView = new ImageView(this);
		RelativeLayout.LayoutParams closeButtonImageViewLayoutParams = new RelativeLayout.LayoutParams((int)(25 * scaleX), (int)(25 * scaleX));
		closeButtonImageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		closeButtonImageView.setImageResource(R.drawable.ad_top_close);
		closeButtonContainerView.addView(closeButtonImageView, closeButtonImageViewLayoutParams);
		
		RelativeLayout.LayoutParams closeButtonContainerViewLayoutParams = new RelativeLayout.LayoutParams((int)(58 * scaleX), (int)(58 * scaleX));
		closeButtonContainerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeButtonContainerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.rootLayout.addView(closeButtonContainerView, closeButtonContainerViewLayoutParams);
		
		closeButtonContainerView.setOnClickListener(new CloseButtonListener(this));
		
		// The application object must implement ApplicationListener, or this cast throws.
		ApplicationListener applicationListener = (ApplicationListener)this.getApplicationContext();
		List appList = applicationListener.getApps();
		int appListSize = appList.size();
		
		RelativeLayout imageContainerLayout = new RelativeLayout(this);
		imageContainerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		RelativeLayout.LayoutParams imageContainerLayoutParams = new RelativeLayout.LayoutParams((int)(450 * scaleX), (int)(280 * scaleY));
		imageContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imageContainerLayout.setBackgroundResource(R.drawable.ad_content_border_box);
		// Id 100 is the anchor for the first two grid tiles.
		imageContainerLayout.setId(100);
		featuredContainerView.addView(imageContainerLayout, imageContainerLayoutParams);
		
		ImageView featured_image = new ImageView(this);
		RelativeLayout.LayoutParams featuredImageViewLayoutParams = new RelativeLayout.LayoutParams((int)(435 * scaleX), (int)(213 * scaleX));
		featuredImageViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		featuredImageViewLayoutParams.topMargin = (int)(5 * scaleY);
		// Id 20 anchors the shadow strip BELOW the image.
		featured_image.setId(20);
		imageContainerLayout.addView(featured_image, featuredImageViewLayoutParams);
		
		ImageView featured_image_down = new ImageView(this);
		featured_image_down.setScaleType(ScaleType.FIT_XY);
		featured_image_down.setImageResource(R.drawable.ad_content_bg_shadow);
		
		RelativeLayout.LayoutParams featuredImageDownViewLayoutParams = new RelativeLayout.LayoutParams((int)(449 * scaleX), (int)(76 * scaleX));
		featuredImageDownViewLayoutParams.addRule(RelativeLayout.BELOW, 20);
		
		imageContainerLayout.addView(featured_image_down, featuredImageDownViewLayoutParams);
		Bitmap bitmap = null;
		AppInfo app = null;
		int index = 0;
		int count = pageIndex;
		
		// Walks the list backwards from pageIndex; with 5 apps and pageIndex 2, it visits indices
		// 2, 1, 0, 4, 3 and stops at the first app with a cached "_port" image.
		while(index++ < appListSize){
			app = (AppInfo) appList.get(appListSize - 1 - (count++ % appListSize));
			String imageriLadndscapeUrl = app.icon;
			// The "_port" URL is derived from the icon URL's "_ic.png" suffix; an icon without
			// that suffix maps to itself.
			imageriLadndscapeUrl = imageriLadndscapeUrl.replace("_ic.png", "_port.png");
			
			bitmap = BitmapCache.getBitmap(AppUtils.md5(imageriLadndscapeUrl));
			
			// If no app has a cached "_port" image, the featured image stays empty and gets no
			// click listener.
			if(null == bitmap){
				continue;
			}
			
			final String url = app.pname;/* 服务器指定的游戏包名 featured（主）应用只有一个 */
			featured_image.setImageBitmap(bitmap);
			GridMainClickListener onclickListener = new GridMainClickListener(this, url);
			featured_image.setOnClickListener(onclickListener);
			featured_image_down.setOnClickListener(onclickListener);
			break;
		}
		
		index = 0;
		int row1_num = 0;
		int predicate = 0;
		int target = 100;
		count = pageIndex;
		
		while(index++ < appListSize){
			
			// Stops once four tiles were added; the outer condition also caps the walk at one pass
			// over the list.
			if(row1_num > 3){
				break;
			}
			// Walks forward from pageIndex; with 5 apps and pageIndex 2, it visits indices 2, 3,
			// 4, 0, 1.
			app = (AppInfo) appList.get(count++ % appListSize);
			String imageLandscapeUrl = app.icon;
			imageLandscapeUrl = imageLandscapeUrl.replace("_ic.png", "_tp.png");
			bitmap = BitmapCache.getBitmap(AppUtils.md5(imageLandscapeUrl));
			if(null != bitmap){
				LinearLayout decorView = new LinearLayout(this);
				decorView.setOrientation(LinearLayout.VERTICAL);
				
				decorView.setGravity(Gravity.CENTER);
				
				decorView.setBackgroundResource(R.drawable.ad_content_border_box);
				
				RelativeLayout.LayoutParams decor_params = new RelativeLayout.LayoutParams((int)(215 * scaleX),(int)(180 * scaleY));
				decor_params.topMargin = (int)(20 * scaleY);
				// Tiles get ids 101 to 104. Tile 0 is below 100, aligned left; tile 1 is below
				// 100, aligned right. Tile 2 is below 101 (2 % 2 + 101), aligned left; tile 3 is
				// below 102, aligned right. This gives a 2×2 grid.
				decorView.setId(row1_num + 101);
				predicate = row1_num;
				if(row1_num < 2){
					predicate = target;
				}else{
					predicate = predicate % 2 + 101;
				}
				decor_params.addRule(RelativeLayout.BELOW, predicate);
				
				
				if(row1_num % 2 == 0){
					decor_params.addRule(RelativeLayout.ALIGN_LEFT, predicate);
				}else{
					decor_params.addRule(RelativeLayout.ALIGN_RIGHT, predicate);
				}
				
				featuredContainerView.addView(decorView, decor_params);
				
				ImageView iView = new ImageView(this);
				iView.setImageBitmap(bitmap);
				LinearLayout.LayoutParams
						iView_params = new LinearLayout.LayoutParams((int)(195 * scaleX), (int)(130 * scaleX));
				decorView.addView(iView, iView_params);
				
				LinearLayout btn_container = new LinearLayout(this);
				btn_container.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams btn_params = new LinearLayout.LayoutParams((int)(215 * scaleX),(int)(45 * scaleX));
				decorView.addView(btn_container, btn_params);
				
				ImageView star = new ImageView(this);
				star.setImageResource(R.drawable.ad_content_like);
				LinearLayout.LayoutParams star_params = new LinearLayout.LayoutParams((int)(40 * scaleX), (int)(40 * scaleY));
				star_params.topMargin = (int)(2 * scaleY);
				btn_container.addView(star, star_params);
				
				ImageView install = new ImageView(this);
				install.setImageResource(R.drawable.ad_content_install);
				LinearLayout.LayoutParams install_params = new LinearLayout.LayoutParams((int)(160 * scaleX), (int)(40 * scaleY));
				install_params.topMargin = (int)(5 * scaleY);
				btn_container.addView(install, install_params);
				
				final String url = app.pname;
				// The listener gets the tile's 1-based position.
				GridItemClickListener gridItemOnclickListener = new GridItemClickListener(this, url, row1_num + 1);
				iView.setOnClickListener(gridItemOnclickListener);
				install.setOnClickListener(gridItemOnclickListener);
				row1_num++;
			}
		}
		// The next featured build starts one app further along.
		pageIndex ++;
		
	}

	private static final String EVENT_ID = "more_event";
	
	/**
	 * Logs a "more_event" analytics event. With a pending package, it records the label with that
	 * package and, if isPush, opens the store for it first. Without one, it passes the label for
	 * both arguments.
	 */
	public void reportEvent(String label, boolean isPush){
		ApplicationListener application = (ApplicationListener) this.getApplicationContext();
		if(null != this.pendingPackage){
			if(isPush){
				AppInfo appInfo = application.createApp(this.pendingPackage, null, null, null);
				appInfo.pname = this.pendingPackage;
				application.openAppStore(this, appInfo);
			}
			Map<String, String> pendingEventMap = application.buildStatsParams(label, this.pendingPackage);
			MobclickAgent.onEvent(this, EVENT_ID, pendingEventMap);
		}else{
			Map<String, String> pendingEventMap = application.buildStatsParams(label, label);
			MobclickAgent.onEvent(this, EVENT_ID, pendingEventMap);
		}
	}
	
	/**
	 * Back reports "back" without opening the store, then lets the activity close.
	 */
	@Override
	public void onBackPressed() {
		reportEvent("back", false);
		super.onBackPressed();
	}

	/**
	 * Builds the list page: a title bar, a close image, and a banner. Below them is a scroll view
	 * with one row per app, starting at rotationIndex. Apps with cached "_port" images are
	 * collected into loadedApps for the banner and rotation.
	 */
	public void buildListLayout()
	{
		
		TextView featured_title = new TextView(this);
		featured_title.setTextSize(16);
		
		featured_title.setPadding((int)(7.5f * scaleX), 0, 0, 0);
		featured_title.setText(AdConstants.featuredTitle);
		featured_title.setBackgroundColor(ColorPalette.colorGreen);
		featured_title.setTextColor(ColorPalette.colorWhite);
		featured_title.setTypeface(Typeface.SERIF);
		
		featured_title.setOnClickListener(new ListTitleClickListener(this));
		// Id 1 anchors the content area BELOW the title bar.
		featured_title.setId(1);
		
		LayoutParams featured_title_params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(35 * scaleY));
		featured_title_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		rootLayout.addView(featured_title, featured_title_params);
		
		ImageView exitButton = new ImageView(this);
		LayoutParams exitButttonParams = new RelativeLayout.LayoutParams((int)(25 * scaleX), (int)(25 * scaleY));
				exitButttonParams.topMargin = (int)(5 * scaleY);
				exitButttonParams.rightMargin = (int)(7.5f*scaleX);
				exitButton.setImageResource(R.drawable.ad_top_close);
				exitButttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				exitButttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				exitButton.setOnClickListener(new DebugToggleClickListener(this));
				this.rootLayout.addView(exitButton, exitButttonParams);
				
				//设置内容图片
				RelativeLayout contentLayout = new RelativeLayout(this);
				contentLayout.setBackgroundResource(R.drawable.ad_content);
				contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				contentLayoutParams.addRule(RelativeLayout.BELOW, 1);
				
				this.rootLayout.addView(contentLayout, contentLayoutParams);
				//设置框框
				RelativeLayout imageContainerLayout = new RelativeLayout(this);
				imageContainerLayout.setGravity(Gravity.CENTER);
				
				this.bannerView = new ImageView(this);
				
				// Cycles through promoAppsA; with 3 entries and rotationIndex 4, it picks entry 1.
				int tmpnum = MoreListActivity.rotationIndex % AdConstants.promoAppsA.length;

				String currentAppInfo[] = AdConstants.promoAppsA[tmpnum];
				
				// The entry's second field, minus its first character, is parsed as a drawable id,
				// defaulting to more_bg_bottom; the first field becomes the banner tag.
				int id = AppUtils.getInt(currentAppInfo[1].substring(1), R.drawable.more_bg_bottom);
				this.bannerView.setTag(currentAppInfo[0]);

				bannerView.setImageResource(id);
				
				
				RelativeLayout.LayoutParams bannerViewLayoutParams = new RelativeLayout.LayoutParams((int)(454 * scaleX), (int)(222 * scaleX));
				bannerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				imageContainerLayout.addView(bannerView, bannerViewLayoutParams);
				LayoutParams imgParams = new RelativeLayout.LayoutParams((int)(465 * scaleX), (int)(225 * scaleY));
				imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				imageContainerLayout.setBackgroundResource(R.drawable.ad_content_border_box);
				// Id 100 anchors the scroll view below the banner box.
				imageContainerLayout.setId(100);
				contentLayout.addView(imageContainerLayout, imgParams);
				
				bannerView.setOnClickListener(new MoreListMainClickListener(this));
				bannerView.setDrawingCacheEnabled(true);
				
				ScrollView sView = new ScrollView(this);
				sView.setVerticalFadingEdgeEnabled(true);
				LayoutParams s_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				s_params.addRule(RelativeLayout.BELOW, 100);
				s_params.addRule(RelativeLayout.ALIGN_LEFT, 100);

				contentLayout.addView(sView, s_params);

				LinearLayout appLayout = new LinearLayout(this);
				appLayout.setOrientation(LinearLayout.VERTICAL);
				appLayout.setGravity(Gravity.CENTER);
				
				int app_w = (int)(465 * scaleX);

				LinearLayout.LayoutParams ml_params = new LinearLayout.LayoutParams(app_w, (int)(90 * scaleY));

				int layoutW = (int)(454 * scaleX), layoutH = (int)(72 * scaleY);
				int num = 0;
				List applicationInfoList = ((ApplicationListener) this.getApplicationContext()).getApps();
		        
				int adSize = applicationInfoList.size();
				// Must be set before the loop, because createItemView reads it for every row.
				this.chevronIcon =  random.nextBoolean() ? R.drawable.ad_content_play : R.drawable.ad_content_like;
				
				
				int index = 0;
				int count = rotationIndex;
				// Every app gets a row whether or not its images are cached; even rows use one
				// background and odd rows another.
				while(index < adSize)
				{
					AppInfo appInfo = (AppInfo) applicationInfoList.get(count++ % adSize);
					int default_icon_id = R.drawable.more_bg_icon;
					int layout_id = (index % 2 == 0) ? R.drawable.ad_content_onget_normal_bg :
					R.drawable.ad_content_border_box;
					appLayout.addView(createItemView(index + 1, default_icon_id, layout_id, layoutW, layoutH, appInfo), ml_params);
					index++;
					
					String iconUrl = appInfo.icon;
					iconUrl = iconUrl.replace("_ic.png", "_port.png");
					Bitmap bitmap = BitmapCache.getBitmap(AppUtils.md5(iconUrl));
					
					// Only apps with a cached "_port" image become banner and rotation candidates.
					if(null != bitmap){
						
						num ++;
						this.loadedApps.add(appInfo);
					}
				}
				
				// When candidates exist, the banner shows the last one's "_port" image and its tag
				// becomes that package, replacing the promo entry chosen above.
				if(this.loadedApps.size() > 0){
					int count1 = this.loadedApps.size();
					AppInfo info = (AppInfo) this.loadedApps.get(count1 - 1);
					String imiUrl = info.icon;
					imiUrl = imiUrl.replace("_ic.png", "_port.png");
					Bitmap bitmap = BitmapCache.getBitmap(AppUtils.md5(imiUrl));
					
					if(this.bannerView != null){
						this.bannerView.setImageBitmap(bitmap);
						this.bannerView.setTag(info.pname);
					}
				}
				
				sView.addView(appLayout);
				
				this.handler = new ImageRotateHandler(this);
				// The next list build starts one app further and takes the next promo entry.
				MoreListActivity.rotationIndex++;
	}
	
	/**
	 * True only when at least one app has a cached "_port" image and at least four have cached
	 * "_tp" images, enough for the large image and a full grid.
	 */
	public boolean canShowFeaturedLayout(){
		boolean result = true;
		
		ApplicationListener applicationListener = (ApplicationListener) this.getApplicationContext();
		List appList = applicationListener.getApps();
		int appListSize = appList.size();
		int index = 0;
		int count = 0;
		int has_square_logo = 0;
		while(index++ < appListSize){
			AppInfo app = (AppInfo) appList.get(index - 1);
			String tpUrl = app.icon.replace("_ic.png", "_tp.png");
			
			Bitmap bitmap = BitmapCache.getBitmap(AppUtils.md5(tpUrl));
			
			if(null != bitmap){
				has_square_logo += 1;
			}
			
			String landscapeUrl = app.icon.replace("_ic.png", "_port.png");
			Bitmap landscapetBitmap = BitmapCache.getBitmap(AppUtils.md5(landscapeUrl));
			
			if(null != landscapetBitmap){
				count += 1;
			}
		}
		
		if(count < 1 || has_square_logo < 4){
			result = false;
		}
		return result;
	}
	
	/**
	 * Counts cached plain icons and cached "_port" images across all apps.
	 */
	public boolean canShowListLayout(){
		
		boolean result = true;
		
		ApplicationListener applicationListener = (ApplicationListener) this.getApplicationContext();
		List appList = applicationListener.getApps();
		int appListSize = appList.size();
		
		int index = 0;
		int count = 0;
		int has_icon_logo = 0;
		while(index++ < appListSize){
			AppInfo app = (AppInfo) appList.get(index - 1);
			String Url = app.icon;
			Bitmap bitmap = BitmapCache.getBitmap(AppUtils.md5(Url));
			
			if(null != bitmap){
				has_icon_logo += 1;
			}
			
			String landscapeUrl = app.icon.replace("_ic.png", "_port.png");
			
			Bitmap landscapeBitmap = BitmapCache.getBitmap(AppUtils.md5(landscapeUrl));
			
			if(null != landscapeBitmap){
				count += 1;
			}
		}
		// False when no icon is cached. It is also false when no "_port" image is cached and fewer
		// than six icons are, e.g. 6 icons and 0 ports still passes.
		if((count < 1 || has_icon_logo < 1) && has_icon_logo < 6){
			result = false;
		}

		return result;
	}
	
	/**
	 * Chooses and builds a layout, or shows an ad page and finishes when neither layout can be
	 * shown.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Scales are relative to a 480×800 design; a 720×1280 screen gives scaleX 1.5 and scaleY
		// 1.6.
		this.scaleX = (float) (AppSettings.screenWidth) / 480f;
        this.scaleY = (float) (AppSettings.screenHeight) / 800f;
        
		this.rootLayout  = new RelativeLayout(this);
		this.rootLayout.removeAllViews();
		this.rootLayout.setBackgroundColor(-16379600);
        
		this.loadedApps.clear();
		
		

		// A negative moreAds picks 1 or 2 at random, zero alternates by launchCount, and a
		// positive value maps odd to 1 (list first) and even to 2 (featured first).
		int layoutStyle = AdConstants.moreAds;
		boolean hasShowCatalog = false;
		if(layoutStyle < 0){
			layoutStyle = random.nextInt(10);
			layoutStyle = layoutStyle % 2;
			layoutStyle++;
		}else if(layoutStyle == 0){
			layoutStyle = launchCount % 2;
			layoutStyle++;
		}else if(layoutStyle > 0){
			layoutStyle = layoutStyle % 2;
			
			if(layoutStyle == 0){
				layoutStyle = 2;
			}
		}
		
		// Each case tries its preferred layout, then the other; hasShowCatalog keeps both from
		// being built.
		switch(layoutStyle){
			case 1:
				if(canShowListLayout()){
					this.buildListLayout();
					hasShowCatalog = true;
				}
				if (!hasShowCatalog && canShowFeaturedLayout()) {
					this.buildFeaturedLayout();
					hasShowCatalog = true;
				}
				break;
			case 2:
				if (canShowFeaturedLayout()) {
					this.buildFeaturedLayout();
					hasShowCatalog = true;
				}
				if(!hasShowCatalog && canShowListLayout()){
					this.buildListLayout();
					hasShowCatalog = true;
				}
				break;
			default:
				break;
		}
		
		if (!hasShowCatalog) {
			this.rootLayout.setVisibility(View.GONE);
		}
		
		// The content view is set even on failure, so AdManager.onActivityCreate always sees a
		// created activity.
		this.setContentView(this.rootLayout);
		
		AdManager.onActivityCreate(this);
		
		// With nothing to show, the ad page is opened and this activity finishes; launchCount
		// still advances below.
		if(!hasShowCatalog) {
			AdManager.showAdPage(this, AdConstants.adTypeMore);
			finish();
		}
		launchCount++;
	}
	
	@Override
	public void onDestroy() {
		// Detaching all views and clearing the list and pending package drops references held by
		// this instance.
		if(this.rootLayout != null){
			this.rootLayout.removeAllViews();
		}
		
		loadedApps.clear();
		
		this.pendingPackage = null;
		

		AdManager.onActivityDestroy(this);

		super.onDestroy();
	}

	@Override
	public void onPause() {
		AdManager.onActivityPause(this);
		
		// Cancelling here stops timer callbacks while paused; nulling lets startRotation create a
		// new timer on resume.
		if(rotationTimer != null){
			rotationTimer.cancel();
			rotationTimer = null;
		}
		
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		AdManager.onActivityResume(this);
		
		// The rotation restarts on every resume, matching the cancel in onPause.
		this.startRotation();
		
		// Any failure setting the window flags is ignored, so resume still completes.
		try{
			Window window = getWindow();
			window.setFlags(0x400, 0x400);
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AdManager.onActivityStart(this);
		
	}

	@Override
	public void onStop() {
		super.onStop();
		
		AdManager.onActivityStop(this);

	}
}
