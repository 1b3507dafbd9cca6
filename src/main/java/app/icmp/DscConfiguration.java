/*
 * Reads typed settings out of one JSON configuration document that ConfigStore holds under the key
 * "tut", and turns missing or unreadable values into defaults for each setting. The string,
 * boolean, int, long and foreground-int readers fetch and parse the stored text again on every
 * call, so a newly stored configuration takes effect on the next getter call with no refresh step.
 * Each reader marks an absent value in its own way: the empty string, null, Integer.MIN_VALUE or
 * Long.MIN_VALUE. The named getters below then replace that marker with a default. Instances are
 * normally obtained through getInstance, which shares one object for the whole process.
 */
package app.icmp;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DscConfiguration {
    /**
     * Minutes in a day: 24 * 60 = 1440.
     */
    public static final long minutesPerDay = 24 * 60;
    /**
     * Shared instance created lazily by getInstance; it stays null until the first call.
     */
    public static DscConfiguration instance = null;
    public final ConfigStore configStore;
    /**
     * Fallback returned by getOptionalDataLocationFilter when no usable filter is configured; it
     * starts empty, and the same list object goes to every caller that reaches the fallback.
     */
    public static ArrayList<Double[]> optionalDataLocationFilter = new ArrayList<>();
    /**
     * Fallback for getCollectionLocationFilter, shared the same way as the list above.
     */
    public static ArrayList<Double[]> collectionLocationFilter = new ArrayList<>();

    /**
     * Parses the collection location filter from the JSON array text stored under
     * tutEnableCollectionLocationFilter. Missing or empty text, an array whose first element is
     * null or absent, and any exception all yield the shared fallback list. Otherwise
     * LocationFilterParser builds the result from the array.
     */
    public ArrayList<Double[]> getCollectionLocationFilter() {
        try {
            String tutEnableCollectionLocationFilterString = this.getStringSetting("tutEnableCollectionLocationFilter");
            if (tutEnableCollectionLocationFilterString == null || tutEnableCollectionLocationFilterString.equals("")) {
                return collectionLocationFilter;
            }
            JSONArray jsonArray = new JSONArray(tutEnableCollectionLocationFilterString);
            // isNull(0) is also true for an empty array because index 0 is out of range, so "[]"
            // falls back here too.
            if (jsonArray.isNull(0) || jsonArray.length() == 0) {
                return collectionLocationFilter;
            }
            return LocationFilterParser.parse(jsonArray);
        } catch (Exception e) {
            Logger3.log(LogSeverity.ERROR.high, "TUDSCConfiguration", "Error getting location filter for data collection.", e);
        }
        return collectionLocationFilter;
    }

    /**
     * Same flow as getCollectionLocationFilter, but it reads tutOptionalDataLocationFilter and
     * falls back to optionalDataLocationFilter.
     */
    public ArrayList<Double[]> getOptionalDataLocationFilter() {
        try {
            String  result = this.getStringSetting("tutOptionalDataLocationFilter");
            if (result == null || result.equals("")) {
                return optionalDataLocationFilter;
            }
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.isNull(0) || jsonArray.length() == 0) {
                return optionalDataLocationFilter;
            }
            return LocationFilterParser.parse(jsonArray);
        } catch (Exception e) {
            Logger3.log(LogSeverity.ERROR.high, "TUDSCConfiguration", "Error getting optional data Location Filter.", e);
        }
        return optionalDataLocationFilter;
    }

    /**
     * Returns the value for key from the stored "tut" JSON object. It returns the empty string
     * when nothing is stored or the key is absent, and also when parsing fails, which is logged.
     * Callers treat "" as not configured, so an explicitly empty value looks the same as a missing
     * one.
     */
    public String getStringSetting(final String key) {
        String configKey = "tut";
        String rawConfig = this.configStore.getRaw(configKey);
        String stringSetting = "";
        if (rawConfig != null && !rawConfig.isEmpty()) {
            try {
                JSONObject rawConfigJSON = new JSONObject(rawConfig);
                if (rawConfigJSON.has(key)) {
                    return rawConfigJSON.getString(key);
                }
            } catch (Exception e) {
                Logger3.log(LogSeverity.ERROR.high, "TUDSCConfiguration", "Problem pulling latest configuration string out of raw configuration, likely caused by no input for this field in the DSC.", e);
            }
        }

        return stringSetting;
    }


    public DscConfiguration(Context context) {
        this.configStore = new ConfigStore(context);
    }

    /**
     * Only the first call's context builds the ConfigStore; later calls return the same instance
     * and ignore their argument. No locking surrounds the null check.
     */
    public static DscConfiguration getInstance(Context context) {
        if (instance == null) {
            instance = new DscConfiguration(context);
        }
        return instance;
    }

    /**
     * Returns the boolean under key, or null when no config is stored, the key is missing or
     * reading fails. The null lets each caller pick its own default.
     */
    public Boolean getBooleanSetting(final String key) {
        String configKey = "tut";
        String rawConfig = this.configStore.getRaw(configKey);
        if (rawConfig != null && !rawConfig.isEmpty()) {
            try {
                JSONObject rawConfigJSON = new JSONObject(rawConfig);
                if (rawConfigJSON.has(key)) {
                    return rawConfigJSON.getBoolean(key);
                }
            } catch (Exception e) {
                Logger3.log(LogSeverity.ERROR.high, "TUDSCConfiguration", "Problem pulling latest configuration boolean out of raw configuration", e);
            }
        }

        return null;
    }

    /**
     * Integer.MIN_VALUE is the "not set" marker, so a stored value of exactly Integer.MIN_VALUE
     * cannot be told apart from a missing one.
     */
    public int getIntSetting(final String key) {
        String configKey = "tut";
        String rawConfig = this.configStore.getRaw(configKey);
        if (rawConfig != null && !rawConfig.isEmpty()) {
            try {
                JSONObject rawConfigJSON = new JSONObject(rawConfig);
                if (rawConfigJSON.has(key)) {
                    return rawConfigJSON.getInt(key);
                }
            } catch (Exception e) {
                Logger3.log(LogSeverity.ERROR.high, "TUDSCConfiguration", "Problem pulling latest configuration int out of raw configuration", e);
            }
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Long counterpart of getIntSetting, with Long.MIN_VALUE as the "not set" marker.
     */
    public long getLongSetting(final String key) {
        String configKey = "tut";
        String rawConfig = this.configStore.getRaw(configKey);
        if (rawConfig != null && !rawConfig.isEmpty()) {
            try {
                JSONObject rawConfigJSON = new JSONObject(rawConfig);
                if (rawConfigJSON.has(key)) {
                    return rawConfigJSON.getLong(key);
                }
            } catch (Exception e) {
                Logger3.log(LogSeverity.ERROR.high, "TUDSCConfiguration", "Problem pulling latest configuration long out of raw configuration", e);
            }
        }

        return Long.MIN_VALUE;
    }

    /**
     * Looks for key first inside the "foregroundOverrides" entry. When that entry or the key is
     * absent, it falls back to the top-level value from getIntSetting. Example: with
     * {"x":5,"foregroundOverrides":{"x":2}}, this returns 2 for "x" while getIntSetting returns 5;
     * without the override entry both return 5.
     */
    public int getForegroundIntSetting(final String key) {
        String configKey = "tut";
        String rawConfig = this.configStore.getRaw(configKey);
        if (rawConfig != null && !rawConfig.isEmpty()) {
            try {
                JSONObject rawConfigJSON = new JSONObject(rawConfig);
                if (rawConfigJSON.has("foregroundOverrides")) {
                    // The override entry is fetched as text and parsed again into its own
                    // JSONObject. If that fails, the catch logs and Integer.MIN_VALUE is returned
                    // instead of the top-level value.
                    JSONObject foregroundOverrides = new JSONObject(rawConfigJSON.getString("foregroundOverrides"));
                    int override;
                    if (foregroundOverrides.has(key)) {
                        override = foregroundOverrides.getInt(key);
                    } else {
                        override = this.getIntSetting(key);
                    }

                    return override;
                } else {
                    return this.getIntSetting(key);
                }
            } catch (Exception e) {
                Logger3.log(LogSeverity.ERROR.high, "TUDSCConfiguration", "Problem pulling latest FG configuration int out of raw configuration", e);
            }
        }

        return Integer.MIN_VALUE;
    }

    public long getValidTimeTolerance() {
        long result = this.getLongSetting("tutValidTimeTolerance");
        // An unset tolerance defaults to one day in seconds, 86400.
        return result == Long.MIN_VALUE ? TimeUnit.DAYS.toSeconds(1L) : result;
    }

    /**
     * Each URL getter below uses the configured address when it is non-empty and otherwise a
     * built-in default address.
     */
    public String getRegistrationUrl() {
        String url = this.getStringSetting("tutRegistrationUrl");
        return url != null && !url.isEmpty() ? url : "https://api.example/register.php";
    }

    public String getDeploymentCheckUrl() {
        String url = this.getStringSetting("tutDeploymentCheckUrl");
        return url != null && !url.isEmpty() ? url : "https://api.example/tokenCheck.php";
    }

    public String getDefaultLoggingUrl() {
        String url = this.getStringSetting("tutLogDefaultLoggingUrl");
        return url != null && !url.isEmpty() ? url : "https://api.example/upload.php";
    }

    public String getExportLogServerUrl() {
        String url = this.getStringSetting("tutExportLogServerUrl");
        return url != null && !url.isEmpty() ? url : "https://api.example/upload.php";
    }

    /**
     * Passes the raw int through, so an unset precision arrives as Integer.MIN_VALUE and the
     * caller must handle that marker.
     */
    public int getLocationDecimalPrecision() {
        return this.getIntSetting("tutLocationDecimalPrecision");
    }

    /**
     * The boolean flags below apply their own default when the key is unset. Session tags,
     * cellular reporting, connection-change reporting and authentication default to true. String
     * parameters and both traceroute internal-address options default to false.
     */
    public boolean isSessionTagEnabled() {
        Boolean result = this.getBooleanSetting("tutEnableSessionTag");
        return result == null ? true:result;
    }

    public boolean isStringParameterEnabled() {
        Boolean result = this.getBooleanSetting("tutEnableStringParameter");
        return result == null ? false:result;
    }

    public boolean isCellularReportingEnabled() {
        Boolean result = this.getBooleanSetting("tutOnConnectionChangeReportingCellular");
        return result == null ? true:result;
    }

    /**
     * Unset maps to 0, and the configured value is multiplied by 1000, so 30 becomes 30000.
     * Configured values above 2147483 wrap around in this int multiplication.
     */
    public int getCellReportingDelta() {
        int result = this.getIntSetting("tutConnectionChangeReportingCellDelta");
        return (result == Integer.MIN_VALUE ? 0 : result) * 1000;
    }

    /**
     * Same scaling as getCellReportingDelta, but it reads through getForegroundIntSetting, so a
     * foregroundOverrides value wins when present.
     */
    public int getForegroundCellReportingDelta() {
        int result = this.getForegroundIntSetting("tutConnectionChangeReportingCellDelta");
        return (result == Integer.MIN_VALUE ? 0 : result) * 1000;
    }

    public boolean isReportingEnabled() {
        Boolean result = this.getBooleanSetting("tutOnConnectionChangeReporting");
        return result == null ? true:result;
    }

    /**
     * Wifi counterpart of getCellReportingDelta, with the same 0 default and the same factor of
     * 1000.
     */
    public int getWifiReportingDelta() {
        int result = this.getIntSetting("tutConnectionChangeReportingWiFiDelta");
        return (result == Integer.MIN_VALUE ? 0 : result) * 1000;
    }

    public int getForegroundWifiReportingDelta() {
        int result = this.getForegroundIntSetting("tutConnectionChangeReportingWiFiDelta");
        return (result == Integer.MIN_VALUE ? 0 : result) * 1000;
    }

    public boolean isAuthRequired() {
        Boolean result = this.getBooleanSetting("tutRequiresAuth");
        return result == null ? true:result;
    }

    /**
     * Each quota getter defaults to 60000000 when the key is unset.
     */
    public long getVideoTestMonthlyCellularQuota() {
        long result = this.getLongSetting("tutVideoTestMonthlyCellularQuota");
        return result == Long.MIN_VALUE ? 60000000L : result;
    }

    public long getVideoTestMonthlyWifiQuota() {
        long result = this.getLongSetting("tutVideoTestMonthlyWifiQuota");
        return result == Long.MIN_VALUE ? 60000000L : result;
    }

    public long getMonthlyCellularQuota() {
        long result = this.getLongSetting("tutMonthlyCellularQuota");
        return result == Long.MIN_VALUE ? 60000000L : result;
    }

    public long getMonthlyWifiQuota() {
        long result = this.getLongSetting("tutMonthlyWifiQuota");
        return result == Long.MIN_VALUE ? 60000000L : result;
    }

    public String getVideoLinkRetrievalUrl() {
        String url = this.getStringSetting("tutVideoLinkRetrievalUrl");
        return url != null && !url.isEmpty() ? url : "https://video.example/";
    }

    public boolean isInternalAddressWifiTracerouteEnabled() {
        Boolean result = this.getBooleanSetting("tutEnableInternalAddressForWifiTraceroute");
        if (result == null) {
            return false;
        }

        return result;
    }

    public boolean isInternalAddressCellularTracerouteEnabled() {
        Boolean result = this.getBooleanSetting("tutEnableInternalAddressForCellularTraceroute");
        if (result == null) {
            return false;
        }
        return result;
    }

    public String getConnectionChangeReportingUrl() {
        String url = this.getStringSetting("tutConnectionChangeReportingUrl");
        return url != null && !url.isEmpty() ? url : "https://reporting.example/";
    }

    /**
     * Unset yields 0.
     */
    public long getFloorInstallInSeconds() {
        long result = this.getLongSetting("tutFloorInstallInSeconds");
        return result == Long.MIN_VALUE ? 0L : result;
    }
}
