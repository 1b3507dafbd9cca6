package config;

import java.util.Locale;

/**
 * The app's global settings, read at start and changed by the settings screen. One class for what the
 * code names zendenia.mitetra.AppConfig, config.AppConfig and app.consent3.AppConfig.
 */
public class AppConfig {
    public static boolean gmsAvailable;
    public static boolean crashReportEnabled;
    public static boolean trackerReady;
    public static String appPackageName;
    public static String externalStorageDir;
    public static String charsetName = "UTF-8";
    public static Locale currentLocale = Locale.getDefault();
    // storageDirs[0] holds the app's own files, storageDirs[1] its folder on the removable volume
    public static String[] storageDirs;
    public static boolean storageVolumeDetected;
    public static String storageVolumeId;
    // converter apps, the lowest usable version of each, and the one in use
    public static String[] mcPackages = {"com.AndroidA.MediaConverter"};
    public static int[] mcMinVersions = {1};
    public static int mcPkgIndex;
}
