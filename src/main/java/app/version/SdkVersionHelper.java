package app.version;

import versioninfo.AppVersionInfo;

/**
 * Helper class used to get a version string.
 *
 */
public final class SdkVersionHelper {

    /**
     * @return The version string. Returns null if the version info could not be loaded.
     */
    public static String getVersion() {
        // If the version info class is missing at runtime, callers get null instead of an error.
        try {
            return AppVersionInfo.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
