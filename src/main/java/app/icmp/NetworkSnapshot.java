/*
 * Mutable record of one network measurement run, covering cell identity, signal, throughput,
 * latency, video and page-load results. The constructor seeds the measurement fields with the
 * noData value -32768, the throughput window and string fields with the notUsed value -16384, and
 * each status with its NOT_PERFORMED code, so unmeasured values differ from real zeros. Fields not
 * set in the constructor keep Java defaults. clampMinimum maps other negative results onto -32768.
 * setUserAgent stores a string only when the settings allow it for the current connection type.
 */
package app.icmp;

import android.telephony.ServiceState;

import com.connectivityassistant.sdk.framework.FrameworkHost;
import com.connectivityassistant.sdk.framework.FrameworkNetworkInfo;

import java.util.List;

public final class NetworkSnapshot {
    public int mcc;
    public int mnc;
    public int lac;
    public int cid;
    public int psc;
    public int arfcn;
    public String cellIdentity;
    public int dataState;
    public int callState;
    public double batteryLevel;
    public int serverId;
    public long timestamp;
    public String serverHost;
    public long elapsedTime;
    public int cellCount;
    public int neighborCount;
    public List<CellSnapshot> cellSnapshots;
    public FrameworkNetworkInfo networkInfo;
    public DownloadSnapshot downloadSnapshot;
    public LocationSnapshot locationSnapshot;
    public UploadSnapshot uploadSnapshot;
    public LatencySnapshot latencySnapshot;
    public long startTime;
    public long endTime;
    public long bytesReceived;
    public long bytesSent;
    public long videoStartTime;
    public int networkType;
    public long videoEndTime;
    public int networkSubtype;
    public String operatorName;
    public int videoResolution;
    public int signalStrength;
    public int signalLevel;
    public int rsrp;
    public int nrState;
    public int rsrq;
    public ServiceState serviceState;
    public int rssnr;
    public int cqi;
    public int timingAdvance;
    public int pci;
    public int tac;
    public int earfcn;
    public boolean isStarted = false;
    public boolean isFinished = false;
    /**
     * Each instance takes a new id and creation time from IdGenerator and TimeSource as it is
     * built, before the constructor body runs.
     */
    public String snapshotId = IdGenerator.nextId();
    public long creationTime = TimeSource.now();
    public long dnsLookupTime;
    public long connectTime;
    public int hopCount;
    public double packetLoss;
    public long firstByteTime;
    public long downloadDuration;
    public long uploadDuration;
    public long downloadBytes;
    public long uploadBytes;
    public long serverResponseTime;
    public long totalDuration;
    public double jitter;
    public int throughputStatus;
    public long throughputStartTime;
    public long throughputEndTime;
    public long throughputBytes;
    public int latencyStatus;
    public String latencyServer;
    public String latencyResults;
    public String latencySamples;
    public int videoStatus;
    public String pageLoadStatuses;
    public String pageLoadTimes;
    public String userAgent;
    public final int enabledFlag;

    public NetworkSnapshot(boolean enabled) {
        DefaultValuesCompanion companion = DefaultValues.Companion;
        long noData = -32768;
        dnsLookupTime = noData;
        connectTime = noData;
        hopCount = -32768;
        // The chained assignment sets packetLoss, and the same double is reused for jitter below.
        double noDataDouble = packetLoss = -32768;
        firstByteTime = noData;
        downloadDuration = noData;
        uploadDuration = noData;
        downloadBytes = noData;
        uploadBytes = noData;
        serverResponseTime = noData;
        totalDuration = noData;
        jitter = noDataDouble;
        throughputStatus = ThroughputStatus.NOT_PERFORMED.getValue();
        long notUsed = -16384;
        throughputStartTime = notUsed;
        throughputEndTime = notUsed;
        throughputBytes = notUsed;
        latencyStatus = LatencyStatus.NOT_PERFORMED.getValue();
        latencyServer = "-16384";
        // Latency results start as empty JSON array text. Samples, page-load statuses and
        // page-load times are built by DefaultValues.repeated with counts of 5, 4 and 4.
        latencyResults = "[]";
        latencySamples = DefaultValues.repeated(5, "-16384");
        videoStatus = VideoStatus.NOT_PERFORMED.getValue();
        pageLoadStatuses = DefaultValues.repeated(4, String.valueOf(PageLoadStatus.NOT_PERFORMED.getValue()));
        pageLoadTimes = DefaultValues.repeated(4, "-16384");
        userAgent = "-16384";
        // Stored as 1 or 0 and final, so it cannot change after construction.
        this.enabledFlag = enabled ? 1 : 0;
    }

    // Negative values other than -16384 are replaced by -32768.
    public final long clampMinimum(long value) {
        // Examples: -5 gives -32768, -16384 stays -16384, and 0 or 42 pass through unchanged.
        return value < 0 ? value == -16384 ? value : -32768 : value;
    }

    public final void setUserAgent(String str) {
        boolean wifiAccess = ConnectionInformation.isWifiConnected(FrameworkHost.host, FrameworkHost.settings().connectionConfig);
        // On Wi-Fi the agent is stored only if userAgentOnWifi is set; otherwise it is stored only
        // if userAgentOnMobile is set. When neither applies, the previous value, initially
        // "-16384", stays.
        if (((wifiAccess && FrameworkHost.settings().userAgentOnWifi) | false) | (!wifiAccess && FrameworkHost.settings().userAgentOnMobile)) {
            this.userAgent = str;
        }
    }
}
