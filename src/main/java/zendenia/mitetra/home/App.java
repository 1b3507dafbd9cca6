/*
 * Runs once per process, before any screen or the service, and fills the static fields of
 * AppConfig that the rest of the code reads. The two storage folders are copied right after
 * detectExternalDirs runs. The package name serves as both the app name and the store suffix, and
 * also forms the web store link.
 */
package zendenia.mitetra.home;

import android.app.Application;
import android.content.pm.PackageInfo;

import app.consent3.AnalyticsTracker;
import app.utils.PreferenceStore;
import config.AppConfig;

/**
 * The application object: at the start of the process it fills the app's global settings (folders,
 * version, store links, site host, whether Play services are there) that every screen and the service read.
 */
public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PreferenceStore.getInstance(this);
		AppConfig.detectExternalDirs(this);
		AppConfig.storageRoot = AppConfig.externalStorageDir;
		AppConfig.dataDir = AppConfig.appDataDir;
		AppConfig.appPackageName = getPackageName();
		AppConfig.marketSuffix = getPackageName();
		AppConfig.fallbackMarketUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
		AppConfig.siteHost = getString(R.string.site_host);
		try {
			// Play services count as present only when the package exists and is enabled. A
			// missing package throws, and that is taken as absent.
			AppConfig.gmsAvailable = getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled;
		} catch (Exception e) {
			AppConfig.gmsAvailable = false;
		}
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			AppConfig.versionName = info.versionName;
			AppConfig.versionCode = info.versionCode;
			AppConfig.versionCodeName = String.valueOf(info.versionCode);
		} catch (Exception e) {
		}
		AnalyticsTracker.createInstance(this);
	}
}
