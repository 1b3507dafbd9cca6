/*
 * Carries one report row between the reporting code and the reports database: device, version and
 * placement fields, plus a log type and a JSON payload. rowId and logType start at -1 to mark
 * values not yet set.
 */
package com.syteno.android.core.logging;

public class ReportItem {
    public static final int LOG_TYPE_NONE = 0;
    public static final int LOG_TYPE_INFO = 1;
    public static final int LOG_TYPE_WARNING = 2;
    public static final int LOG_TYPE_ERROR = 3;
    public static final int LOG_TYPE_FATAL = 4;
    /**
     * Stays -1 until the item is read back from the database; the delete and unsync calls build
     * their IN lists from it.
     */
    public int rowId = -1;

    public String appVersion;
    public String sdkVersion;
    public int osVersion;
    public String deviceModel;
    public String deviceManufacturer;
    public String screenSize;
    public String userAgent;
    public String secId;
    public String advertiserId;
    public String configVersion;
    public int scriptsVersion;
    public int publicationVersion;
    public String componentName;
    public String placementId;
    public long utc;


    /**
     * Type of log, one of the LOG_TYPE_ constants
     */
    public int logType = -1;

    /**
     * The log payload, as a JSON string
     */
    public String log;

    /**
     * Maps logType to its label. -1 and any value outside 0 to 4 fall to the default branch and
     * give NONE, e.g. 7 returns NONE.
     */
    public String toStringLogType() {
        String retVal = "NONE";
        switch (logType) {
            case LOG_TYPE_INFO:
                retVal = "INFO";
                break;
            case LOG_TYPE_WARNING:
                retVal = "WARNING";
                break;
            case LOG_TYPE_ERROR:
                retVal = "ERROR";
                break;
            case LOG_TYPE_FATAL:
                retVal = "FATAL";
                break;
            default:
            case LOG_TYPE_NONE:
                retVal = "NONE";
                break;
        }
        return retVal;
    }

    /**
     * If any of the fields are not set, this will validate them and prevent crashes when inserting
     * these to the db.
     */
    public void validate() {
        // Replaces each null string with an empty one, because the matching columns are declared
        // not null; the int and long fields are primitives and are left as they are.
        appVersion = (appVersion == null) ? "" : appVersion;
        sdkVersion = (sdkVersion == null) ? "" : sdkVersion;
        secId = (secId == null) ? "" : secId;
        advertiserId = (advertiserId == null) ? "" : advertiserId;
        placementId = (placementId == null) ? "" : placementId;
        configVersion = (configVersion == null) ? "" : configVersion;
        componentName = (componentName == null) ? "" : componentName;
        deviceModel = (deviceModel == null) ? "" : deviceModel;
        deviceManufacturer = (deviceManufacturer == null) ? "" : deviceManufacturer;
        screenSize = (screenSize == null) ? "" : screenSize;
        userAgent = (userAgent == null) ? "" : userAgent;
        // Only the -1 sentinel becomes NONE; an out-of-range type such as 9 is kept as is. A null
        // log becomes an empty JSON object.
        logType = (logType == -1) ? LOG_TYPE_NONE : logType;
        log = (log == null) ? "{}" : log;
    }
}
