/*
 * Computes boot time on first access as wall-clock now minus elapsedRealtime; for example, now
 * 900000 ms with 300000 ms elapsed gives 600000. Kotlin's default lazy runs this once even under
 * concurrent first access, and later reads reuse the value even if the clock changes.
 */
package app.time;

import android.os.SystemClock;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class BootTimeHolder {
    /**
     * The wall-clock time of the device's boot in milliseconds, taken once.
     */
    public static final Lazy bootTime = LazyKt.lazy(() -> System.currentTimeMillis() - SystemClock.elapsedRealtime());
}
