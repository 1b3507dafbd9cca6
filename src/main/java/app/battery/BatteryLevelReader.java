package app.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import app.requests.NullRequest;
import app.time.DateFormats;
import model.net.TimedEntry;

import vh.k_2;
import vh.l_2;
import vh.s_2;
import vh.t_2;

public final class BatteryLevelReader {

    public final Context context;
    public final k_2 batteryManager;

    public BatteryLevelReader(Context context) {
        this.context = context;
        batteryManager = l_2.a(new BatteryManagerProvider(this));
    }

    public final TimedEntry readBatteryStatus() {
        NullRequest request = NullRequest.INSTANCE;
        Integer percent;
        if (Build.VERSION.SDK_INT >= 21) {
            Object result;
            try {
                BatteryManager batteryMgr = (BatteryManager) batteryManager.getValue();
                result = s_2.b(batteryMgr != null
                        ? Integer.valueOf(batteryMgr.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY))
                        : null);
            } catch (Throwable e) {
                result = s_2.b(t_2.a(e));
            }
            percent = (Integer) (s_2.g(result) ? null : result);
        } else {
            percent = null;
        }
        if (percent == null) {
            // Fall back to the sticky battery-changed broadcast
            readSticky: {
                Object result;
                try {
                    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryStatus = context.getApplicationContext().registerReceiver(null, filter);
                    if (batteryStatus == null) {
                        break readSticky;
                    }
                    result = s_2.b((int) Math.rint((float) batteryStatus.getIntExtra("level", Integer.MIN_VALUE)
                            / batteryStatus.getIntExtra("scale", Integer.MIN_VALUE) * 100.0F));
                } catch (Throwable e) {
                    result = s_2.b(t_2.a(e));
                }
                Integer level = (Integer) (s_2.g(result) ? null : result);
                if (level != null && level != Integer.MIN_VALUE && level >= 0) {
                    percent = level;
                }
            }
        }
        if (percent != null) {
            int level = percent;
            long now = System.currentTimeMillis();
            return new TimedEntry(0L, level, "pref_player_internal", now, now,
                    DateFormats.format(now), false, request);
        }
        return null;
    }
}
