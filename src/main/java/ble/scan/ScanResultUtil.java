/*
 * Null-returning wrappers around ScanResult getters. Each wrapper is guarded by an API-level
 * check, so on older platforms callers get null instead of a missing-method error. The timestamp
 * helper also turns the boot-relative nanosecond stamp into milliseconds offset from a lazily
 * computed boot time.
 */
package ble.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Build;

import java.util.concurrent.TimeUnit;

import app.time.BootTimeHolder;
import kotlin.Lazy;

public abstract class ScanResultUtil {
    public static final BluetoothDevice getDevice(ScanResult scanResult) {
        if (Build.VERSION.SDK_INT >= 21) {
            return scanResult.getDevice();
        }
        return null;
    }

    public static final Long getTimestampMillis(ScanResult scanResult) {
        // ScanResult reports its timestamp in nanoseconds since boot; below API 21 there is no
        // value and the method returns null.
        Long timestampNanos = (Build.VERSION.SDK_INT >= 21) ? Long.valueOf(scanResult.getTimestampNanos()) : null;
        if (timestampNanos != null) {
            long longValue = timestampNanos.longValue();
            if (Build.VERSION.SDK_INT >= 17) {
                Lazy lazy = BootTimeHolder.bootTime;
                // Nanoseconds are truncated to whole milliseconds and added to bootTime. For
                // example, with bootTime at 1,000,000 and a stamp of 5,000,000,000 ns, the result
                // is 1,000,000 + 5,000 = 1,005,000.
                return Long.valueOf(((Number) BootTimeHolder.bootTime.getValue()).longValue() + TimeUnit.NANOSECONDS.toMillis(longValue));
            }
        }
        return null;
    }

    public static final Integer getRssi(ScanResult scanResult) {
        if (Build.VERSION.SDK_INT >= 21) {
            return Integer.valueOf(scanResult.getRssi());
        }
        return null;
    }

    public static final ScanRecord getScanRecord(ScanResult scanResult) {
        if (Build.VERSION.SDK_INT >= 21) {
            return scanResult.getScanRecord();
        }
        return null;
    }
}
