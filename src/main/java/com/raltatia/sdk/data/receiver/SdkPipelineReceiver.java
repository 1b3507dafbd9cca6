/*
 * Runs the alarm pipeline when a pipeline broadcast arrives. getIntentFilter lists only the
 * ALARM_PIPELINE action, while handleIntent also accepts LONG_RUNNING_ALARM_PIPELINE, and both
 * follow one rule. If the AlarmPipeline singleton is not yet initialised, it is initialised with
 * the stored key, but only when collection is enabled and a key exists, and that delivery does not
 * run the pipeline. Once initialised, each delivery runs the pipeline through TaskScheduler.
 */
package com.raltatia.sdk.data.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.raltatia.sdk.data.task.TaskScheduler;

import h9.PipelineReceiverContract;

import v9.AlarmPipeline;

public final class SdkPipelineReceiver extends ATee implements PipelineReceiverContract {
    public boolean registered;

    @Override
    public boolean isRegistered() {
        return this.registered;
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.raltatia.sdk.data.receiver.ALARM_PIPELINE");
        return intentFilter;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        intent.getAction();
        String action = intent.getAction();
        if (action != null) {
            int hashCode = action.hashCode();
            // Hashes are compared before equals; a hash match with different text, or any other
            // action, falls through and does nothing.
            if (hashCode != 245469438) {
                if (hashCode == -1305614491 && action.equals("com.raltatia.sdk.data.receiver.LONG_RUNNING_ALARM_PIPELINE")) {
                    AlarmPipeline alarmPipeline = AlarmPipeline.INSTANCE;
                    if (!alarmPipeline.isInitialised()) {
                        // A null key blocks initialisation even when collection is enabled, so
                        // each later delivery repeats this check until isInitialised reports true.
                        String key = getSdkComponents().getKeyRepository().getKey();
                        if (getSdkComponents().getCollectionState().isEnabled() && key != null) {
                            alarmPipeline.initialise(context, key);
                            return;
                        }
                        return;
                    }
                    // Reached only on deliveries after initialisation; the delivery that performs
                    // initialise returns without running the pipeline.
                    TaskScheduler.INSTANCE.executePipeline(context);
                    return;
                }
            } else if (action.equals("com.raltatia.sdk.data.receiver.ALARM_PIPELINE")) {
                // Same steps as the long-running branch: initialise if needed, otherwise run the
                // pipeline.
                AlarmPipeline alarmPipeline = AlarmPipeline.INSTANCE;
                if (!alarmPipeline.isInitialised()) {
                    String key = getSdkComponents().getKeyRepository().getKey();
                    if (getSdkComponents().getCollectionState().isEnabled() && key != null) {
                        alarmPipeline.initialise(context, key);
                        return;
                    }
                    return;
                }
                TaskScheduler.INSTANCE.executePipeline(context);
                return;
            }
        }
        intent.getAction();
    }
}
