/*
 * Runnable that stores a dev-config string in both the static FrameworkConfig.devConfig and the
 * preference key "dev_config_r1". It first loads the stored value if memory still holds the
 * marker. It writes only when the new value differs, so a repeated run with the same value skips
 * the preference write.
 */
package app.icmp;

import android.content.Context;

import com.connectivityassistant.sdk.framework.FrameworkConfig;

public final class DevConfigWriter implements Runnable {
    public final Context context;
    public final String configValue;

    public DevConfigWriter(Context context, String configValue) {
        this.context = context;
        this.configValue = configValue;
    }

    @Override
    public void run() {
        // "-16384" marks a value that has not been loaded from storage yet
        if (FrameworkConfig.devConfig.equals("-16384")) {
            FrameworkConfig.devConfig = PreferenceStore.getString(context, "dev_config_r1", "-16384");
        }
        // Compares against the value that was just loaded, so a value equal to the stored one
        // causes no write.
        if (configValue.equals(FrameworkConfig.devConfig)) {
            return;
        }
        FrameworkConfig.devConfig = configValue;
        PreferenceStore.putString(context, "dev_config_r1", configValue);
    }
}
