/*
 * Builds a JSONObject describing one CellInfo. The constructor writes the registration flag, two
 * timestamps and the connection status into the shared json field, and subclasses can add more
 * keys to that same object. Settings2 decides which platform calls are used, so when a call is not
 * supported the code falls back to the nanosecond timestamp or writes a JSON null status.
 * additionalPlmns turns a cell identity of any of five radio types into a JSON array of PLMN
 * strings.
 */
package app.icmp;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class CellInfoJson {
    public final JSONObject json = new JSONObject();

    @SuppressLint("NewApi")
    public CellInfoJson(CellInfo cellInfo, Settings2 settings2) {
        // A JSONException at any put stops the remaining puts and is only logged, so json may hold
        // just the keys written before the failure.
        try {
            json.put("registered", cellInfo.isRegistered());

            fillTimestamps(cellInfo, settings2);

            if (settings2.supportsConnectionStatus()) {
                json.put("connection_status", cellInfo.getCellConnectionStatus());
            } else {
                json.put("connection_status", JSONObject.NULL);
            }
        } catch (JSONException e) {
            Logger.d("CellInfoJson", e);
        }
    }

    public final JSONArray additionalPlmns(CellIdentity cellIdentity) {
        // Identity types other than the five checked below keep this empty set and yield an empty
        // array.
        Set<String> additionalPlmns = Collections.emptySet();

        if (cellIdentity instanceof CellIdentityNr) {
            additionalPlmns = ((CellIdentityNr) cellIdentity).getAdditionalPlmns();
        } else if (cellIdentity instanceof CellIdentityLte) {
            additionalPlmns = ((CellIdentityLte) cellIdentity).getAdditionalPlmns();
        } else if (cellIdentity instanceof CellIdentityWcdma) {
            additionalPlmns = ((CellIdentityWcdma) cellIdentity).getAdditionalPlmns();
        } else if (cellIdentity instanceof CellIdentityTdscdma) {
            additionalPlmns = ((CellIdentityTdscdma) cellIdentity).getAdditionalPlmns();
        } else if (cellIdentity instanceof CellIdentityGsm) {
            additionalPlmns = ((CellIdentityGsm) cellIdentity).getAdditionalPlmns();
        }

        JSONArray jsonArray = new JSONArray();
        // A null set from the platform is treated like an empty one.
        if (additionalPlmns != null) {
            for (String plmn : additionalPlmns) {
                jsonArray.put(plmn);
            }
        }
        return jsonArray;
    }

    @SuppressLint("NewApi")
    public final void fillTimestamps(CellInfo info, Settings2 performance) throws JSONException {
        long timestamp;
        long timestampAbsolute;
        // Both branches end with timestamp in nanoseconds and timestampAbsolute in milliseconds,
        // on the same clock as the CellInfo value.
        if (performance.supportsTimestampMillis()) {
            timestampAbsolute = info.getTimestampMillis();
            timestamp = TimeUnit.MILLISECONDS.toNanos(timestampAbsolute);
        } else {
            timestamp = info.getTimeStamp();
            timestampAbsolute = TimeUnit.NANOSECONDS.toMillis(info.getTimeStamp());
        }

        // Shifts the reading from the elapsedRealtime clock to wall-clock time. With wall time
        // 1,000,000 ms, elapsedRealtime 50,000 ms and a cell value of 45,000 ms, the result is
        // 1,000,000 - 5,000 = 995,000.
        timestampAbsolute = (System.currentTimeMillis()) - (SystemClock.elapsedRealtime() - timestampAbsolute);
        json.put("timestamp_absolute", timestampAbsolute);
        json.put("timestamp", timestamp);
    }
}
