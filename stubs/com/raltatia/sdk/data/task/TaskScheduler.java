// Stand-in for the network-measurement SDK's task scheduler. Its task store, the remote task
// configuration and the measurement tasks aren't in the repo, so there is no task to reschedule,
// schedule or run: each call finds nothing to do.
package com.raltatia.sdk.data.task;

import android.content.Context;

public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();

    public static void rescheduleAll(Context context) {
    }

    public static void scheduleWithDefaults(TaskScheduler scheduler, Context context, String taskName, long taskId, String scheduleType, Object unused, int defaults, Object marker) {
    }

    public void executePipeline(Context context) {
    }
}
