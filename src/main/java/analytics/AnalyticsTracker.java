/*
 * Sends analytics to Firebase and to a Google Analytics tracker, and each of the two is optional.
 * The constructor adds version, SDK, country and language values to the parameter map, copies each
 * entry into Firebase user properties, and builds the tracker when an id is given. logEvent feeds
 * Firebase, sendEvent feeds the tracker when the event passes the mask field, and reportRelink
 * sends each relink outcome through sendEvent.
 */
package analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Locale;

import app.utils.LogUtils;
import app.utils.PreferenceStore;
import app.utils.SystemUtils;

public class AnalyticsTracker {

    /**
     * Null unless gaId is not -1 and creation threw no Error; sendEvent then does nothing, as
     * logEvent does while firebase is null.
     */
    protected Tracker gaTracker;
    protected FirebaseAnalytics firebase;

    /**
     * The event type byte mask.
     */
    public byte mask;

    /**
     * The app version name and version code.
     */
    protected String version;

    /**
     * The caller's map is written into, and a null map is replaced by a new one. Only Error
     * throwables from Firebase or tracker setup are caught and logged.
     */
    public AnalyticsTracker(Context context, boolean fb, int gaId, String page, HashMap<String, String> params) {
        if (null == params) {
            params = new HashMap<>();
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("vercode", String.valueOf(packageInfo.versionCode));
            // For versionName 1.2 and versionCode 34 this gives 1.2.34; if the lookup throws,
            // vercode is not added and version becomes 0.0.0.
            version = packageInfo.versionName + "." + packageInfo.versionCode;
        } catch (Exception ignore) {
            version = "0.0.0";
        }
        params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        // sdk and vercode overwrite caller values, while caller-supplied country and language win
        // over the default locale.
        if (!params.containsKey("country")) {
            params.put("country", Locale.getDefault().getCountry());
        }
        if (!params.containsKey("language")) {
            params.put("language", Locale.getDefault().getLanguage());
        }
        if (fb) {
            try {
                firebase = FirebaseAnalytics.getInstance(context.getApplicationContext());
                for (String k : params.keySet()) {
                    firebase.setUserProperty(k, params.get(k));
                }
            } catch (Error t) {
                LogUtils.logThrowable(t);
            }
        }
        if (gaId != -1) {
            try {
                gaTracker = GoogleAnalytics.getInstance(context.getApplicationContext()).newTracker(gaId);
                initTracker(page);
            } catch (Error t) {
                LogUtils.logThrowable(t);
            }
        }
    }

    public static String describeError(Throwable error, int depth) {
        StackTraceElement[] stackTraces = error.getStackTrace();
        String report = error.toString() + "/";
        if (null != stackTraces) {
            // Depth 1 on a three-frame trace prints one frame, and a depth of zero or less prints
            // none.
            int len = depth > stackTraces.length ? stackTraces.length : depth;
            for (int idx = 0; idx < len; ++idx) {
                report += String.format("%s.%s(%s:%d),", stackTraces[idx].getClassName(), stackTraces[idx].getMethodName(),
                        stackTraces[idx].getFileName(), stackTraces[idx].getLineNumber());
            }
        }
        report += String.format("[%s/%d]", Build.MODEL, Build.VERSION.SDK_INT);
        return report;
    }

    public void initTracker(String tag) {
        // No implementation in this class.
        throw null;
    }

    public void logEvent(String name, Bundle params) {
        try {
            if (null != firebase) {
                firebase.logEvent(name, params);
            }
        } catch (Exception ignore) {
        }
    }

    public void sendEvent(byte event, String action, String category, String event_label) {
        // Event 16 passes with mask 0x10 but is dropped with mask 0x0F; with mask left at 0
        // nothing is sent.
        if ((event & mask) != 0) {
            try {
                if (null != gaTracker) {
                    gaTracker.send(new HitBuilders.EventBuilder().setCategory(action).setAction(category).setLabel(event_label).build());
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void reportRelink(Throwable error) {
        PreferenceStore prefs = PreferenceStore.getExistingInstance();
        // Each relink outcome is reported only once.
        if (null == error) {
            // Flags default to true, so the first call sends; the flag is then cleared and
            // committed even if sendEvent dropped the event.
            if (prefs.readBoolean("l.relink_suc", true)) {
                String tag = String.format("%s/%d/%s", Build.MODEL, Build.VERSION.SDK_INT, SystemUtils.getAbiList());
                sendEvent((byte) 16, "relink", "success", tag);
                prefs.writeBoolean("l.relink_suc", false).commit();
            }
        } else {
            if (prefs.readBoolean("l.relink_fail", true)) {
                // Depth 1 keeps at most one stack frame in the label.
                String tag = String.format("%s/%d/%s/%s", Build.MODEL, Build.VERSION.SDK_INT, SystemUtils.getAbiList(), describeError(error, 1));
                sendEvent((byte) 16, "relink", "fail", tag);
                prefs.writeBoolean("l.relink_fail", false).commit();
            }
        }
    }

}
