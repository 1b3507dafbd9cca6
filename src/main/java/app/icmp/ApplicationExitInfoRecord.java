/*
 * Copies one Android ApplicationExitInfo into a record with public fields, reads its trace stream
 * into a single string, and renders the record as JSON with readable names for importance and
 * reason codes. Fields start at -16384, so values the platform does not supply keep a known
 * default. A trace that fails to read becomes "-32768". A static helper separately stores a list
 * of ANR timestamps as one comma-separated string in the "TUApplicationExitInfoV2" shared
 * preferences, under ANR_TIMESTAMPS_PREF_KEY.
 */
package app.icmp;

import android.annotation.SuppressLint;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApplicationExitInfoRecord {
    public String description;
    public int importance;
    public int packageUid;
    public String processName;
    public long pss;
    public int reason;
    public long timestamp;
    public String trace;

    /**
     * Joins the list with commas and no spaces, so [100, 250] is stored as "100,250" and an empty
     * list as "". The separator is empty before the first element, so no leading or trailing comma
     * appears. apply() queues the write instead of waiting for it. Any exception, such as the one
     * a null list causes, is logged at warning level and not rethrown.
     */
    public static void saveAnrTimestamps(Context context, ArrayList<Long> list) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("TUApplicationExitInfoV2", Context.MODE_PRIVATE);

            StringBuilder sb = new StringBuilder();
            String separator = "";
            for (Long num : list) {
                sb.append(separator).append(num);
                separator = ",";
            }
            String listAsString = sb.toString();

            prefs.edit().putString("ANR_TIMESTAMPS_PREF_KEY", listAsString).apply();
        } catch (Exception e) {
            int low = LogLevel.WARNING.low;
            ExceptionLogs.logWithMessage(e, StringBuilders.of("Exception writing ANR prefs: "), low, "TUApplicationExitInfo", e);
        }
    }

    /**
     * Every field is first set to -16384. Importance, packageUid, processName, reason and
     * timestamp are then always overwritten. Description, pss and trace keep the default when the
     * platform gives a null description, a pss of 0 or less, or no trace stream.
     */
    @SuppressLint("WrongConstant")

    public ApplicationExitInfoRecord(ApplicationExitInfo reportDetails) {
        DefaultValues defaults = Settings2.defaults;
        this.reason = -16384;
        this.importance = -16384;
        this.description = "-16384";
        this.pss = -16384;
        this.packageUid = -16384;
        this.timestamp = -16384;
        this.processName = "-16384";
        this.description = "-16384";
        this.trace = "-16384";

        if (reportDetails.getDescription() != null) {
            this.description = reportDetails.getDescription();
        }

        this.importance = reportDetails.getImportance();
        this.packageUid = reportDetails.getPackageUid();
        this.processName = reportDetails.getProcessName();

        if (reportDetails.getPss() > 0) {
            this.pss = reportDetails.getPss();
        }
        this.reason = reportDetails.getReason();
        this.timestamp = reportDetails.getTimestamp();

        try {
            InputStream traceStream = reportDetails.getTraceInputStream();
            if (traceStream != null) {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(traceStream));
                    StringBuilder builder = new StringBuilder();
                    // readLine() drops line terminators and nothing is appended between lines, so
                    // a two-line trace "a\nb" is stored as "ab".
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        builder.append(line);
                    }
                    this.trace = builder.toString();
                } catch (Throwable e) {
                    try {
                        traceStream.close();
                    } catch (Throwable closeError) {
                        androidx.core.graphics.k_2.a(e, closeError);
                    }
                    throw e;
                }
            }
            // Reached only after a successful read, so on the normal path the stream is closed
            // exactly once.
            if (traceStream != null) {
                traceStream.close();
            }
        } catch (IOException e) {
            DefaultValues fallbackDefaults = Settings2.defaults;
            this.trace = "-32768";
            LevelLogger.log(LogLevel.WARNING.low, "TUApplicationExitInfo", "IOException reading trace stream: " + e.getMessage(), e);
        }
    }

    /**
     * Builds a new JSON object on every call. Importance codes 130 and 230 both map to
     * IMPORTANCE_PERCEPTIBLE, and 150 and 325 both map to IMPORTANCE_TOP_SLEEPING. Any other
     * unlisted code is written as its decimal string. If a put fails, the error is logged and the
     * keys added so far are still returned.
     */
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("description", description);
            switch (importance) {
                case 100:
                    json.put("importance", "IMPORTANCE_FOREGROUND");
                    break;
                case 125:
                    json.put("importance", "IMPORTANCE_FOREGROUND_SERVICE");
                    break;
                case 130:
                case 230:
                    json.put("importance", "IMPORTANCE_PERCEPTIBLE");
                    break;
                case 150:
                case 325:
                    json.put("importance", "IMPORTANCE_TOP_SLEEPING");
                    break;
                case 200:
                    json.put("importance", "IMPORTANCE_VISIBLE");
                    break;
                case 300:
                    json.put("importance", "IMPORTANCE_SERVICE");
                    break;
                case 350:
                    json.put("importance", "IMPORTANCE_CANT_SAVE_STATE");
                    break;
                case 400:
                    json.put("importance", "IMPORTANCE_CACHED");
                    break;
                case 500:
                    json.put("importance", "IMPORTANCE_EMPTY");
                    break;
                case 1000:
                    json.put("importance", "IMPORTANCE_GONE");
                    break;
                default:
                    json.put("importance", String.valueOf(importance));
                    break;
            }
            json.put("packageUid", packageUid);
            json.put("processName", processName);
            json.put("pss", pss);
            json.put("reason", reasonName());
            json.put("timestamp", timestamp);
            json.put("trace", trace);
        } catch (JSONException e) {
            LevelLogger.log(LogLevel.WARNING.low, "TUApplicationExitInfo", "Failed to serialize: " + e.getMessage(), e);
        }
        return json.toString();
    }

    /**
     * Maps reason codes 0 to 13 to their REASON_ names. Any other value comes back as its decimal
     * string, so 14 gives "14".
     */
    public final String reasonName() {
        switch (reason) {
            case 0:
                return "REASON_UNKNOWN";
            case 1:
                return "REASON_EXIT_SELF";
            case 2:
                return "REASON_SIGNALED";
            case 3:
                return "REASON_LOW_MEMORY";
            case 4:
                return "REASON_CRASH";
            case 5:
                return "REASON_CRASH_NATIVE";
            case 6:
                return "REASON_ANR";
            case 7:
                return "REASON_INITIALIZATION_FAILURE";
            case 8:
                return "REASON_PERMISSION_CHANGE";
            case 9:
                return "REASON_EXCESSIVE_RESOURCE_USAGE";
            case 10:
                return "REASON_USER_REQUESTED";
            case 11:
                return "REASON_USER_STOPPED";
            case 12:
                return "REASON_DEPENDENCY_DIED";
            case 13:
                return "REASON_OTHER";
            default:
                return String.valueOf(reason);
        }
    }
}
