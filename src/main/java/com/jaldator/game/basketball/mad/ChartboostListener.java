/*
 * Receives Chartboost SDK callbacks, logs them under Ads.Chartboost, and turns cache and
 * load-failure events into status flags on AdManager for four named interstitial locations and the
 * Default more-apps location. A cache sets the matching flag to 1, and a failure sets it to -1 and
 * posts a delayed message to AdManager.handler so a later reload can be tried. All four should
 * methods return true, so this delegate never vetoes a request or a display. Locations are matched
 * by exact string equality, so any other name, or null, updates no flag.
 */
package com.jaldator.game.basketball.mad;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.jaldator.game.basketball.mad.util.DebugLog;

public class ChartboostListener extends ChartboostDelegate {

    /*
     * Called before an interstitial is about to be displayed.
     */
    @Override
    public boolean shouldDisplayInterstitial(String location) {
        DebugLog.logWithTag("Ads.Chartboost",
                "SHOULD DISPLAY INTERSTITIAL '" + (location == null ? "null" : location));
        // Approves every display; there is no location or frequency check here.
        return true;
    }

    /*
     * Called after an interstitial has been cached by the Chartboost SDK.
     */
    @Override
    public void didCacheInterstitial(String location) {
        DebugLog.logWithTag("Ads.Chartboost",
                "DID CACHE INTERSTITIAL '" + (location != null ? location : "null"));
        // The literal is the receiver of equals, so a null location falls through every branch
        // without throwing, and an unknown location changes no flag.
        if ("Pause".equals(location)) {
            AdManager.chartboostPauseStatus = 1;
        } else if ("Level Complete".equals(location)) {
            AdManager.chartboostSuccessStatus = 1;
        } else if ("Game Over".equals(location)) {
            AdManager.chartboostFailStatus = 1;
        } else if ("Home Screen".equals(location)) {
            AdManager.chartboostHomeStatus = 1;
        }
    }

    /*
     * Called after an interstitial has attempted to load but failed.
     */
    @Override
    public void didFailToLoadInterstitial(String location, CBImpressionError error) {
        DebugLog.logWithTag("Ads.Chartboost",
                "DID FAIL TO LOAD INTERSTITIAL '" + (location != null ? location : "null")
                        + " Error: " + error.name());
        // Each branch picks a retry delay in seconds: 30 + nextInt(6) gives 30 to 35, replaced by
        // 60 + nextInt(30), which gives 60 to 89, when the error is INTERNET_UNAVAILABLE, so the
        // connection has longer to come back.
        if ("Pause".equals(location)) {
            int s = 30 + AdManager.random.nextInt(6);
            if (error.equals(CBError.CBImpressionError.INTERNET_UNAVAILABLE)) {
                s = 60 + AdManager.random.nextInt(30);
            }

            AdManager.chartboostPauseStatus = -1;
            DebugLog.logWithTag("Ads.Chartboost",
                    "Preload ad for next request[" + location + "] after " + s + " seconds!");
            // s * 1000 converts to milliseconds; for example, s = 32 posts MSG_PAUSE_AD 32000 ms
            // later, and AdManager.handler decides what that message does.
            AdManager.handler.sendEmptyMessageDelayed(AdManager.MSG_PAUSE_AD, s * 1000);
        } else if ("Level Complete".equals(location)) {
            int s = 30 + AdManager.random.nextInt(6);
            if (error.equals(CBError.CBImpressionError.INTERNET_UNAVAILABLE)) {
                s = 60 + AdManager.random.nextInt(30);
            }

            // Same delay rule as the Pause branch, applied to the success flag and MSG_SUCCESS_AD.
            AdManager.chartboostSuccessStatus = -1;
            DebugLog.logWithTag("Ads.Chartboost",
                    "Preload ad for next request[" + location + "] after " + s + " seconds!");
            AdManager.handler.sendEmptyMessageDelayed(AdManager.MSG_SUCCESS_AD, s * 1000);
        } else if ("Game Over".equals(location)) {
            int s = 30 + AdManager.random.nextInt(6);
            if (error.equals(CBError.CBImpressionError.INTERNET_UNAVAILABLE)) {
                s = 60 + AdManager.random.nextInt(30);
            }

            // Same delay rule again, for the fail flag and MSG_FAIL_AD; a Home Screen failure
            // schedules nothing.
            AdManager.chartboostFailStatus = -1;
            DebugLog.logWithTag("Ads.Chartboost",
                    "Preload ad for next request[" + location + "] after " + s + " seconds!");
            AdManager.handler.sendEmptyMessageDelayed(AdManager.MSG_FAIL_AD, s * 1000);
        } else if ("Home Screen".equals(location)) {
        }
    }

    /*
     * Called when an interstitial is dismissed by the user.
     */
    @Override
    public void didDismissInterstitial(String location) {
        // Dismiss and close only log, and nothing here resets a location's status flag after its
        // ad has been shown.
        DebugLog.logWithTag("Ads.Chartboost",
                "DID DISMISS INTERSTITIAL: " + (location == null ? "null" : location));
    }

    /*
     * Called when an interstitial is closed.
     */
    @Override
    public void didCloseInterstitial(String location) {
        DebugLog.logWithTag("Ads.Chartboost",
                "DID CLOSE INTERSTITIAL: " + (location == null ? "null" : location));
    }

    /*
     * Called when an interstitial has been clicked.
     */
    @Override
    public void didClickInterstitial(String location) {
        DebugLog.logWithTag("Ads.Chartboost",
                "DID CLICK INTERSTITIAL: " + (location == null ? "null" : location));
    }


    /*
     * MoreApps specific methods
     */

    @Override
    public boolean shouldDisplayMoreApps(String location) {
        DebugLog.logWithTag("Ads.Chartboost",
                "SHOULD DISPLAY MORE APPS: " + (location == null ? "null" : location));
        return true;
    }

    @Override
    public void didDisplayMoreApps(String location) {
        DebugLog.logWithTag("Ads.Chartboost",
                "DID DISPLAY MORE APPS: " + (location == null ? "null" : location));
    }

    @Override
    public void didFailToLoadMoreApps(String location, CBImpressionError error) {
        // The delay is computed and logged for every location, but only Default schedules
        // MSG_MORE_APPS_AD, with the same ranges as the interstitial retries: 30 to 35 seconds, or
        // 60 to 89 when offline.
        int s = 30 + AdManager.random.nextInt(6);
        if (error.equals(CBError.CBImpressionError.INTERNET_UNAVAILABLE)) {
            s = 60 + AdManager.random.nextInt(30);
        }
        DebugLog.logWithTag("Ads.Chartboost",
                "DID FAIL TO LOAD MOREAPPS " + (location != null ? location : "null") + " Error: "
                        + error.name() + ",delay " + s + " seconds load next...");
        if ("Default".equals(location)) {
            AdManager.chartboostMoreAppsStatus = -1;
            AdManager.handler.sendEmptyMessageDelayed(AdManager.MSG_MORE_APPS_AD, s * 1000);
        }
    }

    @Override
    public void didCacheMoreApps(String location) {
        // Sets the more-apps flag for any location, whereas the failure path only reacts to
        // Default.
        AdManager.chartboostMoreAppsStatus = 1;
        DebugLog.logWithTag("Ads.Chartboost",
                "DID CACHE MORE APPS: " + (location == null ? "null" : location));
    }

    @Override
    public void didDismissMoreApps(String location) {
        DebugLog.logWithTag("Ads.Chartboost",
                "DID DISMISS MORE APPS " + (location == null ? "null" : location));
    }

    @Override
    public void didCloseMoreApps(String location) {
        DebugLog.logWithTag("Ads.Chartboost",
                "DID CLOSE MORE APPS: " + (location == null ? "null" : location));
    }

    @Override
    public void didClickMoreApps(String location) {
        DebugLog.logWithTag("Ads.Chartboost",
                "DID CLICK MORE APPS: " + (location == null ? "null" : location));
    }

    /*
     * Notifies the delegate that an interstitial has been requested.
     */
    @Override
    public boolean shouldRequestInterstitial(String location) {
        DebugLog.logWithTag("Ads.Chartboost",
                "SHOULD REQUEST INTERSTITIAL '" + (location == null ? "null" : location));

        return true;
    }

    /*
     * Notifies the delegate that a more apps view has been requested.
     */
    @Override
    public boolean shouldRequestMoreApps(String location) {
        DebugLog.logWithTag("Ads.Chartboost",
                "SHOULD REQUEST MORE APPS: " + (location == null ? "null" : location));
        // Like the other should methods, this approves unconditionally.
        return true;
    }
}
