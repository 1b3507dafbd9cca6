/*
 * Stops the owning Service, or finishes the owning Activity, once the screen has stayed off for a
 * delay and an optional StopCondition agrees. The constructor registers for screen-off and
 * screen-on broadcasts. Screen-off schedules this runnable on the handler and screen-on cancels
 * it. run checks the screen again before acting, and unregister drops both the pending run and the
 * registration.
 */
package zendenia.mitetra;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;

public class ScreenOffModuleStopper extends BroadcastReceiver implements Runnable {

    final Context context;
    final Handler handler;
    private final int delayMillis;
    private final StopCondition condition;

    public ScreenOffModuleStopper(Context context, StopCondition condition) {
        // The default delay is 30000 ms, which is 30 seconds.
        this(context, 30000, condition);
    }

    public ScreenOffModuleStopper(Context context, int delayMillis, StopCondition condition) {
        this.context = context;
        // Handler() binds to the calling thread's Looper, so the constructor must run on a thread
        // that has one, and run executes on that thread.
        this.handler = new Handler();
        this.delayMillis = delayMillis;
        this.condition = condition;

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            handler.postDelayed(this, delayMillis);
        } else {
            // removeCallbacks drops every pending post of this runnable, including several queued
            // by repeated screen-off broadcasts.
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A null condition means stopping whenever the screen is still off.
        if (!powerManager.isScreenOn() && (condition == null || condition.shouldStop())) {
            // Any context that is not a Service is cast to Activity, so the context must be one of
            // the two.
            if (context instanceof Service) {
                ((Service) context).stopSelf();
            } else {
                ((Activity) context).finish();
            }
        }
    }

    public void unregister() {
        this.handler.removeCallbacks(this);
        this.context.unregisterReceiver(this);
    }

    public interface StopCondition {

        boolean shouldStop();
    }
}
