/*
 * Static hub for the game's advertising. Activities forward their lifecycle callbacks here, and
 * game events call the show methods to display banners, interstitials or a promotion page. When
 * the launcher activity is created, it sets up the AdMob interstitial and the leadbolt controller
 * and is recorded as mainActivity; only that activity's lifecycle is forwarded to Chartboost. Its
 * destruction tears down the shared views, queued handler messages and Chartboost statuses. All
 * state is static and shared by every activity: banner views, one WebView, per-network status
 * fields and the counters that decide how often an interstitial is attempted.
 */
package com.jaldator.game.basketball.mad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jqwllbxgwevtuacc.AdController;
import com.jaldator.game.basketball.mad.dialog.BannerAd;
import com.jaldator.game.basketball.mad.dialog.YesCallback;
import com.jaldator.game.basketball.mad.activities.AdViewActivity;
import com.jaldator.game.basketball.mad.activities.MoreListActivity;
import com.jaldator.game.basketball.mad.util.AdParams;
import com.jaldator.game.basketball.mad.util.AppUtils;
import com.jaldator.game.basketball.mad.util.DebugLog;
import com.jaldator.game.basketball.mad.util.MarketStatus;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdManager {

	/**
	 * Message codes for the shared handler. onActivityDestroy removes every code here except
	 * MSG_DELAYED_SHOW and MSG_DELAYED_AD when the root activity goes away.
	 */
	public static int MSG_RETRY_AD = 0x0B;
	public static int MSG_PAUSE_AD = 0x15;
	public static int MSG_FAIL_AD = 0x16;
	public static int MSG_SUCCESS_AD = 0x17;
	public static int MSG_HOME_AD = 0x18;
	public static int MSG_MORE_APPS_AD = 0x19;
	public static int MSG_LAUNCH_AD = 0x1F;
	public static int MSG_DELAYED_SHOW = 0x29;
	public static int MSG_DELAYED_AD = 0x2A;

	
	/**
	 * Recomputed on every onActivityCreate from the SDK level. Every Chartboost call in this class
	 * is guarded by it.
	 */
	public static boolean chartboostReady = false;
	/**
	 * Set by the reflective setAlpha probe in showWebAd and createBannerAd. The most recent probe
	 * wins.
	 */
	public static boolean webAlphaSupported = false;
	/**
	 * Cleared on each onActivityCreate and set when a notification ad is scheduled, so
	 * showLaunchAd then skips the launch ad for that start.
	 */
	private static boolean launchAdShown = false;
	/**
	 * Per-event call counters, only incremented here. Each show method attempts an ad when its
	 * counter is a multiple of the configured count.
	 */
	private static int pauseAdCount = 0;
	private static int successAdCount = 0;
	private static int failAdCount = 0;

	// Handler to invoke AD on UI thread.
	static Handler handler;
	static {
		// Runs when the class is first loaded, so every static method can rely on handler being
		// non-null.
		initHandler();
	}

	/**
	 * A single WebView shared by all activities. showWebAd moves it between containers instead of
	 * creating a new one per screen.
	 */
	private static WebView webView;
	private static BannerAd floatingAdView;

	/**
	 * The smart banner is created lazily by showBannerAd. The standard and medium-rectangle views
	 * are created in onActivityCreate when AdMob is enabled.
	 */
	static AdView smartBannerAd; 
	public static AdView standardBannerAd;
	public static AdView mediumRectangleAd;
	
	/**
	 * The controller is kept together with the context it was built from. onActivityDestroy
	 * releases it only when that same activity is destroyed.
	 */
	static AdController leadboltController;
	private static Context leadboltContext;
	
	/**
	 * The launcher activity that called onActivityCreate. Chartboost lifecycle calls are made only
	 * for this instance, and it is set back to null when it is destroyed.
	 */
	static Activity mainActivity = null;
	/**
	 * Status fields: the show methods treat 1 as ready. The load and resume code issues a request
	 * only while a field is -1, and the load methods move it to 0 when a request is sent.
	 */
	static int chartboostHomeStatus = -1;
	static int chartboostMoreAppsStatus = -1;
	static InterstitialAd interstitialAd;
	static int interstitialLoadedStatus = -1;
	static final Random random = new Random();
	static int interstitialLoadAttempts = 0;
	static int chartboostSuccessStatus = -1;
	static int chartboostPauseStatus = -1;
	static int chartboostFailStatus = -1;
	/**
	 * Persists between showAdPage calls, so each fallback promotion starts one entry after the
	 * last one tried.
	 */
	private static int promoRotationIndex = 0;
	public static int mediumRectangleLoadStatus = -1;


	static int leadboltInterstitialStatus = -1;

	static int adCounter = 0;
	public static int standardBannerLoadStatus = -1;

	/**
	 * Loads only when the view exists and no request is outstanding. The status is set to 0 before
	 * loading, so repeat calls do not stack requests.
	 */
	public static void loadMediumRectangleAd() {
		if(mediumRectangleAd!=null&&mediumRectangleLoadStatus==-1){
			mediumRectangleLoadStatus = 0;
			AdRequest.Builder adBuilder = new AdRequest.Builder();
			if (AppSettings.isDebugMode()) {
				// In debug mode the request is marked for a registered test device, so no live ad
				// is served.
				adBuilder.addTestDevice("4DA1A62F2AB22FA0ADD7EF967653B93F");
			}
			AdRequest adRequest = adBuilder.build();
			mediumRectangleAd.loadAd(adRequest);
		}
		
	}
	
	/**
	 * Called from each activity's onCreate; sets up analytics and ADs.
	 */
	public static void onActivityCreate(Activity activity) {
		// The application object must be an ApplicationListener; any other type makes this cast
		// throw ClassCastException.
		ApplicationListener context = (ApplicationListener)activity.getApplication();
		context.registerActivity(activity);
		boolean debug = AppSettings.isDebugMode();

		// Set debug mode flag for Umeng log service.
		MobclickAgent.setDebugMode(debug);

		// Set debug mode flag for App Log
		DebugLog.enabled = debug;
		
		// Each new activity re-allows the launch ad; handleNotificationIntent may set the flag
		// again below.
		launchAdShown = false;

		// Umeng treats a return within 60 seconds as the same session.
		MobclickAgent.setSessionContinueMillis(60 * 1000);

		MobclickAgent.updateOnlineConfig(activity);

		DebugLog.log(activity + " onCreate method call");
		
		// getLaunchIntentForPackage can return null, in which case the comparison throws. The
		// catch then skips the root-only setup while the AdMob and Chartboost setup below still
		// runs.
		try {
			String packageName = activity.getPackageName();
			final Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // True only for the activity the launcher starts. That activity alone registers the
            // user, counts starts and initializes interstitial networks.
            final boolean root = activity.getComponentName().equals(launchIntent.getComponent());
            if (root) {
                // Run the first-launch task after a delay.
                final boolean installed = context.appSettings.getAppStarts() < 1;
                if (installed) {
                    // Registration is posted with a 2000 ms delay so it does not compete with
                    // activity startup.
                    handler.postDelayed(new UserRegistrationTask(activity), 2000);
                }
                // Increase APP start counter.
                context.appSettings.incrementAppStarts();
                // Initialize AD
				initAds(activity);
                mainActivity = activity;
				// Copied after the increment, so the value includes this start. showLaunchAd needs
				// it above 1.
				AdConstants.appStarts = context.appSettings.getAppStarts();
	    		final Intent intent = activity.getIntent();
	    		DebugLog.logWithTag("LaunchIntent", "intent value:" + intent);
	    		// A launch that carries a "from" extra may come from a notification, which gets
	    		// its own ad path.
	    		if (intent != null && intent.hasExtra("from")) {
	    			handleNotificationIntent(activity);
	    		}
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Called for every created activity, but both init methods return at once when their view
		// already exists.
		if(AdConstants.admobEnabled){
			initMediumRectangleAd(activity);
			initStandardBannerAd(activity);
		}
		chartboostReady = Build.VERSION.SDK_INT >= AdConstants.chartboostMinSdk;
		// Chartboost is started and its delegate installed only from the main activity, and only
		// when the SDK level allows it.
		if (chartboostReady && activity == mainActivity) {
			Chartboost.startWithAppId(activity, AdConstants.chartboostAppId, AdConstants.chartboostAppSignature);
			Chartboost.setDelegate(new ChartboostListener());
			Chartboost.onCreate(activity);
		}
	}

	/**
	 * Show web version AD.
	 */
	public static void showWebAd(Activity target, LinearLayout adContainer) {
		// With no container there is nothing to attach to, so even the WebView stays uncreated.
		if (adContainer == null) return;
		
		boolean containerNotReady = false;		
		// The WebView is built and configured only once; later calls just reattach it.
		if (webView == null) {
			webView = new WebView(target);
			webView.setScrollContainer(false);
			webView.setScrollbarFadingEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			webView.setBackgroundColor(Color.TRANSPARENT);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
	
			try {
				// Load the Leadbolt script for the configured section.
				final String url3 = "<script type=\"text/javascript\" src=\"http://ad.leadboltads.net/show_app_ad.js?section_id="+ AdConstants.leadboltSectionId +"\"></script>";
				// Loads an HTML snippet whose script tag pulls the ad for the configured section
				// id.
				webView.loadData(url3, "text/html", "UTF-8");
				
				// Check if this version support alpha setting and apply scale settings.
				final Method m = webView.getClass().getMethod("setAlpha", new Class[] {float.class });
				if (m != null) {
					// Alpha is applied only when below 1. For example, 0.8 makes the ad 80%
					// opaque, while 1 or more leaves the view untouched.
					if (AdConstants.adAlpha<1) {
						m.invoke(webView, AdConstants.adAlpha);
					}
					webAlphaSupported = true;
				}
	
			} catch (final Throwable e) {
				webAlphaSupported = false;
			}
		}	
		
		// Three cases: no parent means attach; a different parent means empty that parent and
		// attach here; the same container means nothing to do.
		final ViewParent parent = webView.getParent();
		if (parent == null) {
			// AD should be added into adContainer 
			containerNotReady = true;
		} else if (parent != adContainer) {
			// AD container is changed. The old view should be removed from the old container. 
			if (parent instanceof ViewGroup) {
				((ViewGroup)parent).removeAllViews();
				containerNotReady = true;
			}
			
			DebugLog.log("webview now add to new adContainer..." + adContainer);
		} else if (parent == adContainer) {
			DebugLog.log("webview is in this adContainer..." + adContainer);
		}
		
		if (containerNotReady) {
			// The container is cleared first so the ad is its only child.
			adContainer.removeAllViews();
	        final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
	        p.gravity = Gravity.CENTER_HORIZONTAL;
	        adContainer.addView(webView, p);
		}
	}	
	
	/**
	 * QuitAdTask is run on the UI thread of the given activity.
	 */
	public static void runOnUiAd(Activity target, YesCallback callback) {
		target.runOnUiThread(new QuitAdTask(target, callback));
	}

     /**
      * Creates the controller at most once. It is created only when the SDK level reaches
      * leadboltMinSdk and an interstitial id is set. After the ad is cached the status becomes 0,
      * and any exception clears both the controller and its context.
      */
     private static void initLeadbolt(Context context){  
    	boolean btnWork = false;
    	try {
            if (Build.VERSION.SDK_INT >= AdConstants.leadboltMinSdk) {
            	btnWork = true;
            }
			if (leadboltController == null) {
			  if (btnWork && !TextUtils.isEmpty(AdConstants.leadboltInterstitialId)) {
				  leadboltController = new AdController(context, AdConstants.leadboltInterstitialId, new LeadboltAdListener());
				  leadboltController.loadAdToCache();

				  leadboltInterstitialStatus = 0;
				  DebugLog.logWithTag("Ads.Leadbolt", "Init Leadbolt Success :" + context.getClass());
				  leadboltContext = context; 
			  }
			}
		} catch (Exception e) {
			leadboltController = null;
			leadboltContext = null;
		}
      }  

     
    /**
     * Posts MSG_DELAYED_SHOW whose obj is a two-element array, the application at index 0 and the
     * params map at index 1. timeInterval is in milliseconds.
     */
    public static void sendDelayedMessage(ApplicationListener context, Map<String, String> params, int timeInterval) {
		Message msg = handler.obtainMessage(AdManager.MSG_DELAYED_SHOW);
		Object[] obj = new Object[2];
		obj[0] = context;
		obj[1] = params;
		msg.obj = obj;
		handler.sendMessageDelayed(msg, timeInterval);
    }
	
	/**
	 * true restores the smart banner and hides the floating one. false tries to show the floating
	 * banner, which the interstitial methods use as their fallback.
	 */
	public static void setBannerVisible(boolean visible) {
		if (visible) {
			boolean floatAdShown = floatingAdView != null && floatingAdView.getVisibility() == View.VISIBLE;
			boolean smartAdHidden = smartBannerAd != null && smartBannerAd.getVisibility() == View.GONE;
			
			if (floatAdShown) floatingAdView.setVisibility(View.GONE);
			if (smartAdHidden) smartBannerAd.setVisibility(View.VISIBLE);
			
		} else { // Hide AD
			// The smart banner is hidden later only if the floating banner was actually made
			// visible, so the screen is never left with neither.
			boolean smartAdShown = smartBannerAd != null && smartBannerAd.getVisibility() == View.VISIBLE;
			boolean adShowable = false;
			// The floating banner is considered only while the store status reported by
			// AppSettings counts as active.
			boolean marketActive = MarketStatus.isActive(AppSettings.getGpStatus());

			if (floatingAdView != null) {
				if (marketActive) {
					
					if (!floatingAdView.isLimitReached()) {
					    // Below its limit, the floating banner is shown only when its adState is
					    // non-zero.
					    if (floatingAdView.adState != 0) {
					        floatingAdView.setVisibility(View.VISIBLE);
    						adShowable = true;
					    }
					}  else {  // Limit reached: show only while the network is not connected.
						// Past the limit it is still shown, but only while the device has no
						// network connection.
						if (!AppUtils.isNetworkConnected(floatingAdView.getContext())) {
							 floatingAdView.setVisibility(View.VISIBLE);
							 adShowable = true;
						}
					}
				}
			}
			
			if (adShowable && smartAdShown) {
				smartBannerAd.setVisibility(View.GONE);
			}			
		}	
	}

	/**
	 * Show ADs from AD server or pre-defined third-party apps promotion.
	 * 
	 * @param context  The activity to open AD.
	 * @param location The location of clicking position for statistics purpose on server side.
	 * 
	 * @return True if a new page is shown. False if no AD is open.
	 */
	public static boolean showAdPage(Activity context, int location) {
		// Order of choice: a cached campaign if it passes checkAdParams, otherwise params built by
		// the application, and as a last resort a rotating preset promotion.
		boolean adOpened = false;
		
		// Get default parameters.
		final Map<String, String> params = AdParams.getParams(context, location);
		// Pass to multi-AD selection method.
		final ApplicationListener appContext = (ApplicationListener) context.getApplicationContext();
		final boolean portrait = AppUtils.isPortrait(context);
		
		// Check if any in-app campaign has been initialized by local ad cache.
		final Map<String, String> ad;
		// A campaign with a package name gets its blank count, scale and duration values filled
		// from the defaults. Campaigns without a package name are passed to the check unchanged.
		Map<String, String> campaign = AdParams.getNewParams(context);
		if (campaign.get(AdParams.pname) != null) { // Found a pending campaign; fill missing values from defaults.
            if (TextUtils.isEmpty(campaign.get(AdParams.execount))) {
            	campaign.put(AdParams.execount, params.get(AdParams.execount));
            }                        
            if (TextUtils.isEmpty(campaign.get(AdParams.nocount))) {
            	campaign.put(AdParams.nocount, params.get(AdParams.nocount));
            }                        
            if (TextUtils.isEmpty(campaign.get(AdParams.sumcount))) {
            	campaign.put(AdParams.sumcount, params.get(AdParams.sumcount));
            }                        
            if (TextUtils.isEmpty(campaign.get(AdParams.scale))) {
            	campaign.put(AdParams.scale, params.get(AdParams.scale));
            }                        
            if (TextUtils.isEmpty(campaign.get(AdParams.duration))) {
            	campaign.put(AdParams.duration, params.get(AdParams.duration));
            }                        
		}

		// Verify and show AD if it is pending.
		if (appContext.checkAdParams(campaign, portrait, false)) {
			ad = campaign;
		} else { // No usable cached AD. Need to retrieve from server side.
			// Fetch AD from servers.
			ad = appContext.buildAdParams(params, location, portrait);				    
		}
		
		Intent adIntent = null;
		//  Check if AD server has responded with campaign data.
		if (ad == null || ad.size() <= 0){
            
            // Check blocked host for promotions.
            boolean allAppBlocked = true;
            String appName = null;
            String imageUrl = null;
            
            // Tries each preset entry at most once per call. With 3 entries and promoRotationIndex
            // at 4, the indices tried are 1, 2 and 0, and the index ends between 5 and 7 depending
            // on where the loop stops.
            for (int i = 0; i < AdConstants.promoAppsB.length; i++) {
            	// Rotate around all preset apps.
	            int index = promoRotationIndex % AdConstants.promoAppsB.length;
	            promoRotationIndex++;
	            final String app[] = AdConstants.promoAppsB[index];
	            appName = app[0];
	            imageUrl = app[1];
	            // Check for next one if rotated to blocked app.
	            if (appContext.isInstalled(appName)) {
	            	continue;
	            }
	            // Terminate loop when an app is selected.
            	allAppBlocked = false;
            	break;
            }                    
            
            if (!allAppBlocked) {
                ad.put(AdParams.pname, appName);
                ad.put(AdParams.img, imageUrl);
                // putAll runs after the two puts, so a pname or img key present in the defaults
                // replaces the chosen values.
                ad.putAll(params);
                adIntent = com.jaldator.game.basketball.mad.activities.AdViewActivity.createIntent(context, ad);			
            }
        
            // Show fallback AD if no preset app could be selected.
            if (allAppBlocked && location == AdConstants.adTypeMore) {
                appContext.openDeveloperPage(context);
            }
		} else {
			adIntent = com.jaldator.game.basketball.mad.activities.AdViewActivity.createIntent(context, ad);
		}

		// Only an actually started intent counts as an opened page.
		if (adIntent != null) {
			context.startActivity(adIntent);
			adOpened = true;
		}

		return adOpened;
	}
	
	/**
	 * Same guard as loadMediumRectangleAd: a request is sent only when the view exists and its
	 * status is -1.
	 */
	public static void loadStandardBannerAd(){
		if(standardBannerAd!=null&&standardBannerLoadStatus==-1){
			standardBannerLoadStatus = 0;
			AdRequest.Builder adBuilder = new AdRequest.Builder();
			if (AppSettings.isDebugMode()) {
				adBuilder.addTestDevice("4DA1A62F2AB22FA0ADD7EF967653B93F");
			}
			AdRequest adRequest = adBuilder.build();
			standardBannerAd.loadAd(adRequest);

		}
		
	}

	/**
	 * Forwards onStart to Chartboost only for the main activity.
	 */
	public static void onActivityStart(Activity target) {

		// Start Chartboost activity if it is ready.
		if (chartboostReady && target == mainActivity) {
			Chartboost.onStart(target);
		}
	}
    
	/**
	 * Despite its name, noAd true is the case that shows a banner.
	 */
	public static void showBannerAd(Activity context, LinearLayout adContainer) {
		final long installTime = AppSettings.getInstallTime();
		boolean noAd = true;
		// msgDelay is in seconds since install. For example, with msgDelay 3600 the banner appears
		// only once more than an hour has passed; zero disables it, and a negative value shows it
		// always.
		if (AdConstants.msgDelay > 0) {  // Positive, use delayed startup.
			noAd = System.currentTimeMillis() - installTime > AdConstants.msgDelay * 1000;
		} else if (AdConstants.msgDelay == 0) { // Zero, not show ad.
			noAd = false;
		} else {  // Negative, show ads all the time.
			noAd =true;
		}
		if(noAd){
			// Without AdMob, the web ad is the banner, and only when a section id is configured.
			if (!AdConstants.admobEnabled) { // Leadbolt web AD.
				if (!TextUtils.isEmpty(AdConstants.leadboltSectionId)) {
					showWebAd(context, adContainer);				
				}
			} else {  // ADMOB banner ads.

				if (adContainer != null) {
					if (smartBannerAd == null){
						createBannerAd(context);
					} else {
						// The unit id of an existing AdView is not changed in place. When the
						// configured id differs, the old view is detached, destroyed and rebuilt,
						// but only if it currently sits in a ViewGroup.
						final String adIdInit = smartBannerAd.getAdUnitId(); // Not allow to change ad unit id at runtime.
						final String adIdConfig  = AdConstants.admobBannerUnitId;
						if (!adIdConfig.equals(adIdInit)) {
							DebugLog.logWithTag("Ads.Banner", "ad unit id is not same,config id:" +  adIdConfig + ",init id:" + adIdInit);
							final ViewParent parent = smartBannerAd.getParent();
							if (parent instanceof ViewGroup) {
								((ViewGroup)parent).removeAllViews();
								smartBannerAd.setAdListener(null);
								smartBannerAd.destroy();
								smartBannerAd = null;
								createBannerAd(context);
							}
						}		
					}
					
					DebugLog.logWithTag("Ads.Banner", "ad unit id " + smartBannerAd.getAdUnitId());
					
					// Same attach rules as showWebAd. An ad request is sent only when the view is
					// newly attached, so staying in the same container does not reload it.
					boolean containerNotReady = false;
					final ViewParent parent =  smartBannerAd.getParent();
					if (parent == null) {
						// AD should be added into adContainer 
						containerNotReady = true;
					} else if (parent != adContainer) {
						// AD container is changed. The old view should be removed from the old container. 
						if (parent instanceof ViewGroup) {
							((ViewGroup)parent).removeAllViews();
							containerNotReady = true;
						}
			
						DebugLog.logWithTag("Ads.Banner", "ad now add to new adContainer..." + adContainer);
					} else if (parent == adContainer) {
						DebugLog.logWithTag("Ads.Banner", "ad is in this adContainer..." + adContainer);
					}
					
					if (containerNotReady) {
						adContainer.removeAllViews();
				        final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
				        p.gravity = Gravity.CENTER_HORIZONTAL;
						final AdRequest.Builder adBuilder = new AdRequest.Builder();
						if (AppSettings.isDebugMode()) {
							adBuilder.addTestDevice("4DA1A62F2AB22FA0ADD7EF967653B93F");
						}
						final AdRequest adRequest = adBuilder.build();
						
						adContainer.addView(smartBannerAd, p);
						smartBannerAd.loadAd(adRequest);				
					}
			
				}
			}
		}
	}

	/**
	 * Registers the activity as current, resumes the smart banner and, for the main activity,
	 * resumes Chartboost.
	 */
	public static void onActivityResume(Activity target) {
		DebugLog.log(target + " onResume method call");

		// Store new activity as current.
		((ApplicationListener)target.getApplication()).registerActivity(target);

		// Notify Umeng analytics.
		MobclickAgent.onResume(target);

		// Restore AD on AD banner if AD is paused before.
		if (smartBannerAd != null) {
			smartBannerAd.resume();
		}

		// Resume Chartboost and request its ADs when resuming the main activity.
        if (chartboostReady && target == mainActivity) {

			Chartboost.onResume(target);

			// Request Chartboost home AD.
			final boolean homeAdMsg = handler.hasMessages(MSG_HOME_AD);
			DebugLog.logWithTag("Ads.Chartboost", "has home message:" + homeAdMsg + ",chartboostHomeAdStatus:" + chartboostHomeStatus);
			// A home request is queued only when none is pending and its status is still -1, so
			// repeated resumes do not flood the handler.
			if (homeAdMsg == false && chartboostHomeStatus == -1) {
				handler.sendEmptyMessage(MSG_HOME_AD);
			}
            
			// Request Chartboost more-apps AD.
			final boolean moreAppAdMsg = handler.hasMessages(MSG_MORE_APPS_AD);
			DebugLog.logWithTag("Ads.Chartboost", "has more message:" + moreAppAdMsg + ",chartboostMoreAppsAdStatus:" + chartboostMoreAppsStatus);
			// The more-apps request uses the same guard with its own status field.
			if (moreAppAdMsg == false && chartboostMoreAppsStatus == -1) {
				handler.sendEmptyMessage(MSG_MORE_APPS_AD);
			}
        } 
	}

	/**
	 * Non-root activities are unregistered on pause; the root stays registered until
	 * onActivityDestroy.
	 */
	public static void onActivityPause(Activity target) {
		DebugLog.log(target + " onPause method call");

		final ApplicationListener context = ((ApplicationListener)target.getApplication());

		final String packageName = target.getPackageName();
		final Intent launchIntent = target.getPackageManager().getLaunchIntentForPackage(packageName);
        // Like onActivityCreate but without a catch, so a null launch intent here throws out of
        // the method.
        final boolean root = target.getComponentName().equals(launchIntent.getComponent());
        if (!root) {
    		context.unregisterActivity(target);
        }
		// Notify Umeng analytics.
		MobclickAgent.onPause(target);

		// Pause AD on AD screen if supported.
		if (smartBannerAd != null) {
			// The smart banner is paused while the activity is in the background and resumed in
			// onActivityResume.
			smartBannerAd.pause();
		}
        
        if (chartboostReady && target == mainActivity) {
			Chartboost.onPause(target);
        } 
	}

	/**
	 * Forwards onStop to Chartboost only for the main activity.
	 */
	public static void onActivityStop(Activity target) {
        if (chartboostReady && target == mainActivity) {
			Chartboost.onStop(target);
        }             
	}

	/**
	 * Every activity is unregistered here. Only the root activity also releases the shared ad
	 * views and the web view, saves the app cache, drops queued ad messages and resets the
	 * Chartboost statuses to -1 so the next start requests them again.
	 */
	public static void onActivityDestroy(Activity target) {
		DebugLog.log(target + " onDestroy method call");
	    final String packageName = target.getPackageName();
		final ApplicationListener context = ((ApplicationListener)target.getApplication());
		final Intent launchIntent = target.getPackageManager().getLaunchIntentForPackage(packageName);
        final boolean root = target.getComponentName().equals(launchIntent.getComponent());
        context.unregisterActivity(target);
        if (root) {
            DebugLog.log("app exit,so ad destroy");
			// Clean-up AD banner if exists.
			if (smartBannerAd != null) {
				final ViewParent parent = smartBannerAd.getParent();
				// Each view is detached from its parent before destroy, so no layout keeps a
				// destroyed view.
				if (parent instanceof ViewGroup) {
					((ViewGroup)parent).removeView(smartBannerAd);
				}
	
				smartBannerAd.destroy();
				smartBannerAd = null;
			}
			if (standardBannerAd != null) {
				final ViewParent parent = standardBannerAd.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup)parent).removeView(standardBannerAd);
				}
	
				standardBannerAd.destroy();
				standardBannerAd = null;
			}
			if (mediumRectangleAd != null) {
				final ViewParent parent = mediumRectangleAd.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup)parent).removeView(mediumRectangleAd);
				}
	
				mediumRectangleAd.destroy();
				mediumRectangleAd = null;
			}
			if (webView != null) {
				final ViewParent parent = webView.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup)parent).removeView(webView);
				}
	
				webView.destroy();
				webView = null;
			}
            
            // Clear cached ADs.
            context.saveAppCache();
            
			// MSG_DELAYED_SHOW and MSG_DELAYED_AD are not removed and can still fire after this.
			handler.removeMessages(MSG_RETRY_AD);

			handler.removeMessages(MSG_FAIL_AD);
			handler.removeMessages(MSG_PAUSE_AD);
			handler.removeMessages(MSG_SUCCESS_AD);
			handler.removeMessages(MSG_HOME_AD);
			handler.removeMessages(MSG_MORE_APPS_AD);
			handler.removeMessages(MSG_LAUNCH_AD);
            chartboostFailStatus = -1;
            chartboostSuccessStatus = -1;
            chartboostPauseStatus = -1;
            chartboostHomeStatus = -1;
            chartboostMoreAppsStatus = -1;
        }
        // The leadbolt controller is released only by the activity it was created with, whether or
        // not that activity is the root.
        if (leadboltController != null && leadboltContext==target) {
			leadboltController.destroyAd();
			leadboltController = null;
			leadboltInterstitialStatus = -1;
			DebugLog.logWithTag("Ads.Leadbolt", "Destroy Leadbolt Success :" + target.getClass());
		}

		// Destroy chartboost AD if supported.
        if (chartboostReady && target == mainActivity)  {
			Chartboost.onDestroy(target);
			// Clearing mainActivity stops later Chartboost lifecycle forwarding until a new root
			// activity is created.
			mainActivity = null;
        }  
	}
	
	/**
	 * Adds the floating banner view to the activity if enabled.
	 */
	public static void addFloatingAdView(Activity target) {
		// Width is the shorter screen side, e.g. 720 for a 720x1280 screen, so the banner fits in
		// either orientation. The view starts GONE and becomes visible through
		// setBannerVisible(false).
		if (AdConstants.bannerEnabled) {
			final int width = Math.min(AppSettings.screenHeight, AppSettings.screenWidth);
			
			final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = AdConstants.bannerGravity;
			floatingAdView = new BannerAd(target);
			floatingAdView.setVisibility(View.GONE);
			target.addContentView(floatingAdView, lp);
			floatingAdView.loadAd();
		}
	}

	/**
	 * Counts calls and attempts an interstitial on every successCount-th one, e.g. calls 3, 6 and
	 * 9 when successCount is 3. A zero or negative successCount skips all of this and leaves only
	 * the floating-banner fallback.
	 */
	public static void showSuccessInterstitial(Activity target) {
		boolean adShown = false;
		
		if (AdConstants.successCount > 0) {
			successAdCount++;
			DebugLog.logWithTag("Ads.InterstitialAd", "Success Ad Call,Config is " + AdConstants.successCount + ", current success count " + successAdCount);
	        DebugLog.logWithTag("Ads.InterstitialAd", "interstitialAdLoadedStatus:" + interstitialLoadedStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostPauseAdStatus:" + chartboostPauseStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostFailAdStatus:" + chartboostFailStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostSuccessAdStatus:" + chartboostSuccessStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostHomeAdStatus:" + chartboostHomeStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostMoreAppsAdStatus:" + chartboostMoreAppsStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "leadboltInterstitialStatus:" + leadboltInterstitialStatus);
	        
			if (successAdCount%AdConstants.successCount==0){
	        	
	        	// 1st: Show Admob Ads if it is ready.
	        	if (AdConstants.admobEnabled && interstitialLoadedStatus == 1 && interstitialAd != null && interstitialAd.isLoaded()) {
	        		final long startTime = System.currentTimeMillis();
	        		interstitialAd.show();
	        		final long interval = System.currentTimeMillis() - startTime;
	        		DebugLog.logWithTag("Ads.InterstitialAd", "success ad use time:" + interval / 1000.0 + " seconds");
	                DebugLog.logWithTag("Ads.InterstitialAd", "Google InterstitialAd ready loaded,so success ad is success...");
	                adShown = true;
	        	}
	        		
	        	// This local shadows the static adCounter field. The value comes from
	        	// AppSettings.getAdCur.
	        	final int adCounter = AppSettings.getAdCur();
	        	DebugLog.logWithTag("Ads.InterstitialAd", "cursor:" + adCounter + ",Constants.AD_OPT_LIMIT_COUNT:" + AdConstants.limitCount);
	        	
	        	// In debug mode the threshold is -1, so any non-negative cursor takes this branch.
	        	// There Chartboost and the leadbolt controller are tried before the promotion
	        	// page.
	        	if ((AppSettings.isDebugMode() ? -1 : AdConstants.limitCount) <= adCounter) {
	        		// 2nd: show chartboost ad.
	    			if (!adShown && chartboostReady && chartboostSuccessStatus == 1) {
	    				try {
	    					// A failing Chartboost call is swallowed, leaving adShown false so the
	    					// next option is tried.
	    					Chartboost.showInterstitial("Level Complete");
	    					adShown = true;
	    				} catch (final Exception e) {
	    				}
	    			}
	        		
					// 3rd: show Leadbolt Ad.
	    			if (!adShown && leadboltController != null && leadboltInterstitialStatus == 1) {
	    				// Calling loadAd on the controller counts as shown here.
	    				leadboltController.loadAd();
	    				adShown = true;
	    			}
	    			
	    			if (!adShown) {  // Show third-party apps promotion AD page.
	    				adShown = showAdPage(target, AdConstants.adTypeSuccess);					    				
	    			}				
	        	} else {  // Try third-party ads at first since display count not exceed limit.

	        		// 2nd: Show third-party apps promotion AD page.
	        		if (!adShown) {
	        			adShown = showAdPage(target, AdConstants.adTypeSuccess);
	        		}
	        		
					// 3rd: show chartboost ad.
	    			if (!adShown && chartboostReady && chartboostSuccessStatus == 1) {
	    				try {
	    					Chartboost.showInterstitial("Level Complete");
	    					adShown = true;
	    				} catch (final Exception e) {
	    				}
	    			}
	        		
					// 4th: show Leadbolt Ad.
	    			if (!adShown && leadboltController != null && leadboltInterstitialStatus == 1) {
	    				leadboltController.loadAd();
	    				adShown = true;
	    			}
	        	}
	        }
	        
			// Request success AD. (retry)
			final boolean hasSuccessMessage = handler.hasMessages(MSG_SUCCESS_AD);

			DebugLog.logWithTag("Ads.InterstitialAd", "has success message:" + hasSuccessMessage);
			
			if (!hasSuccessMessage && chartboostSuccessStatus == -1 && chartboostReady) {
				handler.sendEmptyMessage(MSG_SUCCESS_AD);
			}
		}	
		
		// Show the floating banner if no interstitial AD was shown.
		if (AdConstants.bannerEnabled && !adShown) {
			setBannerVisible(false);
		}		
	}
	
	/**
	 * Show interstitial ad on Android UI thread.
	 */
	public static void showInterstitialOnUi(Activity target) {
		// DelayedSuccessAdShow is run on the activity's UI thread.
		target.runOnUiThread(new DelayedSuccessAdShow(target));
	}

	/**
	 * Same flow as showSuccessInterstitial, but driven by pauseCount and pauseAdCount. It uses the
	 * pause location and the "Pause" Chartboost location, and checks chartboostPauseStatus.
	 */
	public static void showPauseInterstitial(Activity target) {
		boolean adShown = false;
		
		if (AdConstants.pauseCount > 0) {
			pauseAdCount++;
			DebugLog.logWithTag("Ads.InterstitialAd", "Pause Ad Call,Config is " + AdConstants.pauseCount + ", current pause count " + pauseAdCount);
	        DebugLog.logWithTag("Ads.InterstitialAd", "interstitialAdLoadedStatus:" + interstitialLoadedStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostPauseAdStatus:" + chartboostPauseStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostFailAdStatus:" + chartboostFailStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostSuccessAdStatus:" + chartboostSuccessStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostHomeAdStatus:" + chartboostHomeStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostMoreAppsAdStatus:" + chartboostMoreAppsStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "leadboltInterstitialStatus:" + leadboltInterstitialStatus);
	        
			if (pauseAdCount%AdConstants.pauseCount==0){
	        	
	        	// 1st: Show Admob Ads if it is ready.
	        	if (AdConstants.admobEnabled && interstitialLoadedStatus == 1 && interstitialAd != null && interstitialAd.isLoaded()) {
	        		final long startTime = System.currentTimeMillis();
	        		interstitialAd.show();
	        		final long interval = System.currentTimeMillis() - startTime;
	        		DebugLog.logWithTag("Ads.InterstitialAd", "pause ad use time:" + interval / 1000.0 + " seconds");
	                DebugLog.logWithTag("Ads.InterstitialAd", "Google InterstitialAd ready loaded,so pause ad is success...");
	        		adShown = true;
	        	}
	        		
	        	final int adCounter = AppSettings.getAdCur();
	        	DebugLog.logWithTag("Ads.InterstitialAd", "cursor:" + adCounter + ",Constants.AD_OPT_LIMIT_COUNT:" + AdConstants.limitCount);
	        	
	        	if ((AppSettings.isDebugMode() ? -1 : AdConstants.limitCount) <= adCounter) {
	        		// 2nd: show chartboost ad.
	    			if (!adShown && chartboostReady && chartboostPauseStatus == 1) {
	    				try {
	    					Chartboost.showInterstitial("Pause");
	    					adShown = true;
	    				} catch (final Exception e) {
	    				}
	    			}
	        		
	        		// 3rd: show Leadbolt Ad.
	        		if (!adShown && leadboltController != null && leadboltInterstitialStatus == 1) {
	            		leadboltController.loadAd();
	            		adShown = true;
	        		}
	        	
					if (!adShown) {  // Show third-party apps promotion AD page.
						adShown = showAdPage(target, AdConstants.adTypePause);					    				
					}				
	        	} else {  // Try third-party ads at first since display count not exceed limit.

	        		// 2nd: Show third-party apps promotion AD page.
	        		if (!adShown) {
	        			adShown = showAdPage(target, AdConstants.adTypePause);
	        		}
	        		
	        		// 3rd: show chartboost ad.
	    			if (!adShown && chartboostReady && chartboostPauseStatus == 1) {
	    				try {
	    					Chartboost.showInterstitial("Pause");
	    					adShown = true;
	    				} catch (final Exception e) {
	    				}
	    			}
	        		
					// 4th: show Leadbolt Ad.
	    			if (!adShown && leadboltController != null && leadboltInterstitialStatus == 1) {
	    				leadboltController.loadAd();
	    				adShown = true;
	    			}
	        	}
	        }
	        
			// Request pause AD. (retry)
			final boolean hasPauseMessage = handler.hasMessages(MSG_PAUSE_AD);

			DebugLog.logWithTag("Ads.InterstitialAd", "has pause message:" + hasPauseMessage);

			// Request pause AD.
			if (!hasPauseMessage && chartboostPauseStatus == -1 && chartboostReady) {
				handler.sendEmptyMessage(MSG_PAUSE_AD);
			}
		}
		
		// Show the floating banner if no interstitial AD was shown.
		if (AdConstants.bannerEnabled && !adShown) {
			setBannerVisible(false);
		}		
	}
	
	/**
	 * DelayedPauseAdShow is run on the activity's UI thread.
	 */
	public static void runPauseAdOnUi(Activity target) {
		target.runOnUiThread(new DelayedPauseAdShow(target));
	}

	/**
	 * Same flow as showSuccessInterstitial, but driven by failCount and failAdCount. It uses the
	 * fail location and the "Game Over" Chartboost location, and checks chartboostFailStatus.
	 */
	public static void showFailInterstitial(Activity target) {
        boolean adShown = false;
		if (AdConstants.failCount > 0) {
			failAdCount++;
			DebugLog.logWithTag("Ads.InterstitialAd", "Fail Ad Call,Config is " + AdConstants.failCount + ", current fail count " + failAdCount);
	        DebugLog.logWithTag("Ads.InterstitialAd", "interstitialAdLoadedStatus:" + interstitialLoadedStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostPauseAdStatus:" + chartboostPauseStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostFailAdStatus:" + chartboostFailStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostSuccessAdStatus:" + chartboostSuccessStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostHomeAdStatus:" + chartboostHomeStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "chartboostMoreAppsAdStatus:" + chartboostMoreAppsStatus);
	        DebugLog.logWithTag("Ads.InterstitialAd", "leadboltInterstitialStatus:" + leadboltInterstitialStatus);
	        
			if (failAdCount%AdConstants.failCount==0){
	        	
	        	// 1st: Show Admob Ads if it is ready.
	        	if (AdConstants.admobEnabled && interstitialLoadedStatus == 1 && interstitialAd != null && interstitialAd.isLoaded()) {
	        		final long startTime = System.currentTimeMillis();
	        		interstitialAd.show();
	        		final long interval = System.currentTimeMillis() - startTime;
	        		DebugLog.logWithTag("Ads.InterstitialAd", "fail ad use time:" + interval / 1000.0 + " seconds");
	                DebugLog.logWithTag("Ads.InterstitialAd", "Google InterstitialAd ready loaded,so fail ad is success...");
	                adShown = true;
	        	}
	        		
	        	final int adCounter = AppSettings.getAdCur();
	        	DebugLog.logWithTag("Ads.InterstitialAd", "cursor:" + adCounter + ",Constants.AD_OPT_LIMIT_COUNT:" + AdConstants.limitCount);
	        	
	        	if ((AppSettings.isDebugMode() ? -1 : AdConstants.limitCount) <= adCounter) {
	        		// 2nd: show chartboost ad.
	    			if (!adShown && chartboostReady && chartboostFailStatus == 1) {
	    				try {
	    					Chartboost.showInterstitial("Game Over");
	    					adShown = true;
	    				} catch (final Exception e) {
	    				}
	    			}
	        		
	        		// 3rd: show Leadbolt Ad.
	    			if (!adShown && leadboltController != null && leadboltInterstitialStatus == 1) {
	    				leadboltController.loadAd();
	    				adShown = true;
	    			}
	        		
					if (!adShown) {  // Show third-party apps promotion AD page.
						adShown = showAdPage(target, AdConstants.adTypeFail);					    				
					}				
	        	} else {  // Try third-party ads at first since display count not exceed limit.

	        		// 2nd: Show third-party apps promotion AD page.
	        		if (!adShown) {
	        			adShown = showAdPage(target, AdConstants.adTypeFail);
	        		}
	        		
					// 3rd: show chartboost ad.
	    			if (!adShown && chartboostReady && chartboostFailStatus == 1) {
	    				try {
	    					Chartboost.showInterstitial("Game Over");
	    					adShown = true;
	    				} catch (final Exception e) {
	    				}
	    			}
	        		
					// 4th: show Leadbolt Ad.
	    			if (!adShown && leadboltController != null && leadboltInterstitialStatus == 1) {
	    				leadboltController.loadAd();
	    				adShown = true;
	    			}
	        	}
	        }
	        
			// Request fail AD. (retry)
			final boolean hasFailMessage = handler.hasMessages(MSG_FAIL_AD);

			DebugLog.logWithTag("Ads.InterstitialAd", "has fail message:" + hasFailMessage);
			
			// A new fail request is queued only if none is pending and the status is still -1.
			if (!hasFailMessage && chartboostFailStatus == -1 && chartboostReady) {
				handler.sendEmptyMessage(MSG_FAIL_AD);
			}
		}
		
		// Show the floating banner if no interstitial AD was shown.
		if (AdConstants.bannerEnabled && !adShown) {
			setBannerVisible(false);
		}				
	}
	
	/**
	 * DelayedFailAdShow is run on the activity's UI thread.
	 */
	public static void showFailAdOnUi(Activity target) {
		target.runOnUiThread(new DelayedFailAdShow(target));
	}

	/**
	 * No counter gates this: AdMob is tried first, then Chartboost's "Home Screen".
	 */
	public static void showHomeInterstitial(Activity target) {
		boolean adShown = false;

    	// 1st: Show Admob Ads if it is ready.
    	if (AdConstants.admobEnabled  && interstitialLoadedStatus == 1 && interstitialAd != null && interstitialAd.isLoaded()) {
    		interstitialAd.show();
            adShown = true;
    	}
		
    	// 2nd: show chartboost ad.
		if (!adShown && chartboostReady && chartboostHomeStatus == 1) {
			try {
				Chartboost.showInterstitial("Home Screen");
				adShown = true;
			} catch (final Exception e) {
				e.printStackTrace();
				adShown = false;
			}
		}
		
		// When neither showed, a separate InterstitialAd is built and handed to
		// InterstitialLoadListener. The static interstitialAd is not replaced.
		if (!adShown && AdConstants.admobEnabled) {
			final InterstitialAd interstitial = new InterstitialAd(target);
	        interstitial.setAdUnitId(AdConstants.admobInterstitialUnitId);
	        interstitial.setAdListener(new InterstitialLoadListener(interstitial));

			final AdRequest.Builder adBuilder = new AdRequest.Builder();
			for (final String keyWord : AdConstants.adKeywords) {
				adBuilder.addKeyword(keyWord);
				// setGender runs only inside the keyword loop, so it is applied only when
				// adKeywords has at least one entry.
				adBuilder.setGender(AdRequest.GENDER_FEMALE);
			}
			final AdRequest adRequest = adBuilder.build();
			interstitial.loadAd(adRequest);				
		}
	}
    
	/**
	 * optState selects StoreOpener instead of AdShowTask; either task runs on the UI thread.
	 */
	public static void showAdOnUi(Activity target) {
		if (AdConstants.optState) {
			target.runOnUiThread(new StoreOpener(target));
		} else {
			target.runOnUiThread(new AdShowTask(target));
		}
	}
	
	/**
	 * Skipped on the first counted start and after a notification ad. This method does not set
	 * launchAdShown itself.
	 */
	public static void showLaunchAd(Activity target) {
		if (AdConstants.appStarts > 1 && !launchAdShown) {
			DebugLog.logWithTag("LaunchIntent", "app start count is " + AdConstants.appStarts + ",so show ad style " + AdConstants.launchAds);
			final AdViewLauncher adTask = new AdViewLauncher(target);
			if (AdConstants.launchDelayMs > 0) {
				// With a positive delay in milliseconds, the handler waits and UiThreadTask then
				// runs the launcher; otherwise the launcher is posted straight to the UI thread.
				handler.postDelayed(new UiThreadTask(target, adTask), AdConstants.launchDelayMs);
				DebugLog.logWithTag("Ads.InterstitialAd", "laucher ad delay:" + AdConstants.launchDelayMs / 1000.0 + " seconds");
			} else {
				target.runOnUiThread(adTask);
			}
			
		} else {
			DebugLog.logWithTag("LaunchIntent", "app start count is " + AdConstants.appStarts + ",is install now, or has ad front " + launchAdShown + ",so return launcherApp");
		}
	}
	
	/**
	 * Initialize Android handler.
	 */
	private static void initHandler() {
		if (handler == null) {
			handler = new AdCacheHandler();
		}		
	}	
	
	public static void handleNotificationIntent(Activity target) {
		final Intent intent = target.getIntent();
		DebugLog.logWithTag("LaunchIntent", "intent value:" + intent);
		if (intent != null && intent.hasExtra("from")) {
			// Only a "from" value equal to "notification" builds an ad; other values are ignored.
			final boolean fromNotify = intent.getStringExtra("from").equals("notification");
			final String appName = intent.getStringExtra("pname");
			final String appIcon = intent.getStringExtra("img");
			// A missing duration becomes 0 and a missing scale becomes 0.75.
			final int lifeTime = intent.getIntExtra("duration", 0);
			final float pcent = intent.getFloatExtra("scale", 0.75f);
			
			final Map<String, String> params = new HashMap<String, String>();
			if (fromNotify) {
				params.put("pname", appName);
				params.put("img", appIcon);
				params.put("duration", "" + lifeTime);
				params.put("scale", "" + pcent);
				params.put("location", "" + AdConstants.adTypeMessage);
				params.put("port", "" + AppUtils.isPortrait(target));
				params.put("isFromNotification", "true");
				params.put("anim", "0");
				final Intent intent1 = com.jaldator.game.basketball.mad.activities.AdViewActivity.createIntent(target, params);
				if (intent1 != null) {
					intent1.putExtra("isFromNotification", true);
					// Marking the launch ad as shown keeps showLaunchAd from stacking a second ad
					// on this start.
					launchAdShown = true;
					// The ad page starts 1500 ms later through the shared handler.
					handler.postDelayed(new IntentStarter(target, intent1), 1500);
				}					
				
			}
			
		}				
	}

	/**
	 * Fallback order: the local more-apps list when it has entries, then Chartboost's "Default"
	 * more-apps if the SDK level is above 9 and it has content, then showAdPage with the more
	 * location.
	 */
	public static void showMoreApps(Activity target) {
		final ApplicationListener context = (ApplicationListener)target.getApplication();
		final List<Map<String, String>> moreApps = context.getApps();
		
		boolean adShown = false;
		if (moreApps != null && moreApps.size() > 0) {
			// Start local more-apps page.
			target.startActivity(new Intent(target, MoreListActivity.class));
			adShown = true;
		} else {
    		// Fall back to Chartboost more-apps page.
    		try {
    			if (Build.VERSION.SDK_INT > 9) {
    				if (Chartboost.hasMoreApps("Default")) {
    					Chartboost.showMoreApps("Default");
    					adShown = true;
    				} 					
    			} 

    		} catch (final Exception e) {  		
    		}
		}
		
		if (!adShown) {
			showAdPage(target, AdConstants.adTypeMore);
		}		
	}

	/**
	 * BannerAdListener2Task is run on the activity's UI thread.
	 */
	public static void showMoreAdOnUi(Activity target) {
		target.runOnUiThread(new BannerAdListener2Task(target));
	}	
	
	/**
	 * Builds a SMART_BANNER AdView with the configured banner unit id but sends no request;
	 * showBannerAd loads it when attaching. The alpha probe works as in showWebAd and overwrites
	 * webAlphaSupported.
	 */
	private static void createBannerAd(Activity target) {
		smartBannerAd = new AdView(target);
		smartBannerAd.setAdUnitId(AdConstants.admobBannerUnitId);
		smartBannerAd.setAdSize(AdSize.SMART_BANNER);
		smartBannerAd.setAdListener(new BannerAdListener2());
		
		// Check if this version support alpha setting and apply scale settings.
		try {	
			final Method m = smartBannerAd.getClass().getMethod("setAlpha", new Class[] {float.class });
			if (m != null) {
				if (AdConstants.adAlpha<1) m.invoke(smartBannerAd, AdConstants.adAlpha);
				webAlphaSupported = true;
			}
		} catch (final Throwable t) {
			webAlphaSupported = false;
		}
	}
	
	/**
	 * AdMob's interstitial is set up only when enabled; the leadbolt controller applies its own
	 * checks.
	 */
	private static void initAds(Activity target) {
		if (AdConstants.admobEnabled) {
			initInterstitialAd(target);		
		}
		initLeadbolt(target);
	}

	/**
	 * Creates and loads the interstitial once; later calls return while the field is set.
	 * interstitialLoadAttempts restarts at 0 with each new instance.
	 */
	private static void initInterstitialAd(Activity target) {
		if (interstitialAd == null) {
			interstitialLoadAttempts = 0;
	        interstitialAd = new InterstitialAd(target);
	        interstitialAd.setAdUnitId(AdConstants.admobInterstitialUnitId);
	        interstitialAd.setAdListener(new InterstitialAdListener(target));
			final AdRequest.Builder adBuilder = new AdRequest.Builder();
			if (AppSettings.isDebugMode()) {
				adBuilder.addTestDevice("4DA1A62F2AB22FA0ADD7EF967653B93F");
			}
			final AdRequest adRequest = adBuilder.build();
	        interstitialAd.loadAd(adRequest);			
		}		
	}
	/**
	 * Uses the same unit id as the banners but with MEDIUM_RECTANGLE size. The status becomes 0
	 * after the request, so loadMediumRectangleAd will not send another while it is 0.
	 */
	private static void initMediumRectangleAd(Activity target){
		if(mediumRectangleAd==null){
			mediumRectangleAd = new AdView(target);
			mediumRectangleAd.setAdUnitId(AdConstants.admobBannerUnitId);
			mediumRectangleAd.setAdSize(AdSize.MEDIUM_RECTANGLE); 
			mediumRectangleAd.setAdListener(new BannerAdListener());
			AdRequest.Builder adBuilder = new AdRequest.Builder();
			if (AppSettings.isDebugMode()) {
				adBuilder.addTestDevice("4DA1A62F2AB22FA0ADD7EF967653B93F");
			}
			AdRequest adRequest = adBuilder.build();
			mediumRectangleAd.loadAd(adRequest);
			mediumRectangleLoadStatus = 0;			
		}
	}
	/**
	 * Same pattern with the BANNER size and LargeBannerAdListener; the status guards
	 * loadStandardBannerAd.
	 */
	private static void initStandardBannerAd(Activity context){
		if(standardBannerAd ==null){
			standardBannerAd = new AdView(context);
			standardBannerAd.setAdUnitId(AdConstants.admobBannerUnitId);
			standardBannerAd.setAdSize(AdSize.BANNER); 
			standardBannerAd.setAdListener(new LargeBannerAdListener());
			AdRequest.Builder adBuilder = new AdRequest.Builder();
			if (AppSettings.isDebugMode()) {
				adBuilder.addTestDevice("4DA1A62F2AB22FA0ADD7EF967653B93F");
			}
			AdRequest adRequest = adBuilder.build();
			standardBannerAd.loadAd(adRequest);
			standardBannerLoadStatus = 0;	
		}	
	}
}
