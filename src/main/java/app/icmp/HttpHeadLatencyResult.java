/*
 * Holds one HTTP HEAD latency measurement: the URL, a location, an endpoint type, the response
 * code, the latency in milliseconds and an exception text. toJson turns it into a JSONObject.
 * equals, hashCode and toString compare and print all six fields. The static copy builds a new
 * instance that mixes kept fields with supplied ones under a bit mask.
 */
package app.icmp;

import app.continues.IntMixer;
import app.continues.LongMixer;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class HttpHeadLatencyResult {
    public final int endpointType;
    public final String exception;
    public final int responseCode;
    public final long latencyMs;
    public final String location;
    public final String url;

    public HttpHeadLatencyResult(String url, String location, int endpointType, int responseCode, long latencyMs, String exception) {
        this.url = url;
        this.location = location;
        this.endpointType = endpointType;
        this.responseCode = responseCode;
        this.latencyMs = latencyMs;
        this.exception = exception;
    }

    /**
     * Each value goes under its own snake_case key. A JSON exception from put leaves through
     * rethrow without a checked declaration.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();

            if (this.url != null) {
                json.put("url", this.url);
            }
            if (this.location != null) {
                json.put("location", this.location);
            }
            // The int is boxed into a non-null Integer, so this test always passes and
            // endpoint_type is always written, as are response_code and latency_ms below. Only the
            // three strings can be left out.
            Integer endpointType = this.endpointType;
            if (endpointType != null) {
                json.put("endpoint_type", endpointType);
            }
            Integer responseCode = this.responseCode;
            if (responseCode != null) {
                json.put("response_code", responseCode);
            }
            Long latencyMs = this.latencyMs;
            if (latencyMs != null) {
                json.put("latency_ms", latencyMs);
            }
            if (this.exception != null) {
                json.put("exception", this.exception);
            }

            return json;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Data class method: equals
    @Override
    public boolean equals(Object other) {
        // Strings are compared with a null-safe equality and the three numbers with ==, so two
        // results are equal only when all six fields match.
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpHeadLatencyResult)) {
            return false;
        }

        HttpHeadLatencyResult that = (HttpHeadLatencyResult) other;

        if (!Intrinsics.areEqual(this.url, that.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, that.location)) {
            return false;
        }
        if (this.endpointType != that.endpointType) {
            return false;
        }
        if (this.responseCode != that.responseCode) {
            return false;
        }
        if (this.latencyMs != that.latencyMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.exception, that.exception)) {
            return false;
        }

        return true;
    }

    // Data class method: hashCode
    @Override
    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31; a null location or exception
        // adds 0 instead of its hash.
        int result = this.url.hashCode() * 31;
        result = (result + (this.location == null ? 0 : this.location.hashCode())) * 31;
        result = IntMixer.combine(this.endpointType, result, 31);
        result = IntMixer.combine(this.responseCode, result, 31);
        result = LongMixer.combine(this.latencyMs, result, 31);
        return result + (this.exception == null ? 0 : this.exception.hashCode());
    }

    // Data class method: toString
    @Override
    public String toString() {
        return new StringBuilder("HttpHeadLatencyTestResult(url=").append(this.url)
                .append(", location=").append(this.location)
                .append(", endpointType=").append(this.endpointType)
                .append(", responseCode=").append(this.responseCode)
                .append(", latencyMs=").append(this.latencyMs)
                .append(", exception=").append(this.exception)
                .append(')').toString();
    }

    // Data class method: copy; each set bit of mask keeps the matching field of result
    public static HttpHeadLatencyResult copy(HttpHeadLatencyResult result, String location, int responseCode, long latencyMs, String exception, int mask) {
        // Cleared bits fall back to the arguments, except url and endpointType, which have no
        // argument and become null and 0. For example, mask 0x3D (bits 1, 4, 8, 0x10 and 0x20)
        // keeps everything from result but takes the supplied location.
        return new HttpHeadLatencyResult(
                (mask & 1) != 0 ? result.url : null,
                (mask & 2) != 0 ? result.location : location,
                (mask & 4) != 0 ? result.endpointType : 0,
                (mask & 8) != 0 ? result.responseCode : responseCode,
                (mask & 0x10) != 0 ? result.latencyMs : latencyMs,
                (mask & 0x20) != 0 ? result.exception : exception
        );
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without being
     * declared. The RuntimeException return type lets callers write throw rethrow(e), so the
     * compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
