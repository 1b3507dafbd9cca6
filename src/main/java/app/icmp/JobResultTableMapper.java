/*
 * Converts between stored job-result rows and in-memory job results. Reading a row maps its type
 * code to a JobType, decodes the row's data string through entityCodec into the result class for
 * that type, and attaches the row id with that class's id method. Writing a result encodes it
 * through entityCodec and wraps the text in a new row stamped with the current time. Job types
 * that are never decoded map to null. A decode that throws an Exception is logged and also gives
 * null, so one bad row in toJobResult yields null rather than an exception.
 */
package app.icmp;

import jobs.JobType;
import kotlin.NoWhenBranchMatchedException;

/**
 * Implements Map2 without type arguments, so both methods take and return Object and cast inside;
 * callers must pass a row or a result of the matching class.
 */
public final class JobResultTableMapper implements Map2 {
    public final Environment2 jobDao;
    /**
     * Used in both directions: its toJobRow turns a row's data string into a result object, and
     * its toJobResult turns a result into a string.
     */
    public final Map2<JobResult, String> entityCodec;

    public JobResultTableMapper(Environment2 jobDao, Map2<JobResult, String> entityCodec) {
        this.jobDao = jobDao;
        this.entityCodec = entityCodec;
    }

    /**
     * Returns null for a null row, an unknown type code, a type that is never decoded, a payload
     * that fails to decode, or a payload that decodes to null. Otherwise it returns the decoded
     * result carrying the row's id.
     */
    @Override
    public final Object toJobResult(Object o) {
        // A null argument passes this cast, so the null check below still handles it. An object of
        // another class fails here with a ClassCastException that is not caught.
        JobResultRow jobRow = (JobResultRow) o;
        if (jobRow == null) {
            return null;
        }
        // When fromCode gives null for the stored code, the row maps to null instead of reaching
        // the switch.
        JobType jobType = JobType.Companion.fromCode(jobRow.type);
        if (jobType == null) {
            return null;
        }
        switch (jobType) {
            // Rows of these location and config-update types are never decoded here; they map to
            // null without reading data.
            case MANDATORY_LOCATION:
            case OPTIONAL_LOCATION:
            case VALID_LOCATION:
            case UPDATE_CONFIG:
                return null;
            // Each decoding case follows one pattern, shown here for LATENCY. For a row with rowId
            // 42, the data is decoded, cast to LatencyResult, and passed with 42 to withJobId. The
            // id argument comes from the row, not from the encoded text.
            case LATENCY:
                try {
                    // If the codec returns an object of another class, the cast throws a
                    // ClassCastException, which the catch below turns into a logged warning and
                    // null.
                    LatencyResult decodedResult = (LatencyResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    // A codec result of null is passed on as null and is never given an id.
                    if (decodedResult != null) {
                        return LatencyResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case TRACEROUTE:
                try {
                    TracerouteResult decodedResult = (TracerouteResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return TracerouteResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case UDP:
                try {
                    UdpResult decodedResult = (UdpResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return UdpResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case THROUGHPUT_UPLOAD:
                try {
                    ThroughputUploadResult decodedResult = (ThroughputUploadResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return ThroughputUploadResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case THROUGHPUT_DOWNLOAD:
                try {
                    ThroughputDownloadResult decodedResult = (ThroughputDownloadResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return ThroughputDownloadResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            // VideoResult supplies withJobId as an instance method, so the id is attached by
            // calling it on the decoded object rather than through a static helper.
            case VIDEO:
                try {
                    VideoResult decodedResult = (VideoResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return decodedResult.withJobId(rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            // WIFI_SCAN attaches the id through WifiScanResult.withId; every other decoding case
            // uses a method named withJobId.
            case WIFI_SCAN:
                try {
                    WifiScanResult decodedResult = (WifiScanResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return WifiScanResult.withId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case DOWNLOAD_SPEED:
                try {
                    DownloadSpeedResult decodedResult = (DownloadSpeedResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return DownloadSpeedResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case PUBLIC_IP:
                try {
                    PublicIpResult decodedResult = (PublicIpResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return PublicIpResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case REFLECTION:
                try {
                    ReflectionResult decodedResult = (ReflectionResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return ReflectionResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case THROUGHPUT_SERVER_RESPONSE:
                try {
                    ThroughputServerResponseResult decodedResult = (ThroughputServerResponseResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return ThroughputServerResponseResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case FLUSH_CONNECTION_INFO:
                try {
                    FlushConnectionInfoResult decodedResult = (FlushConnectionInfoResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return FlushConnectionInfoResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case DAILY:
                try {
                    DailyResult decodedResult = (DailyResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return DailyResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            // The THROUGHPUT_ICMP payload is cast to Preconditions, so the codec must produce that
            // class for this type or the row maps to null.
            case THROUGHPUT_ICMP:
                try {
                    Preconditions decodedResult = (Preconditions) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return Preconditions.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case CORE:
                try {
                    CoreResult decodedResult = (CoreResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return CoreResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case SCHEDULER_INFO:
                try {
                    SchedulerInfoResult decodedResult = (SchedulerInfoResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return SchedulerInfoResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            // NEW_VIDEO decodes to the same VideoResult class as VIDEO and is handled the same
            // way, so both types read back as VideoResult instances.
            case NEW_VIDEO:
                try {
                    VideoResult decodedResult = (VideoResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return decodedResult.withJobId(rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case CONNECTIVITY_ASSISTANT:
                try {
                    AssistantJob decodedResult = (AssistantJob) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return AssistantJob.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case UPLOAD_SPEED:
                try {
                    UploadSpeedResult decodedResult = (UploadSpeedResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return UploadSpeedResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case WIFI_INFORMATION_ELEMENTS:
                try {
                    WifiInformationElementsResult decodedResult = (WifiInformationElementsResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return WifiInformationElementsResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            case HTTP_HEAD_LATENCY:
                try {
                    HttpHeadLatencyJobResult decodedResult = (HttpHeadLatencyJobResult) entityCodec.toJobRow(jobRow.data);
                    long rowId = jobRow.rowId;
                    if (decodedResult != null) {
                        return HttpHeadLatencyJobResult.withJobId(decodedResult, rowId);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    Logger.warning("JobResultTableMapper", e);
                    return null;
                }
            // These task types are never decoded either; their rows give null just like the
            // location group at the top.
            case TRIM_DATABASE_TABLES:
            case FRESH_LOCATION_OR_WIFI_IP:
            case SEND_RESULTS:
            case SEND_DAILY_RESULTS:
            case SEND_SINGLE_TASK_RESULT:
            case SEND_MLVIS_LOGS:
            case LOW_DATA_TRANSFER:
                return null;
            // Reached only by a JobType constant named in none of the cases above. Such a row
            // throws NoWhenBranchMatchedException, which lies outside every try block and so
            // reaches the caller.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Takes a JobResult or null and returns a new JobResultRow. It returns null when the input is
     * null or when the codec encodes it to null.
     */
    @Override
    public final Object toJobRow(Object o) {
        JobResult jobResult = (JobResult) o;
        if (jobResult == null) {
            return null;
        }
        // Encoding happens before the row is built, so a null encoding returns without creating a
        // row. Exceptions from the codec are not caught here.
        String encodedResult = entityCodec.toJobResult(jobResult);
        if (encodedResult != null) {
            // The row copies the id, task id, task name and type from the result and takes
            // System.currentTimeMillis() as its time. Writing the same result twice can therefore
            // give rows that differ only in that stamp.
            return new JobResultRow(
                    jobResult.getRowId(),
                    jobResult.getTaskId(),
                    jobResult.getTaskName(),
                    jobResult.getType(),
                    System.currentTimeMillis(),
                    encodedResult
            );
        } else {
            return null;
        }
    }
}
