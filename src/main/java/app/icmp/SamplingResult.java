/*
 * Collects the measurements of one speed test run, with every numeric metric starting at the
 * -32768 marker until a caller fills it in. Download and upload samples arrive as ByteRange pairs
 * and are split into two parallel lists per direction: the first value of each pair goes to the
 * times list and the second to the cumulative-bytes list, so index i of one list matches index i
 * of the other. The fields are public and mutable, with no synchronisation.
 */
package app.icmp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SamplingResult {

    /**
     * Stays null until setDownloadSamples receives a non-null list.
     */
    public ArrayList downloadSamplingTimes;
    public ArrayList downloadCumulativeBytes;
    public ArrayList uploadSamplingTimes;
    public ArrayList cumulativeBytesUpload;
    public int testId;
    public long testStartTime;
    public long testEndTime;
    public String testServer;
    public double downloadSpeed;
    public double uploadSpeed;
    public String connectionType;
    public int testStatusCode;
    public int ttfa;
    public int ttfb;
    public String serverLocation;
    public String diagnosticAws;
    public String awsEdgeLocationDownload;
    public String awsXCacheDownload;
    public String awsEdgeLocationUpload;
    public String awsXCacheUpload;
    public int packetLoss;
    public int jitter;
    public int pingCount;
    public long elapsedTime;
    public String dnsServer;
    public double downloadAverage;
    public double uploadAverage;

    public SamplingResult(final int testId, final long testStartTime, final long testEndTime) {
        this.testId = testId;
        this.testStartTime = testStartTime;
        this.testEndTime = testEndTime;
        // -32768 marks a value that has not been measured
        this.downloadSpeed = -32768.0;
        this.uploadSpeed = -32768.0;
        this.ttfa = -32768;
        this.ttfb = -32768;
        this.packetLoss = -32768;
        this.jitter = -32768;
        this.pingCount = -32768;
        this.downloadAverage = -32768.0;
        this.uploadAverage = -32768.0;
        this.elapsedTime = -32768L;
        this.testStatusCode = testId;
    }

    public final void setDownloadSamples(final List<ByteRange> samples) {
        // A null list leaves any previously stored lists untouched, while a non-null list replaces
        // both with new ones, e.g. [(0,100),(250,900)] gives times [0,250] and cumulative bytes
        // [100,900]. The list, null or not, is still passed to SamplingLists.process.
        if (samples != null) {
            this.downloadSamplingTimes = new ArrayList();
            this.downloadCumulativeBytes = new ArrayList();
            for (ByteRange range : samples) {
                java.lang.Long startBoxed = range.startByte;
                this.downloadSamplingTimes.add(startBoxed);
                java.lang.Long endBoxed = range.endByte;
                this.downloadCumulativeBytes.add(endBoxed);
            }
        }
        SamplingLists.process(samples);
    }

    /**
     * Same split as setDownloadSamples, written to the upload lists.
     */
    public final void setUploadSamples(final List<ByteRange> samples) {
        if (samples != null) {
            this.uploadSamplingTimes = new ArrayList();
            this.cumulativeBytesUpload = new ArrayList();
            for (ByteRange range : samples) {
                java.lang.Long startBoxed = range.startByte;
                this.uploadSamplingTimes.add(startBoxed);
                java.lang.Long endBoxed = range.endByte;
                this.cumulativeBytesUpload.add(endBoxed);
            }
        }
        SamplingLists.process(samples);
    }

    /**
     * Immutable pair of longs; SamplingResult stores startByte as a sampling time and endByte as a
     * cumulative byte count.
     */
    public static final class ByteRange {

        public final long startByte;
        public final long endByte;

        public ByteRange(final long startByte, final long endByte) {
            this.startByte = startByte;
            this.endByte = endByte;
        }

        @Override
        public String toString() {
            // Locale.ENGLISH keeps ASCII digits whatever the device locale, so ByteRange(120,
            // 4096) prints [120,4096].
            String result =
                String.format(
                    Locale.ENGLISH,
                    "[%d" + "," + "%d]",
                    Long.valueOf(this.startByte),
                    Long.valueOf(this.endByte));
            return result;
        }
    }
}
