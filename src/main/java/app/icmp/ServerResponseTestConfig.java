/*
 * Holds the settings of a server response test: the test servers, packet size, count and delay, a
 * timeout, and a default server. Every field is fixed at construction. equals, hashCode and
 * toString cover all six fields.
 */
package app.icmp;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ServerResponseTestConfig {
    public final int packetCount;
    public final int packetDelayMs;
    public final int packetSizeBytes;
    public final String testServerDefault;
    public final ArrayList<ResponseTestServer> testServers;
    public final long timeoutMs;

    /**
     * The server list is stored as given. Later changes made through another reference to that
     * list show through this object and change its hash.
     */
    public ServerResponseTestConfig(ArrayList<ResponseTestServer> testServers, int packetSizeBytes, int packetCount, long timeoutMs, int packetDelayMs, String testServerDefault) {
        this.testServers = testServers;
        this.packetSizeBytes = packetSizeBytes;
        this.packetCount = packetCount;
        this.timeoutMs = timeoutMs;
        this.packetDelayMs = packetDelayMs;
        this.testServerDefault = testServerDefault;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on testServers and testServerDefault directly, so both must be non-null.
        // equals compares them with the null-safe areEqual instead.
        int result = this.testServers.hashCode() * 31;
        result = IntHashCombiner.combine(this.packetSizeBytes, result, 31);
        result = IntHashCombiner.combine(this.packetCount, result, 31);
        // The long timeout goes through a different combiner from the int fields, each with factor
        // 31.
        result = HashUtils2.combine(this.timeoutMs, result, 31);
        result = IntHashCombiner.combine(this.packetDelayMs, result, 31);
        return this.testServerDefault.hashCode() + result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerResponseTestConfig)) {
            return false;
        }
        ServerResponseTestConfig serverResponseTestConfig = (ServerResponseTestConfig) obj;
        if (!Intrinsics.areEqual(this.testServers, serverResponseTestConfig.testServers)) {
            return false;
        }
        if (this.packetSizeBytes != serverResponseTestConfig.packetSizeBytes) {
            return false;
        }
        if (this.packetCount != serverResponseTestConfig.packetCount) {
            return false;
        }
        if (this.timeoutMs != serverResponseTestConfig.timeoutMs) {
            return false;
        }
        if (this.packetDelayMs != serverResponseTestConfig.packetDelayMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.testServerDefault, serverResponseTestConfig.testServerDefault)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The finisher appends the default server and the closing parenthesis to the builder.
        return StringBuilderFinisher.finish(StringBuilderFactory.create("ServerResponseTestConfig(testServers=").append(this.testServers).append(", packetSizeBytes=").append(this.packetSizeBytes).append(", packetCount=").append(this.packetCount).append(", timeoutMs=").append(this.timeoutMs).append(", packetDelayMs=").append(this.packetDelayMs).append(", testServerDefault="), this.testServerDefault, ')');
    }
}
