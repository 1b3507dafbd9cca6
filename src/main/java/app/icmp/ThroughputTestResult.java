/*
 * Holds one throughput test's outcome as immutable values: latency and jitter statistics, packet
 * counts and percentages, the test setup, status, DNS lookup time and three text fields. The
 * no-argument constructor passes through the 22-argument one, which ignores its arguments and
 * calls the 20-argument constructor with 0, 0.0 and null. Only a direct call to the 20-argument
 * constructor stores caller values. equals, hashCode and toString cover all twenty fields, so two
 * results built from the same values compare equal and hash alike.
 */
package app.icmp;

import app.continues.IntMixer;

public final class ThroughputTestResult {
    public final double minLatency;
    public final double maxLatency;
    public final double avgLatency;
    public final double minJitter;
    public final double maxJitter;
    public final double avgJitter;
    public final int packetsSent;
    public final int packetsDiscarded;
    public final double packetsDiscardPercent;
    public final int packetsLost;
    public final double packetsLostPercent;
    /**
     * Nullable: the defaults leave it null, and equals, hashCode and toString all accept null
     * here.
     */
    public final String testServer;
    public final int numberOfPackets;
    public final int packetSize;
    public final int packetDelay;
    public final int testStatus;
    public final int dnsLookupTime;
    /**
     * These three strings are also null by default and are compared and hashed null-safely like
     * testServer.
     */
    public final String sentTimes;
    public final String receivedTimes;
    public final String receivedPackets;

    /**
     * The 1048575 mask and null marker only select the 22-argument overload; that constructor
     * ignores them along with the twenty values passed here.
     */
    public ThroughputTestResult() {
        this(0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0, 0, 0.0,
                0, 0.0, null, 0, 0, 0, 0,
                0, null, null, null, 1048575, null);
    }

    @Override
    public String toString() {
        // Values print through string concatenation, so doubles appear like 0.0 and null strings
        // print as null.
        return "ThroughputServerResponseTestResult(minLatency=" + minLatency + ", maxLatency=" + maxLatency + ", avgLatency=" + avgLatency + ", minJitter=" + minJitter + ", maxJitter=" + maxJitter + ", avgJitter=" + avgJitter + ", packetsSent=" + packetsSent + ", packetsDiscarded=" + packetsDiscarded + ", packetsDiscardPercent=" + packetsDiscardPercent + ", packetsLost=" + packetsLost + ", packetsLostPercent=" + packetsLostPercent + ", testServer=" + testServer + ", numberOfPackets=" + numberOfPackets + ", packetSize=" + packetSize + ", packetDelay=" + packetDelay + ", testStatus=" + testStatus + ", dnsLookupTime=" + dnsLookupTime + ", sentTimes=" + sentTimes + ", receivedTimes=" + receivedTimes + ", receivedPackets=" + receivedPackets + ")";
    }

    @Override
    public boolean equals(Object o) {
        // The identity check skips the twenty field comparisons when an object is compared with
        // itself.
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof ThroughputTestResult)) {
            return false;
        }
        ThroughputTestResult other = (ThroughputTestResult) o;

        // Doubles use Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value. All twenty fields must match.
        return (Double.compare(this.minLatency, other.minLatency) == 0)
                && (Double.compare(this.maxLatency, other.maxLatency) == 0)
                && (Double.compare(this.avgLatency, other.avgLatency) == 0)
                && (Double.compare(this.minJitter, other.minJitter) == 0)
                && (Double.compare(this.maxJitter, other.maxJitter) == 0)
                && (Double.compare(this.avgJitter, other.avgJitter) == 0)
                && this.packetsSent == other.packetsSent
                && this.packetsDiscarded == other.packetsDiscarded
                && (Double.compare(this.packetsDiscardPercent, other.packetsDiscardPercent) == 0)
                && this.packetsLost == other.packetsLost
                && (Double.compare(this.packetsLostPercent, other.packetsLostPercent) == 0)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.testServer, other.testServer)
                && this.numberOfPackets == other.numberOfPackets
                && this.packetSize == other.packetSize
                && this.packetDelay == other.packetDelay
                && this.testStatus == other.testStatus
                && this.dnsLookupTime == other.dnsLookupTime
                && kotlin.jvm.internal.Intrinsics.areEqual(this.sentTimes, other.sentTimes)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.receivedTimes, other.receivedTimes)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.receivedPackets, other.receivedPackets);
    }

    @Override
    public int hashCode() {
        // Folds every field into the hash in declaration order, starting from the first double's
        // Double.hashCode times 31; reordering these steps would change the values produced.
        int result = Double.hashCode(this.minLatency) * 31;
        result = HashCombiner.combineDoubleHash(this.maxLatency, result, 31);
        result = HashCombiner.combineDoubleHash(this.avgLatency, result, 31);
        result = HashCombiner.combineDoubleHash(this.minJitter, result, 31);
        result = HashCombiner.combineDoubleHash(this.maxJitter, result, 31);
        result = HashCombiner.combineDoubleHash(this.avgJitter, result, 31);
        result = IntMixer.combine(this.packetsSent, result, 31);
        result = IntMixer.combine(this.packetsDiscarded, result, 31);
        result = HashCombiner.combineDoubleHash(this.packetsDiscardPercent, result, 31);
        result = IntMixer.combine(this.packetsLost, result, 31);
        result = HashCombiner.combineDoubleHash(this.packetsLostPercent, result, 31);
        // A null string contributes 0, matching the null-safe comparison in equals, before the
        // running value is multiplied by 31; for example a running value of 5 with a null
        // testServer becomes (5 + 0) * 31 = 155.
        result = (result + (this.testServer == null ? 0 : this.testServer.hashCode())) * 31;
        result = IntMixer.combine(this.numberOfPackets, result, 31);
        result = IntMixer.combine(this.packetSize, result, 31);
        result = IntMixer.combine(this.packetDelay, result, 31);
        result = IntMixer.combine(this.testStatus, result, 31);
        result = IntMixer.combine(this.dnsLookupTime, result, 31);
        result = (result + (this.sentTimes == null ? 0 : this.sentTimes.hashCode())) * 31;
        result = (result + (this.receivedTimes == null ? 0 : this.receivedTimes.hashCode())) * 31;
        // The last field is added without a further multiplication by 31.
        return result + (this.receivedPackets != null ? this.receivedPackets.hashCode() : 0);
    }

    /**
     * Stores each argument unchanged with no range or null checks, so negative counts, percentages
     * outside 0 to 100 or NaN values are kept as given.
     */
    public ThroughputTestResult(double minLatency, double maxLatency, double avgLatency, double minJitter, double maxJitter, double avgJitter, int packetsSent, int packetsDiscarded, double packetsDiscardPercent, int packetsLost, double packetsLostPercent, String testServer, int numberOfPackets, int packetSize, int packetDelay, int testStatus, int dnsLookupTime, String sentTimes, String receivedTimes, String receivedPackets) {
        this.minLatency = minLatency;
        this.maxLatency = maxLatency;
        this.avgLatency = avgLatency;
        this.minJitter = minJitter;
        this.maxJitter = maxJitter;
        this.avgJitter = avgJitter;
        this.packetsSent = packetsSent;
        this.packetsDiscarded = packetsDiscarded;
        this.packetsDiscardPercent = packetsDiscardPercent;
        this.packetsLost = packetsLost;
        this.packetsLostPercent = packetsLostPercent;
        this.testServer = testServer;
        this.numberOfPackets = numberOfPackets;
        this.packetSize = packetSize;
        this.packetDelay = packetDelay;
        this.testStatus = testStatus;
        this.dnsLookupTime = dnsLookupTime;
        this.sentTimes = sentTimes;
        this.receivedTimes = receivedTimes;
        this.receivedPackets = receivedPackets;
    }

    // Default-arguments constructor: every field falls back to its default value.
    public ThroughputTestResult(double minLatency, double maxLatency, double avgLatency, double minJitter, double maxJitter, double avgJitter, int packetsSent, int packetsDiscarded, double packetsDiscardPercent, int packetsLost, double packetsLostPercent, String testServer, int numberOfPackets, int packetSize, int packetDelay, int testStatus, int dnsLookupTime, String sentTimes, String receivedTimes, String receivedPackets, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Every argument, the mask and the marker are ignored here, so any call to this overload
        // yields a result equal to new ThroughputTestResult().
        this(0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0, 0, 0.0,
                0, 0.0, null, 0, 0, 0, 0,
                0, null, null, null);
    }
}
