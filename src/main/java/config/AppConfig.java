package config;

import java.util.Locale;

/**
 * The app's global settings, read at start and changed by the settings screen. One class for what the
 * code names zendenia.mitetra.AppConfig, config.AppConfig and app.consent3.AppConfig.
 */
public class AppConfig {
	public static Locale currentLocale = Locale.getDefault();
	public static String storageRoot, dataDir;
	public static boolean keepAlive, helperMode;
    public static boolean trackEvents;
}
