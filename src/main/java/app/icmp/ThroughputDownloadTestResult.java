/*
 * Immutable value record of one download throughput test. It holds the measured speed and average,
 * the test server, test size, status, dnsLookupTime, ttfa and ttfb, three diagnostic strings and
 * two parallel sampling lists. The full constructor stores every value as given; the mask
 * constructor fills in defaults, and the no-arg constructor passes a mask that sets every masked
 * value to -1. equals, hashCode and toString cover all thirteen fields.
 */
package app.icmp;

import app.continues.IntMixer;
import app.continues.LongMixer;

import java.util.List;

public final class ThroughputDownloadTestResult {

    public final double speed;
    public final double throughputAverage;
    public final String testServer;
    public final long testSize;
    public final int tpStatus;
    public final int dnsLookupTime;
    public final int ttfa;
    public final int ttfb;
    public final String diagnosticAws;
    public final String awsEdgeLocationDownload;
    public final String awsXCacheDownload;
    /**
     * The constructor stores the given list without copying it, and equals compares it by content.
     */
    public final List<Long> samplingTimes;
    public final List<Long> samplingCumulativeBytes;

    public ThroughputDownloadTestResult(
        final double speed,
        final double throughputAverage,
        final String testServer,
        final long testSize,
        final int tpStatus,
        final int dnsLookupTime,
        final int ttfa,
        final int ttfb,
        final String diagnosticAws,
        final String awsEdgeLocationDownload,
        final String awsXCacheDownload,
        final List<Long> samplingTimes,
        final List<Long> samplingCumulativeBytes) {
        this.speed = speed;
        this.throughputAverage = throughputAverage;
        this.testServer = testServer;
        this.testSize = testSize;
        this.tpStatus = tpStatus;
        this.dnsLookupTime = dnsLookupTime;
        this.ttfa = ttfa;
        this.ttfb = ttfb;
        this.diagnosticAws = diagnosticAws;
        this.awsEdgeLocationDownload = awsEdgeLocationDownload;
        this.awsXCacheDownload = awsXCacheDownload;
        this.samplingTimes = samplingTimes;
        this.samplingCumulativeBytes = samplingCumulativeBytes;
    }

    // Bits 8, 16, 32, 64 and 128 of defaultsMask replace the matching value with -1.
    public ThroughputDownloadTestResult(
        final long testSize,
        final int tpStatus,
        final int defaultsMask) {
        // Example: mask 0 keeps testSize and tpStatus and sets the other three ints to 0, while
        // mask 8 alone turns only testSize into -1. Speeds are always 0.0, strings and lists are
        // always null, and mask bits other than the five listed change nothing.
        this(
            0.0,
            0.0,
            null,
            (defaultsMask & 8) != 0 ? -1L : testSize,
            (defaultsMask & 16) != 0 ? -1 : tpStatus,
            (defaultsMask & 32) != 0 ? -1 : 0,
            (defaultsMask & 64) != 0 ? -1 : 0,
            (defaultsMask & 128) != 0 ? -1 : 0,
            null,
            null,
            null,
            null,
            null);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThroughputDownloadTestResult)) {
            return false;
        }
        ThroughputDownloadTestResult result = (ThroughputDownloadTestResult) other;
        // Doubles are compared through Intrinsics.areEqual rather than with ==.
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.speed, (Object) result.speed)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.throughputAverage, (Object) result.throughputAverage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.testServer, result.testServer)) {
            return false;
        }
        if (this.testSize != result.testSize) {
            return false;
        }
        if (this.tpStatus != result.tpStatus) {
            return false;
        }
        if (this.dnsLookupTime != result.dnsLookupTime) {
            return false;
        }
        if (this.ttfa != result.ttfa) {
            return false;
        }
        if (this.ttfb != result.ttfb) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.diagnosticAws, result.diagnosticAws)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.awsEdgeLocationDownload, result.awsEdgeLocationDownload)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.awsXCacheDownload, result.awsXCacheDownload)) {
            return false;
        }
        // Lists match element by element, so distinct list objects holding the same values in the
        // same order are equal, and null matches only null.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.samplingTimes, result.samplingTimes)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.samplingCumulativeBytes, result.samplingCumulativeBytes);
    }

    @Override
    public int hashCode() {
        // Each field's hash is added to the running value and multiplied by 31, with null strings
        // and lists contributing 0. speed uses Double.hashCode, which agrees with the boxed
        // comparison in equals.
        int resultHash = Double.hashCode(this.speed) * 31;
        resultHash = HashCombiner.combineDoubleHash(this.throughputAverage, resultHash, 31);
        String str = this.testServer;
        resultHash = (resultHash + (str == null ? 0 : str.hashCode())) * 31;
        resultHash = LongMixer.combine(this.testSize, resultHash, 31);
        resultHash = IntMixer.combine(this.tpStatus, resultHash, 31);
        resultHash = IntMixer.combine(this.dnsLookupTime, resultHash, 31);
        resultHash = IntMixer.combine(this.ttfa, resultHash, 31);
        resultHash = IntMixer.combine(this.ttfb, resultHash, 31);
        str = this.diagnosticAws;
        resultHash = (resultHash + (str == null ? 0 : str.hashCode())) * 31;
        str = this.awsEdgeLocationDownload;
        resultHash = (resultHash + (str == null ? 0 : str.hashCode())) * 31;
        str = this.awsXCacheDownload;
        resultHash = (resultHash + (str == null ? 0 : str.hashCode())) * 31;
        List<Long> times = this.samplingTimes;
        resultHash = (resultHash + (times == null ? 0 : times.hashCode())) * 31;
        List<Long> bytes = this.samplingCumulativeBytes;
        // The last field is added without a further multiply by 31.
        return resultHash + (bytes != null ? bytes.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists print through their own toString, e.g. [10, 20], and nulls print as null.
        return "ThroughputDownloadTestResult(speed=" +
                this.speed +
                ", throughputAverage=" +
                this.throughputAverage +
                ", testServer=" +
                this.testServer +
                ", testSize=" +
                this.testSize +
                ", tpStatus=" +
                this.tpStatus +
                ", dnsLookupTime=" +
                this.dnsLookupTime +
                ", ttfa=" +
                this.ttfa +
                ", ttfb=" +
                this.ttfb +
                ", diagnosticAws=" +
                this.diagnosticAws +
                ", awsEdgeLocationDownload=" +
                this.awsEdgeLocationDownload +
                ", awsXCacheDownload=" +
                this.awsXCacheDownload +
                ", samplingTimes=" +
                this.samplingTimes +
                ", samplingCumulativeBytes=" +
                this.samplingCumulativeBytes +
                ')';
    }

    /**
     * Mask 8191 includes bits 8 through 128, so testSize, tpStatus, dnsLookupTime, ttfa and ttfb
     * all become -1 and the 0L and 0 arguments are ignored.
     */
    public ThroughputDownloadTestResult() {
        this(0L, 0, 8191);
    }
}
