package app.battery;

import android.os.BatteryManager;
import android.os.Build;

import gi.a_2;
import reflect.s_2;

import vh.t_2;

public final class BatteryManagerProvider extends s_2 implements a_2 {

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
                Object systemService = reader.context.getApplicationContext().getSystemService("batterymanager");
                result = vh.s_2.b(systemService instanceof BatteryManager ? (BatteryManager) systemService : null);
            } catch (Throwable e) {
                result = vh.s_2.b(t_2.a(e));
            }
            if (!vh.s_2.g(result)) {
                manager = result;
            }
            manager = (BatteryManager) manager;
        }
        return manager;
    }
}
