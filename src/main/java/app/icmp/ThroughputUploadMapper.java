/*
 * Converts upload throughput results to and from JSONObject. Shared job fields go through the base
 * class's toBaseJson and parseFields, and the upload figures sit beside them under
 * THROUGHPUT_UPLOAD_ keys. Numeric keys are always written and are read as required. The nullable
 * strings are written only when set and are read back with optString. Checked JSON exceptions
 * escape unchanged through rethrow.
 */
package app.icmp;

import org.json.JSONObject;

public final class ThroughputUploadMapper extends JsonJobBase {
    @Override
    public final Object toJson(Object o) {
        // The Object bridge casts to ThroughputUploadResult, so any other argument fails with a
        // ClassCastException.
        return toJson((ThroughputUploadResult) o);
    }

    @Override
    public final Object fromJson(Object o) {
        try {
            JSONObject json = (JSONObject) o;
            // Base fields are parsed first and passed as the first six constructor arguments,
            // ahead of the upload-specific values.
            ParsedJobFields parsedJob = super.parseFields(json);
            // getDouble, getLong and getInt throw a JSONException when a key is missing or not
            // numeric, so an object lacking one of the numeric upload keys cannot be read back.
            return new ThroughputUploadResult(
                    parsedJob.jobId,
                    parsedJob.taskId,
                    parsedJob.taskName,
                    parsedJob.timeOfResult,
                    parsedJob.dataEndpoint,
                    parsedJob.jobType,
                    json.getDouble("THROUGHPUT_UPLOAD_SPEED"),
                    json.getDouble("THROUGHPUT_UPLOAD_SPEED_TEST_BYTES_ONLY"),
                    TriggerListJson.optString(json, "THROUGHPUT_UPLOAD_TEST_SERVER"),
                    json.getLong("THROUGHPUT_UPLOAD_TEST_SERVER_TIMESTAMP"),
                    json.getLong("THROUGHPUT_UPLOAD_TEST_SIZE"),
                    json.getInt("THROUGHPUT_UPLOAD_TEST_STATUS"),
                    json.getInt("THROUGHPUT_UPLOAD_DNS_LOOKUP_TIME"),
                    json.getInt("THROUGHPUT_UPLOAD_TTFA"),
                    TriggerListJson.optString(json, "THROUGHPUT_UPLOAD_AWS_DIAGNOSTICS"),
                    TriggerListJson.optString(json, "THROUGHPUT_UPLOAD_AWS_EDGE_LOCATION"),
                    TriggerListJson.optString(json, "THROUGHPUT_UPLOAD_TIMES"),
                    TriggerListJson.optString(json, "THROUGHPUT_UPLOAD_CUMULATIVE_BYTES"),
                    TriggerListJson.optString(json, "THROUGHPUT_UPLOAD_EVENTS")
            );
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public final JSONObject toJson(ThroughputUploadResult job) {
        try {
            JSONObject jsonObject = super.toBaseJson(job);
            // JSONObject.put rejects NaN and infinite doubles with a JSONException, so a NaN speed
            // makes this method throw.
            jsonObject.put("THROUGHPUT_UPLOAD_SPEED", job.speed);
            jsonObject.put("THROUGHPUT_UPLOAD_SPEED_TEST_BYTES_ONLY", job.bytesOnlySpeed);
            if (job.server != null) {
                jsonObject.put("THROUGHPUT_UPLOAD_TEST_SERVER", job.server);
            }
            jsonObject.put("THROUGHPUT_UPLOAD_TEST_SERVER_TIMESTAMP", job.serverTimestamp);
            if (job.awsDiagnostics != null) {
                jsonObject.put("THROUGHPUT_UPLOAD_AWS_DIAGNOSTICS", job.awsDiagnostics);
            }
            jsonObject.put("THROUGHPUT_UPLOAD_TEST_SIZE", job.testSize);
            jsonObject.put("THROUGHPUT_UPLOAD_TEST_STATUS", job.testStatus);
            jsonObject.put("THROUGHPUT_UPLOAD_DNS_LOOKUP_TIME", job.dnsLookupTime);
            jsonObject.put("THROUGHPUT_UPLOAD_TTFA", job.ttfa);
            if (job.awsEdgeLocation != null) {
                jsonObject.put("THROUGHPUT_UPLOAD_AWS_EDGE_LOCATION", job.awsEdgeLocation);
            }
            if (job.times != null) {
                jsonObject.put("THROUGHPUT_UPLOAD_TIMES", job.times);
            }
            if (job.cumulativeBytes != null) {
                jsonObject.put("THROUGHPUT_UPLOAD_CUMULATIVE_BYTES", job.cumulativeBytes);
            }
            if (job.events != null) {
                jsonObject.put("THROUGHPUT_UPLOAD_EVENTS", job.events);
            }
            return jsonObject;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Throws its argument under an inferred unchecked type, so checked exceptions need no throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
