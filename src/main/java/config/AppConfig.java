/*
 * Keeps the program's settings in static fields shared by the whole process, plus helpers that
 * derive or save some of them. detectExternalDirs fills the storage path fields. isExternalPath
 * reads storageDirs and backupPrefs writes under appDataDir, so both rely on detectExternalDirs
 * having run first.
 */
package config;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import app.http.ProxySetter;
import app.utils.CountryUtils;
import app.utils.FileUtils;
import app.utils.PreferenceStore;

/**
 * The app's global settings, read at start and changed by the settings screen. One class for what the
 * code names zendenia.mitetra.AppConfig, config.AppConfig and app.consent3.AppConfig.
 */
public class AppConfig {
	/**
	 * currentLocale starts equal to defaultLocale, which is the device locale when the class
	 * loads. Changing currentLocale leaves defaultLocale as it was.
	 */
	public static Locale defaultLocale = Locale.getDefault(), currentLocale = defaultLocale;
	public static String storageRoot, dataDir;
	public static boolean keepAlive, helperMode, trackEvents;
	public static String externalStorageDir, appDataDir, imageDir, storageVolumeId, appPackageName, siteHost, pendingQuery, pendingPath, activePackage;
	/**
	 * This array is empty until detectExternalDirs runs, so isExternalPath returns false for every
	 * path before then.
	 */
	public static String[] storageDirs = new String[0];
	public static boolean storageVolumeDetected, excvEnabled, isTrustedBuild, gmsAvailable, playOnPage = true;
	public static boolean crashReportEnabled, trackerReady;
	public static int versionCode, maxDownloads = 2;
	public static String versionName, versionCodeName, store = "google", marketSuffix, fallbackMarketUrl;
	public static boolean showHomeNotice, externalFolderAllowed, builtinConverter;
	public static String charsetName = "UTF-8";
	public static String suggestUrl = "https://clients1.google.com/complete/search?client=youtube&hl=en&gl=KR&ds=yt&nav=f&q=<query>&cp=1&nolabels=t&jsonp=msuggest.hr";
	public static final String[] oldPackages = {"zendenia.mitetra.home", "zendenia.mitetra.a2", "zendenia.mitetra.slide", "zendenia.mitetra.amazon", "zendenia.mitetra2.home", "zendenia.mitetra.beta"};
	public static String[] fakePackages = {""};
	// converter apps, the lowest usable version of each, and the one in use
	public static String[] mcPackages = {"com.AndroidA.MediaConverter"};
	/**
	 * Matched by index with mcPackages. getMarketUrl reads mcPackages[mcPkgIndex], so the index
	 * must stay inside the array.
	 */
	public static int[] mcMinVersions = {1};
	public static int mcPkgIndex;
	// video finding and parsing (app.loader, app.parser)
	public static boolean logEnabled, sendLog, desktopMode, usePlayerRes = true, dhLegacy, loginActive, loginValid, xrwEnabled,
			interceptJson, inHaExEnabled, liPbj429, failOnInterceptError;
	public static String pendingAction, allowedHostRegex, noInsecureRegex, fastJsRegex;
	public static int[] downloadOrder = {1, 2, 3, 6, 4, 5};
	public static String[] blockedHosts = {};
	public static zendenia.mitetra.FfmpegEngine webHelper;
	public static boolean pendingFlagQ;

	/** Primary storage first, then the app's folder on each removable volume (null where absent). */
	public static void detectExternalDirs(Context context) {
		// The primary storage path also fills storageDirs[0], whatever getExternalFilesDirs
		// returns.
		externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		appDataDir = externalStorageDir + "/.mitetra";
		imageDir = appDataDir + "/img";
		File[] dirs = context.getExternalFilesDirs(null);
		// At least one slot is made, so index 0 exists even when getExternalFilesDirs returns an
		// empty array. Slot i for i >= 1 mirrors dirs[i]; dirs[0] itself is not copied.
		storageDirs = new String[Math.max(1, dirs.length)];
		storageDirs[0] = externalStorageDir;
		for (int i = 1; i < dirs.length; i++) {
			storageDirs[i] = dirs[i] == null ? null : dirs[i].getAbsolutePath();
			if (storageDirs[i] != null && !storageVolumeDetected) {
				storageVolumeDetected = true;
				// Takes the third part of the first volume found:
				// "/storage/ABCD-1234/Android/data/x/files" splits into "", "storage",
				// "ABCD-1234", and so on, so index 2 is "ABCD-1234". storageVolumeDetected stays
				// true afterwards, so later volumes and later calls never replace it.
				storageVolumeId = storageDirs[i].split("/")[2];
			}
		}
	}

	public static boolean isExternalPath(String path) {
		// A plain prefix test against every known storage root. Null entries are skipped, and a
		// null path gives false.
		for (String dir : storageDirs) if (dir != null && path != null && path.startsWith(dir)) return true;
		return false;
	}

	/** A download folder is usable when it exists (or can be made) and takes new files. */
	public static boolean isWritableFolder(String folder) {
		File f = new File(folder);
		// The result of mkdirs is not checked; canWrite alone decides, so a folder that could not
		// be made fails.
		f.mkdirs();
		return f.canWrite();
	}

	/** Writes the "pref_" settings to pref.ini, which MiteTra reads back on a first start. */
	public static void backupPrefs() {
		StringBuilder sb = new StringBuilder();
		// Keeps only keys starting with pref_ whose values are String or Boolean, one key=value
		// line each, for example pref_x=true. Ints, longs, floats and string sets are left out.
		for (Map.Entry<String, ?> e : PreferenceStore.getExistingInstance().getAll().entrySet())
			if (e.getKey().startsWith("pref_") && (e.getValue() instanceof String || e.getValue() instanceof Boolean))
				sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
		// A failed write is swallowed, so the caller gets no sign that the file was not written.
		try {
			FileUtils.writeTextFile(appDataDir + "/pref.ini", sb.toString());
		} catch (Exception e) {
		}
	}

	/** Throws on a value that isn't "host:port" (an empty one clears the proxy). */
	public static void setProxy(Context context, String proxy) throws Exception {
		// The fetcher gets the proxy before ProxySetter, so if the second call throws, HttpFetcher
		// is already using the new value.
		app.http.HttpFetcher.setProxy(proxy);
		ProxySetter.setProxyFromString(context, proxy);
	}

	/** Store page: 0 searches a video player, 1 is this app, 2 the converter app. */
	public static String getMarketUrl(Context context, int mode) {
		if (mode == 0) return "market://search?q=video+player";
		// Mode 2 reads mcPackages[mcPkgIndex]; any value other than 0 or 2, not just 1, gives this
		// app's own package.
		return "market://details?id=" + (mode == 2 ? mcPackages[mcPkgIndex] : context.getPackageName());
	}

	public static String getCountryCode(Context context) {
		return CountryUtils.getCountryCode2(context);
	}
}
