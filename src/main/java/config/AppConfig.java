package config;

import java.util.Locale;

/**
 * The app's global settings, read at start and changed by the settings screen. One class for what the
 * code names zendenia.mitetra.AppConfig, config.AppConfig and app.consent3.AppConfig.
 */
public class AppConfig {
    // video finding and parsing (app.loader, app.parser)
    public static boolean gmsAvailable, crashReportEnabled, logEnabled, sendLog, excvEnabled, desktopMode, usePlayerRes,
            dhLegacy, loginActive, loginValid, xrwEnabled, interceptJson, inHaExEnabled, liPbj429, failOnInterceptError;
    public static Locale currentLocale = Locale.getDefault();
    public static String charsetName = "UTF-8";
    public static String pendingAction, allowedHostRegex, noInsecureRegex, fastJsRegex;
    public static int[] downloadOrder = {1, 2, 3, 6, 4, 5};
    public static String[] blockedHosts = {};
}
