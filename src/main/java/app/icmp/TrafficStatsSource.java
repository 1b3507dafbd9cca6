/*
 * Reads device traffic counters from Android's TrafficStats. The plain getters pass through
 * whole-device and per-UID byte totals. getTraffic picks a counter by source, direction and
 * metric, and derives the non-mobile figures by subtracting the mobile counter from the total.
 */
package app.icmp;

import android.net.TrafficStats;
import kotlin.NoWhenBranchMatchedException;
import traffic.TrafficDirection;
import traffic.TrafficMetric;
import traffic.TrafficSource;

public final class TrafficStatsSource implements RemoteConfig {
    @Override
    public long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    @Override
    public long getTotalTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    @Override
    public long getUidTotalBytes(int uid) {
        // Adds received and sent bytes for the UID into one total.
        return TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
    }

    /**
     * The result is boxed as Long. Every branch either returns a value or throws
     * NoWhenBranchMatchedException; none returns null.
     */
    @Override
    public Long getTraffic(TrafficSource source, TrafficDirection direction, TrafficMetric metric) {
        // ordinal 0 counts mobile traffic, ordinal 1 counts all traffic except mobile
        switch (source.ordinal()) {
            case 0:
                // Direction is matched by constant; a TrafficDirection other than RX and TX falls
                // to the default throw.
                switch (direction) {
                    case RX:
                        switch (metric) {
                            case BYTES:
                                return TrafficStats.getMobileRxBytes();
                            case PACKETS:
                                return TrafficStats.getMobileRxPackets();
                            case DROPPED:
                                // DROPPED is not read from TrafficStats; it is reported as 0 for
                                // each source and direction.
                                return 0L;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    case TX:
                        switch (metric) {
                            case BYTES:
                                return TrafficStats.getMobileTxBytes();
                            case PACKETS:
                                return TrafficStats.getMobileTxPackets();
                            case DROPPED:
                                return 0L;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            case 1:
                switch (direction) {
                    case RX:
                        switch (metric) {
                            case BYTES:
                                // Non-mobile bytes are the total minus the mobile count. For
                                // example, 1000 bytes received in total with 300 on mobile give
                                // 700.
                                return TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes();
                            case PACKETS:
                                return TrafficStats.getTotalRxPackets() - TrafficStats.getMobileRxPackets();
                            case DROPPED:
                                return 0L;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    case TX:
                        switch (metric) {
                            case BYTES:
                                return TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes();
                            case PACKETS:
                                // Packets follow the same rule: 50 packets sent in total with 20
                                // on mobile give 30.
                                return TrafficStats.getTotalTxPackets() - TrafficStats.getMobileTxPackets();
                            case DROPPED:
                                return 0L;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            default:
                // Any source whose ordinal is above 1 ends here with an exception instead of a
                // count.
                throw new NoWhenBranchMatchedException(); // source case not handled
        }

    }

    @Override
    public long getUidRxBytes(int uid) {
        return TrafficStats.getUidRxBytes(uid);
    }

    @Override
    public long getUidTxBytes(int uid) {
        return TrafficStats.getUidTxBytes(uid);
    }
}
