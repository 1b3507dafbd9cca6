/*
 * Reacts to the three boot-completion broadcasts by scheduling a keep-alive tick job when its
 * config allows it, then telling the device event handler that boot finished. Both steps use the
 * shared SDK components from the ATee base class. A null action or any other action does nothing.
 */
package com.raltatia.sdk.data.receiver;

import android.content.Context;
import android.content.Intent;

import com.raltatia.sdk.data.task.TickJobService;

import j7.SdkRoot;

public final class PowerOnReceiver extends ATee {
    public PowerOnReceiver(SdkRoot components) {
        super(components);
    }

    public PowerOnReceiver() {
    }

    /**
     * The tick job config is read on every call, so when it is disabled nothing is scheduled, but
     * the boot notification still follows.
     */
    public final void scheduleIfEnabled(Context context) {
        if (getSdkComponents().getTickJobConfig().isEnabled()) {
            scheduleTickJob(context);
        }
    }

    public final void scheduleTickJob(Context context) {
        TickJobService.Companion.scheduleKeepAlive(context);
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        intent.getAction();
        String action = intent.getAction();
        if (action != null) {
            // Matches on the hash first, then confirms with equals because different strings can
            // share a hash; a hash match with other text falls through to break and is ignored.
            switch (action.hashCode()) {
                case -1787487905:
                    // The standard boot action and both quick-boot variants run the same steps:
                    // schedule first, then notify, then return.
                    if (action.equals("android.intent.action.QUICKBOOT_POWERON")) {
                        scheduleIfEnabled(context);
                        getSdkComponents().getDeviceEventHandler().onBootCompleted();
                        return;
                    }
                    break;
                case -1417835046:
                    if (action.equals("com.htc.intent.action.QUICKBOOT_POWERON")) {
                        scheduleIfEnabled(context);
                        getSdkComponents().getDeviceEventHandler().onBootCompleted();
                        return;
                    }
                    break;
                case 798292259:
                    if (action.equals("android.intent.action.BOOT_COMPLETED")) {
                        scheduleIfEnabled(context);
                        getSdkComponents().getDeviceEventHandler().onBootCompleted();
                        return;
                    }
                    break;
            }
        }
        intent.getAction();
    }
}
