/*
 * Captures one probe's fields from an i2_2 value plus timing taken from three timestamps. The RTT
 * fields start at -32768 and the hops list starts empty for later use. matches compares ttl, data
 * size, both counts and address.
 */
package app.icmp;

import java.util.ArrayList;

import com.google.android.exoplayer2.i2_2;

public final class ProbeResult {
    public final String address;
    public final int ttl;
    public final int dataSize;
    public final int sentCount;
    public final int receivedCount;
    public final long timestamp;
    public final long elapsed;
    public long remaining;

    public int minRtt;
    public int avgRtt;
    public int maxRtt;
    public long startTime;
    public ArrayList hops;

    public ProbeResult(long receivedAt, i2_2 packet, long sentAt, long startedAt) {
        Logging logging = Settings.logging;
        this.minRtt = -32768;
        this.avgRtt = -32768;
        this.maxRtt = -32768;
        this.hops = new ArrayList();
        this.startTime = startedAt;
        this.timestamp = receivedAt;
        this.address = packet.i;
        this.ttl = packet.h;
        this.dataSize = (int)packet.s;
        this.sentCount = packet.q;
        this.receivedCount = packet.r;
        // Measured from startedAt, so sentAt 1500 and startedAt 1000 give 500. remaining starts
        // equal to elapsed and is the only mutable copy.
        this.elapsed = sentAt - startedAt;
        this.remaining = this.elapsed;
    }

    public final boolean matches(int ttl, int dataSize, int sentCount, int receivedCount, String address) {
        return this.ttl == ttl && this.dataSize == dataSize && this.sentCount == sentCount && this.receivedCount == receivedCount && this.address.equals(address);
    }
}
