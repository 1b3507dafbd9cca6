/*
 * Wi-Fi helpers: fetching the WifiManager system service without throwing, and turning a scan
 * result's timestamp into milliseconds offset by the boot time.
 */
package app.wifi;

import app.time.BootTimeHolder;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.concurrent.TimeUnit;


public abstract class WifiUtils {
    public static final WifiManager getWifiManager(Context context) {
        Object getWifiManager;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            // Any Throwable here becomes a Result failure that maps to null, and a service of
            // another type also yields null, so callers get either a WifiManager or null.
            Object systemService = context.getApplicationContext().getSystemService("wifi");
            getWifiManager = (systemService instanceof WifiManager ? (WifiManager) systemService : null);
        } catch (Throwable th) {
            kotlin.Result.Companion companion2 = kotlin.Result.Companion;
            getWifiManager = kotlin.ResultKt.createFailure(th);
        }
        return (WifiManager) ((getWifiManager instanceof kotlin.Result.Failure) ? null : getWifiManager);
    }

    public static final Long getScanTimestampMillis(ScanResult scanResult) {
        // ScanResult.timestamp counts microseconds since boot; e.g. 5,000,000 µs plus boot time B
        // gives B + 5000 ms. Below API 17 the result is null.
        return Build.VERSION.SDK_INT >= 17 ? Long.valueOf(TimeUnit.MICROSECONDS.toMillis(scanResult.timestamp) + ((Number) BootTimeHolder.bootTime.getValue()).longValue()) : null;
    }
}
