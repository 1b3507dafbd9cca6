/*
 * Holds one test result as public fields and gives each a default before anything else is set.
 * Numbers default to -32768, most strings to "[]", and networkStateCode to ResultStatus.ERROR's
 * code. From the AbrTestInfo it takes only the compact flag and a summary string, which
 * buildSummary formats as a bracketed, comma-separated list.
 */
package app.icmp;

import java.util.Locale;

public final class TestResultRecord {
    public boolean compact = false;
    public int networkType;
    public int signalLevel;
    public long startTime;
    public long endTime;
    public String summary;
    public int error;
    public double successRatio;
    public double totalData;
    public int index;
    public int dataState;
    public int battery;
    public int cellId;
    public int lac;
    public int mcc;
    public int mnc;
    public String ssid;
    public String connectType;
    public String deviceModel;
    public String carrier;
    public String extra;
    public long version;
    public int networkStateCode;
    public int packetLoss;
    public int jitter;
    public long ping;
    public String failReason;
    public int duration;
    public long bytesSent;
    public long bytesRecv;
    public int packetsReceived;
    public int packetsSent;
    public long transferred;
    public long speed;
    public long timestamp;
    public String screenOnPercentage;

    public TestResultRecord(AbrTestInfo item) {
        DefaultValues defaults = Settings2.defaults;
        networkType = -32768;
        signalLevel = -32768;
        startTime = -32768;
        endTime = -32768;
        error = -32768;
        successRatio = -32768;
        duration = -32768;
        packetsReceived = -32768;
        packetsSent = -32768;
        ping = -32768;
        jitter = -32768;
        packetLoss = -32768;
        battery = -32768;
        index = -32768;
        timestamp = -32768;
        cellId = -32768;
        lac = -32768;
        mcc = -32768;
        mnc = -32768;
        dataState = -32768;
        carrier = "[]";
        ssid = "[]";
        totalData = -32768;
        failReason = "[]";
        screenOnPercentage = Settings2.buildList(2, "-16384");
        deviceModel = "[]";
        summary = null;
        networkStateCode = ResultStatus.ERROR.code();
        bytesRecv = -32768;
        speed = -32768;
        bytesSent = -32768;
        transferred = -32768;
        version = -32768;
        connectType = "[]";
        extra = "[]";
        // compact is set before buildSummary runs. buildSummary reads the same flag from item to
        // choose between the short and long summary layouts.
        this.compact = item.isCompact();
        this.buildSummary(item);
    }

    /**
     * Any of cellInfo, appName or serverName that is null, or that contains '[', ',' or ']', is
     * replaced by "-32768". The exception is a null appName, which becomes "-16384". Compact
     * example: cellInfo "LTE", count 3 and appName "a,b" give "[-32768,LTE,3,-32768]".
     */
    public final void buildSummary(AbrTestInfo item) {
        DefaultValues defaults = Settings2.defaults;
        String networkStateShort = "-32768";

        // Values containing brackets or commas would break the list format
        String safeCellInfo = networkStateShort;
        if (item.cellInfo != null && !item.cellInfo.matches(".*[\\[,\\]].*")) {
            safeCellInfo = item.cellInfo;
        }

        String safeAppName = networkStateShort;
        if (item.appName != null) {
            if (!item.appName.matches(".*[\\[,\\]].*")) {
                safeAppName = item.appName;
            }
        } else {
            safeAppName = "-16384";
        }

        if (item.isCompact()) {
            this.summary = String.format(
                    Locale.ENGLISH,
                    "[%d,%s,%d,%s]",
                    -32768,
                    safeCellInfo,
                    item.count,
                    safeAppName);
        } else {
            String serverName = networkStateShort;
            if (item.serverName != null && !item.serverName.matches(".*[\\[,\\]].*")) {
                serverName = item.serverName;
            }

            // The long layout has 13 slots, all -32768 except cellInfo in slot 9, count in slot
            // 10, serverName in slot 12 and appName in slot 13. The %f slot prints -32768.000000
            // under Locale.ENGLISH, giving for example
            // [-32768.000000,-32768,-32768,-32768,-32768,-32768,-32768,-32768,LTE,3,-32768,srv,app].
            this.summary = String.format(
                    Locale.ENGLISH,
                    "[%f,%s,%d,%d,%s,%s,%s,%d,%s,%d,%d,%s,%s]",
                    -32768.0,
                    -32768,
                    -32768,
                    -32768,
                    -32768,
                    -32768,
                    -32768,
                    -32768,
                    safeCellInfo,
                    item.count,
                    -32768,
                    serverName,
                    safeAppName
            );
        }
    }
}
