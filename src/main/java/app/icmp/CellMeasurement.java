/*
 * Holds one cell measurement. Every value not yet measured is preset to -32768, and toString
 * renders the record as a fixed 15-field bracketed, comma-separated line. When millisecond
 * timestamps are present, toString sorts them in place and derives the average, first and last
 * values in seconds. For the display id it picks the first entry of cellNames that passes the
 * library checks, and falls back to -32768 otherwise.
 */
package app.icmp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class CellMeasurement {
    public final String cellNames;

    public final int cellCount;

    public final int durationMs;

    public final int sampleRate;

    public final int sampleCount;

    public final long startTime;

    public final long endTime;

    /**
     * Raw list of millisecond values; toString casts each element to Long, so only Long values may
     * be added.
     */
    public final ArrayList timestamps = new ArrayList();

    public int minLevel;

    public int maxLevel;
    public int cellId;

    public long createdAt;

    public long firstLatency;

    public long lastLatency;

    public double averageSeconds;

    public double firstSeconds;

    public double lastSeconds;

    public int networkType;

    public int signalStrength;

    public boolean valid;

    public CellMeasurement(
            long startTime,
            long endTime,
            String cellNames,
            int durationMs,
            int sampleRate,
            int sampleCount,
            int cellCount) {
        // -32768 marks "not set"; any field left at this value appears unchanged in the output.
        createdAt = -32768;
        firstLatency = -32768;
        lastLatency = -32768;
        minLevel = -32768;
        maxLevel = -32768;
        averageSeconds = -32768;
        firstSeconds = -32768;
        lastSeconds = -32768;
        networkType = -32768;
        signalStrength = -32768;
        this.cellId = -32768;
        valid = true;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cellNames = cellNames;
        this.durationMs = durationMs;
        this.sampleRate = sampleRate;
        this.sampleCount = sampleCount;
        this.cellCount = cellCount;
    }

    @Override
    public String toString() {
        double sum;
        // With no timestamps, the three seconds fields keep their sentinel. Example: [300, 100,
        // 200] is sorted to [100, 200, 300], giving average 600/3/1000 = 0.2, first 0.1 and last
        // 0.3.
        if (timestamps.size() > 0) {
            Collections.sort(timestamps);
            long mean = 0L;
            for (java.util.Iterator it = timestamps.iterator(); it.hasNext(); ) {
                Long ts = (Long) it.next();
                mean += ts;
            }
            sum = (double) mean;
            averageSeconds = sum / (double) timestamps.size() / 1000.0D;
            sum = ((Long) timestamps.get(timestamps.size() - 1)).longValue();
            lastSeconds = sum / 1000.0D;
            sum = ((Long) timestamps.get(0)).longValue();
            firstSeconds = sum / 1000.0D;
        }

        String displayCellIds = "-32768";

        // Walks the entries produced from cellNames and keeps the first one for which the first
        // library call gives a non-null value that the second call accepts.
        for (String rawId : com.google.android.exoplayer2.util.l1_2.P0(cellNames)) {
            String entry = rawId;
            String mimeType = com.google.android.exoplayer2.util.l0_2.g(entry);
            if (mimeType != null && com.google.android.exoplayer2.util.l0_2.t(mimeType)) {
                displayCellIds = entry;
                break;
            }
        }

        // An entry containing '[', ',' or ']' would break the bracketed field list, so it is
        // replaced by the sentinel.
        if (displayCellIds != null && displayCellIds.matches(".*[\\[,\\]].*")) {
            displayCellIds = "-32768";
        }

        // Locale.ENGLISH keeps '.' as the decimal separator, so commas only separate fields.
        // durationMs is printed in seconds, for example 2500 becomes 2.5.
        return String.format(
                Locale.ENGLISH,
                "[%d,%d,%d,%d,%d,%s,%s,%s,%d,%s,%d,%s,%d,%d,%d]",
                lastLatency,
                firstLatency,
                createdAt,
                minLevel,
                maxLevel,
                Double.valueOf(averageSeconds),
                Double.valueOf(firstSeconds),
                Double.valueOf(lastSeconds),
                networkType,
                displayCellIds,
                signalStrength,
                Double.valueOf(durationMs / 1000.0D),
                sampleRate,
                sampleCount,
                cellCount);
    }
}
