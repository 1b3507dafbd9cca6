/*
 * Starts the SDK and adjusts stored preferences when the platform reports that this app's package
 * was replaced. All the work happens in onReceive and uses the default shared preferences. The SDK
 * start reads the "opensig.disable" flag before the edit below removes it, so the value stored
 * before the upgrade still decides this one start.
 */
package zendenia.mitetra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.raltatia.sdk.domain.RaltatiaSdk;

import app.utils.LogUtils;

public class AppUpgradedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction())) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            if (!sp.getBoolean("opensig.disable", false)) {
                try {
                    // The key comes from the "opensig.key" preference, or the built-in string when
                    // that preference is unset. Any Throwable from init is swallowed, so the
                    // preference updates below still run.
                    RaltatiaSdk.init(context, sp.getString("opensig.key", "szfggEjJ0b7nfb76mjpyOHCf1cYdEED8ziU9jG6JiffCuQ9Hf9ulXb3QdXQLMPxbyOylZvwblDQormXa3HLZF5estI+qwSKAzyvygoF/iia8ieo/51c3053SPXr3+Od5woKKeMOaiDnKRPPdXRg7xg89/SiabknAjHvIGnr9CZBzfwZ6gVMyRgfUvRD2oxWdGfk4OVKjJLWw34BZ3IX6I0/TYei/nkPljcUqvVHNU3G1YCsrHh0VpJz1vzyPKbzBm5+8wqSX0DChV3fxP4y8Td9rDlSHVHTxzQoG8iWILwkI9Ihl1lt6Kx9RZxoBGSUgU8Or+uhV7q3k3jtChcq0q4wKVoBeB12phYuEVhhjoGOvYVIUSBvBIgQuib7N75Xj+QJUL1J3aORcpb6ZHW2JSk50eeZDnD7VIFu0QdC3BEit26dZeIZ13VNJSNiNwoibaCNMlADJobiOiSmyCbt5pefYMCAZ8VovEmCI4bNk18TK56c6vT8Qsi0cxqLBCHnBvzUvCzv0skzsvDJfCK2JWYBViZJm46oq5aT2HuIsAD+90JjFICTfWxrSIBKNv1lU7fRGGcYE7X7wgAeua8xh3AHyyX5u4CIJgf5AS1pMKAD="));
                } catch (Throwable ignore) {
                }
            }

            SharedPreferences.Editor editor = sp.edit();
            int estatus = sp.getInt("l_csnt_st", 0);
            // Only a stored status of exactly 1 becomes -1. Any other value, including the default
            // 0 when the key is unset, stays as it is.
            if(estatus == 1){
                LogUtils.logDebug("consent reset");
                editor.putInt("l_csnt_st", -1);
            }
            // The consent change and these removals are written together in one asynchronous
            // apply. Removing a key that is absent has no effect.
            editor.remove("ol.disable").remove("opensig.disable")
                    .remove("ul.disable").remove("huq.disable").remove("js_instagram").apply();
        }
    }

}
