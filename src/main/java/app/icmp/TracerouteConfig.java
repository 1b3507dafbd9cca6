/*
 * Immutable set of traceroute parameters: the endpoints to trace, a hop limit, how many times to
 * send requests, and the minimum and maximum response waits in milliseconds. Arguments are stored
 * as given with no range checks. equals, hashCode and toString cover all five fields, and
 * endpoints are compared by list content.
 */
package app.icmp;

import app.continues.IntMixer;
import app.continues.LongMixer;

import java.util.List;

public final class TracerouteConfig {

    public final List<String> endpoints;
    public final int maxHops;
    public final int sendRequestNumberTimes;
    public final long minWaitResponseMs;
    public final long maxWaitResponseMs;

    public TracerouteConfig(
        final List<String> endpoints,
        final int maxHops,
        final int sendRequestNumberTimes,
        final long minWaitResponseMs,
        final long maxWaitResponseMs) {
        // The list is kept as passed, so later changes to it show up in this config and in its
        // hash.
        this.endpoints = endpoints;
        this.maxHops = maxHops;
        this.sendRequestNumberTimes = sendRequestNumberTimes;
        this.minWaitResponseMs = minWaitResponseMs;
        this.maxWaitResponseMs = maxWaitResponseMs;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TracerouteConfig)) {
            return false;
        }
        TracerouteConfig config = (TracerouteConfig) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.endpoints, config.endpoints)) {
            return false;
        }
        if (this.maxHops != config.maxHops) {
            return false;
        }
        if (this.sendRequestNumberTimes != config.sendRequestNumberTimes) {
            return false;
        }
        if (this.minWaitResponseMs != config.minWaitResponseMs) {
            return false;
        }
        return this.maxWaitResponseMs == config.maxWaitResponseMs;
    }

    @Override
    public int hashCode() {
        // Field hashes are folded in the order equals checks them, each step multiplying by 31,
        // and maxWaitResponseMs is added last without a multiply. endpoints uses the content-based
        // List hash, so configs with equal lists hash alike.
        int result = this.endpoints.hashCode() * 31;
        result = IntMixer.combine(this.maxHops, result, 31);
        result = IntMixer.combine(this.sendRequestNumberTimes, result, 31);
        result = LongMixer.combine(this.minWaitResponseMs, result, 31);
        return Long.hashCode(this.maxWaitResponseMs) + result;
    }

    @Override
    public String toString() {
        return new StringBuilder("TracerouteConfig(endpoints=")
            .append(this.endpoints)
            .append(", maxHops=")
            .append(this.maxHops)
            .append(", sendRequestNumberTimes=")
            .append(this.sendRequestNumberTimes)
            .append(", minWaitResponseMs=")
            .append(this.minWaitResponseMs)
            .append(", maxWaitResponseMs=")
            .append(this.maxWaitResponseMs)
            .append(')')
            .toString();
    }
}
