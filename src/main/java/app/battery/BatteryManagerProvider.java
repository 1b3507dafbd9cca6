/*
 * Supplies the BatteryManager for BatteryLevelReader's lazy field, looked up through the reader's
 * application context. Below API 21, or when the lookup throws or returns some other type, it
 * yields null.
 */
package app.battery;

import android.os.BatteryManager;
import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class BatteryManagerProvider extends Lambda implements Function0 {

    public final BatteryLevelReader reader;

    public BatteryManagerProvider(final BatteryLevelReader batteryLevelReader) {
        super(0);
        reader = batteryLevelReader;
    }

    @Override
    public final Object invoke() {
        Object manager = null;
        if (Build.VERSION.SDK_INT >= 21) {
            Object result;
            try {
                // "batterymanager" is the name the platform registers the battery service under.
                Object systemService = reader.context.getApplicationContext().getSystemService("batterymanager");
                result = (systemService instanceof BatteryManager ? (BatteryManager) systemService : null);
            } catch (Throwable e) {
                result = kotlin.ResultKt.createFailure(e);
            }
            // A Failure marker is dropped here, so manager stays null.
            if (!(result instanceof kotlin.Result.Failure)) {
                manager = result;
            }
            manager = (BatteryManager) manager;
        }
        return manager;
    }
}
