/*
 * Converts an ICMP test and traceroute result (the Preconditions type) to and from JSONObject.
 * toJson starts from the base job fields written by JsonJobBase and adds each result field only
 * when it is non-null. fromJson reads the base fields back with parseJobFields and reads each
 * result key through TriggerListJson getters. Both methods use the same key strings, so a key
 * renamed in one must be renamed in the other. Any failure, including checked JSON errors, is
 * rethrown unchanged through sneakyThrow.
 */
package app.icmp;

import org.json.JSONObject;

public final class IcmpTestConverter extends JsonJobBase {

    @Override
    public final Object toJson(Object obj) {
        // The cast throws ClassCastException for anything but a Preconditions; the exception is
        // not caught here.
        return toJson((Preconditions) obj);
    }

    public final JSONObject toJson(Preconditions result) {
        try {
            // The base job keys are written first, and the result keys are added to the same
            // object.
            JSONObject json = super.toBaseJson(result);

            // Each null field below is skipped, so the output has no key rather than a JSON null,
            // and fromJson finds the key absent.
            Integer testCount = result.testCount;
            if (testCount != null) {
                json.put("ICMP_TEST_COUNT", testCount);
            }
            Integer testSizeBytes = result.testSizeBytes;
            if (testSizeBytes != null) {
                json.put("ICMP_TEST_SIZE_BYTES", testSizeBytes);
            }
            Integer testPeriodMs = result.testPeriodMs;
            if (testPeriodMs != null) {
                json.put("ICMP_TEST_PERIOD_MS", testPeriodMs);
            }
            String testArguments = result.testArguments;
            if (testArguments != null) {
                json.put("ICMP_TEST_ARGUMENTS", testArguments);
            }
            Integer testStatus = result.testStatus;
            if (testStatus != null) {
                json.put("ICMP_TEST_STATUS", testStatus);
            }
            String testServer = result.testServer;
            if (testServer != null) {
                json.put("ICMP_TEST_SERVER", testServer);
            }
            Double latencyMax = result.latencyMax;
            if (latencyMax != null) {
                json.put("ICMP_TEST_LATENCY_MAX", latencyMax);
            }
            Double latencyMin = result.latencyMin;
            if (latencyMin != null) {
                json.put("ICMP_TEST_LATENCY_MIN", latencyMin);
            }
            Double latencyAverage = result.latencyAverage;
            if (latencyAverage != null) {
                json.put("ICMP_TEST_LATENCY_AVERAGE", latencyAverage);
            }
            Integer packetSent = result.packetSent;
            if (packetSent != null) {
                json.put("ICMP_TEST_PACKET_SENT", packetSent);
            }
            Integer packetLost = result.packetLost;
            if (packetLost != null) {
                json.put("ICMP_TEST_PACKET_LOST", packetLost);
            }
            Double packetLostPercentage = result.packetLostPercentage;
            if (packetLostPercentage != null) {
                json.put("ICMP_TEST_PACKET_LOST_PERCENTAGE", packetLostPercentage);
            }
            Integer bytesSent = result.bytesSent;
            if (bytesSent != null) {
                json.put("ICMP_TEST_BYTES_SENT", bytesSent);
            }
            Integer tracerouteStatus = result.tracerouteStatus;
            if (tracerouteStatus != null) {
                json.put("ICMP_TRACEROUTE_STATUS", tracerouteStatus);
            }
            String tracerouteNodeInfo = result.tracerouteNodeInfo;
            if (tracerouteNodeInfo != null) {
                json.put("ICMP_TRACEROUTE_NODE_INFO", tracerouteNodeInfo);
            }
            Integer tracerouteTtl = result.tracerouteTtl;
            if (tracerouteTtl != null) {
                json.put("ICMP_TRACEROUTE_TTL", tracerouteTtl);
            }
            // This key carries a KEY_ prefix, unlike its neighbours. fromJson reads the same
            // string, so the two must change together.
            String testEvents = result.testEvents;
            if (testEvents != null) {
                json.put("KEY_ICMP_TEST_EVENTS", testEvents);
            }
            Integer packetDelay = result.traceroutePacketDelay;
            if (packetDelay != null) {
                json.put("ICMP_TRACEROUTE_CONFIG_PACKET_DELAY", packetDelay);
            }
            Integer packetCount = result.traceroutePacketCount;
            if (packetCount != null) {
                json.put("ICMP_TRACEROUTE_CONFIG_PACKET_COUNT", packetCount);
            }
            Integer maxHopCount = result.tracerouteMaxHopCount;
            if (maxHopCount != null) {
                json.put("ICMP_TRACEROUTE_CONFIG_MAX_HOP_COUNT", maxHopCount);
            }
            Integer maxNodeTimeout = result.tracerouteMaxNodeTimeout;
            if (maxNodeTimeout != null) {
                json.put("ICMP_TRACEROUTE_CONFIG_MAX_NODE_TIMEOUT", maxNodeTimeout);
            }
            Integer ipMaskCount = result.tracerouteIpMaskCount;
            if (ipMaskCount != null) {
                json.put("ICMP_TRACEROUTE_CONFIG_IP_MASK_COUNT", ipMaskCount);
            }
            return json;
        } catch (Throwable thrown) {
            // Catching Throwable and rethrowing through sneakyThrow lets a JSONException leave
            // this method undeclared and unwrapped. The throw keyword only satisfies the compiler,
            // since sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object fromJson(Object obj) {
        try {
            // A non-JSONObject argument throws ClassCastException here, and the catch below
            // rethrows it unchanged.
            JSONObject json = (JSONObject) obj;
            JsonJobBase.ParsedJobFields parsedJobFields = parseJobFields(json);
            // Arguments are positional. The first six come from the base fields, and the result
            // values follow in the same order toJson writes them. Reordering either list would
            // silently swap values of the same type.
            return new Preconditions(
                    parsedJobFields.id,
                    parsedJobFields.taskId,
                    parsedJobFields.taskName,
                    parsedJobFields.timeOfResult,
                    parsedJobFields.dataEndpoint,
                    parsedJobFields.jobType,
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TEST_COUNT"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TEST_SIZE_BYTES"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TEST_PERIOD_MS"),
                    TriggerListJson.getStringOrNull(json, "ICMP_TEST_ARGUMENTS"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TEST_STATUS"),
                    TriggerListJson.getStringOrNull(json, "ICMP_TEST_SERVER"),
                    TriggerListJson.getDoubleOrNull(json, "ICMP_TEST_LATENCY_MAX"),
                    TriggerListJson.getDoubleOrNull(json, "ICMP_TEST_LATENCY_MIN"),
                    TriggerListJson.getDoubleOrNull(json, "ICMP_TEST_LATENCY_AVERAGE"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TEST_PACKET_SENT"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TEST_PACKET_LOST"),
                    TriggerListJson.getDoubleOrNull(json, "ICMP_TEST_PACKET_LOST_PERCENTAGE"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TEST_BYTES_SENT"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TRACEROUTE_STATUS"),
                    TriggerListJson.getStringOrNull(json, "ICMP_TRACEROUTE_NODE_INFO"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TRACEROUTE_TTL"),
                    TriggerListJson.getStringOrNull(json, "KEY_ICMP_TEST_EVENTS"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TRACEROUTE_CONFIG_PACKET_DELAY"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TRACEROUTE_CONFIG_PACKET_COUNT"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TRACEROUTE_CONFIG_MAX_HOP_COUNT"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TRACEROUTE_CONFIG_MAX_NODE_TIMEOUT"),
                    TriggerListJson.getIntegerOrNull(json, "ICMP_TRACEROUTE_CONFIG_IP_MASK_COUNT")
            );
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails. The original throwable object
        // is thrown with its type and stack trace intact.
        throw (T) thrown;
    }
}
