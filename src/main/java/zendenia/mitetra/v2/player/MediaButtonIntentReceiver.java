/*
 * Receiver that forwards each broadcast to the static fallbackReceiver when one is set, and
 * otherwise calls clearMediaButtonReceiver. On API 21 and later that call does nothing; below it,
 * it looks up the audio service, builds a ComponentName for this class and clears
 * fallbackReceiver, ignoring any exception.
 */
package zendenia.mitetra.v2.player;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

public class MediaButtonIntentReceiver extends BroadcastReceiver {
    /**
     * Shared by all instances of this receiver; set to null by clearMediaButtonReceiver on SDKs
     * below 21.
     */
    private static BroadcastReceiver fallbackReceiver;

    public static void clearMediaButtonReceiver(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            try {
                AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                new ComponentName(context.getPackageName(), MediaButtonIntentReceiver.class.getName());
                fallbackReceiver = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fallbackReceiver != null) {
            fallbackReceiver.onReceive(context, intent);
        } else {
            // With no fallback set, the broadcast is not handled beyond this call.
            clearMediaButtonReceiver(context);
        }
    }
}
