/*
 * Carries the result of an HTTP HEAD latency job: job and task identity, data endpoint, result
 * time, and a list of latency measurements. withJobId derives a copy that differs only in its job
 * id. appendLatenciesToJson adds the measurements to a caller-supplied JSON object. equals and
 * hashCode cover all seven fields in the same order.
 */
package app.icmp;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpHeadLatencyJobResult extends JobResult {
    public final String dataEndpoint;
    public final long jobId;
    public final String jobType;
    public final List<LatencyMeasurement> latencyList;
    public final long taskId;
    public final String taskName;
    public final long timeOfResult;

    public HttpHeadLatencyJobResult(long jobId, long taskId, String taskName, String jobType, String dataEndpoint, long timeOfResult, List<LatencyMeasurement> latencyList) {
        this.jobId = jobId;
        this.taskId = taskId;
        this.taskName = taskName;
        this.jobType = jobType;
        this.dataEndpoint = dataEndpoint;
        this.timeOfResult = timeOfResult;
        this.latencyList = latencyList;
    }

    /**
     * Builds a new result with only the job id replaced. The same latency list reference is passed
     * on, so both results share one list.
     */
    public static HttpHeadLatencyJobResult withJobId(HttpHeadLatencyJobResult httpHeadLatencyJobResult, long jobId) {
        return new HttpHeadLatencyJobResult(jobId, httpHeadLatencyJobResult.taskId, httpHeadLatencyJobResult.taskName, httpHeadLatencyJobResult.jobType, httpHeadLatencyJobResult.dataEndpoint, httpHeadLatencyJobResult.timeOfResult, httpHeadLatencyJobResult.latencyList);
    }

    @Override // app.icmp.JobResult
    public final long getJobId() {
        return this.jobId;
    }

    @Override // app.icmp.JobResult
    public final String getJobType() {
        return this.jobType;
    }

    @Override // app.icmp.JobResult
    public final long getTaskId() {
        return this.taskId;
    }

    @Override // app.icmp.JobResult
    public final String getTaskName() {
        return this.taskName;
    }

    @Override // app.icmp.JobResult
    public final String getDataEndpoint() {
        return this.dataEndpoint;
    }

    @Override // app.icmp.JobResult
    public final long getTimeOfResult() {
        return this.timeOfResult;
    }

    @Override // app.icmp.JobResult
    public final void appendLatenciesToJson(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        Iterator<LatencyMeasurement> iterator = this.latencyList.iterator();
        while (iterator.hasNext()) {
            // Each measurement supplies its own JSON, appended in list order. An empty list yields
            // an empty array.
            jsonArray.put(iterator.next().toJson());
        }
        // The array is stored as its string form, not as a nested array, so a reader gets a string
        // under this key and must parse it.
        jsonObject.put("http_head_latencies", jsonArray.toString());
    }

    @Override
    public int hashCode() {
        // Starts from the job id hash times 31. Each further field is combined through a helper
        // with factor 31, and the list hash is added last. The fields are the same ones equals
        // compares, so equal results hash alike.
        int result = Long.hashCode(this.jobId) * 31;
        result = HashUtils2.combine(this.taskId, result, 31);
        result = StringHashCombiner.combine(this.taskName, result, 31);
        result = StringHashCombiner.combine(this.jobType, result, 31);
        result = StringHashCombiner.combine(this.dataEndpoint, result, 31);
        result = HashUtils2.combine(this.timeOfResult, result, 31);
        // The list's own hashCode is called directly, so latencyList must not be null here.
        return this.latencyList.hashCode() + result;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares field by field and returns false at the first difference. Strings and the list
        // go through the null-safe areEqual, so list order matters under List.equals.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HttpHeadLatencyJobResult)) {
            return false;
        }
        HttpHeadLatencyJobResult httpHeadLatencyJobResult = (HttpHeadLatencyJobResult) obj;
        if (this.jobId != httpHeadLatencyJobResult.jobId) {
            return false;
        }
        if (this.taskId != httpHeadLatencyJobResult.taskId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taskName, httpHeadLatencyJobResult.taskName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jobType, httpHeadLatencyJobResult.jobType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dataEndpoint, httpHeadLatencyJobResult.dataEndpoint)) {
            return false;
        }
        if (this.timeOfResult != httpHeadLatencyJobResult.timeOfResult) {
            return false;
        }
        if (!Intrinsics.areEqual(this.latencyList, httpHeadLatencyJobResult.latencyList)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The job id is printed under the label id.
        return StringBuilderFactory.create("HttpHeadLatencyJobResult(id=").append(this.jobId).append(", taskId=").append(this.taskId).append(", taskName=").append(this.taskName).append(", jobType=").append(this.jobType).append(", dataEndpoint=").append(this.dataEndpoint).append(", timeOfResult=").append(this.timeOfResult).append(", latencyList=").append(this.latencyList).append(')').toString();
    }
}
