package com.jaldator.game.basketball.mad;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.jaldator.game.basketball.mad.model.AppInfo;
import com.jaldator.game.basketball.mad.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowPackageManager;

/** Device state and cached ad data for the ad library's tests. */
public final class AdTestSupport {
	/**
	 * Matches the app's own Google Play package name, so its installer and store lookups find this
	 * fake store.
	 */
	public static final String STORE = ApplicationListener.GOOGLE_PLAY_PACKAGE;

	/** Ads on, loaded automatically, each chain's fallback after one call. */
	public static void adDefaults() {
		AdConstants.admobEnabled = true;
		AdConstants.bannerEnabled = true;
		AdConstants.pauseCount = 1;
		AdConstants.failCount = 1;
		AdConstants.successCount = 1;
		AdConstants.limitCount = 0;
	}

	/** Google Play is installed, has a launcher activity and installed this app. */
	public static void googlePlay(ApplicationListener app) {
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		PackageInfo store = new PackageInfo();
		store.packageName = STORE;
		pm.installPackage(store);
		// Installing a package registers no activity; the MAIN/LAUNCHER filter makes the store's
		// launch intent resolve.
		ComponentName launcher = new ComponentName(STORE, STORE + ".AssetBrowserActivity");
		pm.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(launcher, filter);
		// The installer must be set before getInstallerStatus is read, or the cached status
		// reflects no store.
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), STORE);
		AppSettings.setGpStatus(app.getInstallerStatus());
	}

	public static void install(ApplicationListener app, String pname) {
		PackageInfo info = new PackageInfo();
		info.packageName = pname;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** The app list as the ad server's bundle gives it, with each app's images in the cache. */
	public static List<AppInfo> listApps(ApplicationListener app, String... pnames) throws IOException {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		for (String pname : pnames) {
			// The icon URL names the "_ic" image that is cached just below.
			AppInfo info = app.createApp(pname, "http://127.0.0.1/images/" + pname + "_ic.png", pname, "about " + pname);
			apps.add(info);
			for (String kind : new String[] { "_ic", "_port", "_fsport", "_fsland", "_tp" }) {
				cacheImage(pname + kind + ".png");
			}
		}
		app.setApps(apps);
		return apps;
	}

	public static void cacheImage(String name) throws IOException {
		// Cache entries are keyed by the md5 of the image file name, e.g.
		// "com.example.one_fsland.png", which is the last part of the ad's image URL.
		FileOutputStream out = new FileOutputStream(new File(AppSettings.cacheDir, AppUtils.md5(name)));
		out.write(AdServer.PNG);
		out.close();
	}

	private AdTestSupport() {}
}
