/*
 * Builds a broadcast PendingIntent that explicitly targets ConversionRequestBroadcastReceiver
 * through the application context.
 */
package app.conversion;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import zendenia.mitetra.home.utils.ConversionRequestBroadcastReceiver;

public abstract class ConversionIntents {
    public static PendingIntent createConversionIntent(Context context, int i) {
        // The request code i keeps PendingIntents for the same receiver apart; API 31 and above
        // gets a different flag value from older releases.
        return PendingIntent.getBroadcast(context, i, new Intent("date_added").setComponent(new ComponentName(context.getApplicationContext(), ConversionRequestBroadcastReceiver.class)), Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
    }
}
