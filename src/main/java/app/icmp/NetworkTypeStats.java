/*
 * Holds measurement settings: limits, counts, durations, three server lists, a connection metric,
 * and one value per network generation. Every field is public and mutable, and keeps Java's
 * default of zero or null until set elsewhere. getValueForNetworkType turns a raw network type
 * into a generation and returns that generation's value. The other methods are plain getters.
 */
package app.icmp;

import g1.ConnectionMetric;
import l1.NetworkUtils;

import java.util.List;

public final class NetworkTypeStats {
    public int pingLimit;
    public int retryLimit;
    public int twoGValue;
    public int twoGPlusValue;
    public int uploadLimit;
    public List<ServerEndpoint> backupServers;
    public int batchCount;
    public int batchSize;
    public ConnectionMetric connectionMetric;
    public int defaultValue;
    public int downloadLimit;
    public List<ServerEndpoint> fallbackServers;
    public int fourGValue;
    public int hopLimit;
    public int intervalCount;
    public long intervalMs;
    public int jitterLimit;
    public int maxBandwidth;
    public long maxDurationMs;
    public int maxLatency;
    public int minLatency;
    public int minSamples;
    public int packetLossLimit;
    public List<ServerEndpoint> primaryServers;
    public int sampleCount;
    public int threeGValue;
    public int threeGPlusValue;
    public long timeoutMs;
    public int window;
    public int windowCount;

    /**
     * Reduces the raw type through getNetworkGeneration, which has separate plus cases for 2G and
     * 3G, unlike getMobileGeneration in ConnectionSwitcher. For example, a type mapping to
     * THREE_G_P returns threeGPlusValue. Any generation not listed, including unknown ones,
     * returns defaultValue.
     */
    public final int getValueForNetworkType(int networkType) {
        switch (NetworkUtils.getNetworkGeneration(networkType)) {
            case TWO_G:
                return this.twoGValue;
            case TWO_G_P:
                return this.twoGPlusValue;
            case THREE_G:
                return this.threeGValue;
            case THREE_G_P:
                return this.threeGPlusValue;
            case FOUR_G:
                return this.fourGValue;
            default:
                return this.defaultValue;
        }
    }

    public final long getMaxDurationMs() {
        return this.maxDurationMs;
    }

    public final long getIntervalMs() {
        return this.intervalMs;
    }

    public final long getTimeoutMs() {
        return this.timeoutMs;
    }

    public final int getIntervalCount() {
        return this.intervalCount;
    }

    public final int getSampleCount() {
        return this.sampleCount;
    }

    public final List<ServerEndpoint> getPrimaryServers() {
        return this.primaryServers;
    }

    public final List<ServerEndpoint> getFallbackServers() {
        return this.fallbackServers;
    }

    public final ConnectionMetric getConnectionMetric() {
        return this.connectionMetric;
    }

    public final List<ServerEndpoint> getBackupServers() {
        return this.backupServers;
    }
}
