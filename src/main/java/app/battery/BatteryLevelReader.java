/*
 * Reads the battery charge percent and wraps it in a TimedEntry stamped with the current time. On
 * API 21 and up it first asks the BatteryManager supplied lazily by BatteryManagerProvider. If
 * that yields nothing, it reads the last sticky battery-changed broadcast. Any exception on either
 * path becomes a kotlin Result failure marker and is then treated as no value, so the method
 * returns null instead of throwing when neither source works.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import delegate.NullRequest;
import app.time.DateFormats;
import model.net.TimedEntry;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BatteryLevelReader {

    public final Context context;
    /**
     * Holds the Lazy built from BatteryManagerProvider, so the system service is fetched once, on
     * the first read, and its value may be null.
     */
    public final Lazy batteryManager;

    public BatteryLevelReader(Context context) {
        this.context = context;
        batteryManager = LazyKt.lazy(new BatteryManagerProvider(this));
    }

    public final TimedEntry readBatteryStatus() {
        NullRequest request = NullRequest.INSTANCE;
        Integer percent;
        if (Build.VERSION.SDK_INT >= 21) {
            Object result;
            try {
                BatteryManager batteryMgr = (BatteryManager) batteryManager.getValue();
                result = (batteryMgr != null
                        ? Integer.valueOf(batteryMgr.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY))
                        : null);
            } catch (Throwable e) {
                result = kotlin.ResultKt.createFailure(e);
            }
            // A caught exception leaves a Failure marker in result, and mapping it to null sends
            // control on to the broadcast fallback.
            percent = (Integer) ((result instanceof kotlin.Result.Failure) ? null : result);
        } else {
            percent = null;
        }
        if (percent == null) {
            // Fall back to the sticky battery-changed broadcast
            readSticky: {
                Object result;
                try {
                    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    // A null receiver registers nothing and only returns the current sticky
                    // intent, or null when there is none, which skips straight to the final check.
                    Intent batteryStatus = context.getApplicationContext().registerReceiver(null, filter);
                    if (batteryStatus == null) {
                        break readSticky;
                    }
                    // Percent is level divided by scale, times 100 and rounded: level 3 and scale
                    // 4 give 0.75 times 100, which is 75.
                    result = ((int) Math.rint((float) batteryStatus.getIntExtra("level", Integer.MIN_VALUE)
                            / batteryStatus.getIntExtra("scale", Integer.MIN_VALUE) * 100.0F));
                } catch (Throwable e) {
                    result = kotlin.ResultKt.createFailure(e);
                }
                Integer level = (Integer) ((result instanceof kotlin.Result.Failure) ? null : result);
                // Negative results and the MIN_VALUE default are rejected, so percent stays null.
                if (level != null && level != Integer.MIN_VALUE && level >= 0) {
                    percent = level;
                }
            }
        }
        if (percent != null) {
            int level = percent;
            long now = System.currentTimeMillis();
            return new TimedEntry(0L, level, "pref_player_internal", now, now,
                    DateFormats.formatDate(now), false, request);
        }
        // Reached only when both sources gave no usable value.
        return null;
    }
}
