/*
 * Schedules a task through Android's JobScheduler. Every job uses the single fixed id 1122115566,
 * so each scheduleTask replaces whatever job was pending, and cancelTask and stopTask both just
 * cancel that id. The task's id, name and schedule are turned into a Bundle by the injected
 * serializer, and that Bundle is attached as transient extras when the settings allow it. The
 * start delay comes from the schedule's start time measured against the system clock.
 */
package app.icmp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.Bundle;

import com.connectivityassistant.sdk.data.task.LongRunningJobService;

@TargetApi(21)
public abstract class JobSchedulerPipeline implements ExecutionPipeline {

    public final Settings2 taskStore;
    public final JobScheduler jobScheduler;
    public final Map2<PipelineTask, Bundle> bundleSerializer;
    public final Logger2 logger;

    public JobSchedulerPipeline(
            Settings2 taskStore,
            JobScheduler jobScheduler,
            Map2<PipelineTask, Bundle> bundleSerializer,
            Logger2 logger) {
        this.taskStore = taskStore;
        this.jobScheduler = jobScheduler;
        this.bundleSerializer = bundleSerializer;
        this.logger = logger;
    }

    @Override
    @SuppressLint("NewApi")
    public final void scheduleTask(TaskInfo jobRuntimeInfo, boolean cancel) {
        final String TAG = "BaseJobSchedulerExecutionPipeline";
        Logger.debug(TAG, jobRuntimeInfo.describe() + " Start job scheduling");

        // Casts itself to get the context, so scheduleTask works only on a
        // ServiceJobSchedulerPipeline; any other subclass throws ClassCastException here.
        ServiceJobSchedulerPipeline pipeline = (ServiceJobSchedulerPipeline) this;
        ComponentName componentName = new ComponentName(pipeline.context, LongRunningJobService.class);

        PipelineTask pipelineTask = new PipelineTask(jobRuntimeInfo.id, jobRuntimeInfo.name,
                jobRuntimeInfo.schedule);
        Bundle persistableBundle = bundleSerializer.map(pipelineTask);

        long startDateInMillis = jobRuntimeInfo.schedule.startTimeMillis;

        services.ServiceLocator.clock().getClass();
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a start 5000 ms ahead gives a minimum latency of 5000 and a deadline of 8000. A
        // start already in the past gives delay 0, no minimum latency, and a deadline of 3000.
        long delta = startDateInMillis - currentTimeMillis;
        long deadline = delta < 0 ? 0 : delta;

        // Drops any earlier job under the same id before the new one is built.
        jobScheduler.cancel(1122115566);

        JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(1122115566, componentName);
        if (deadline > 0) {
            jobInfoBuilder.setMinimumLatency(deadline);
        }
        jobInfoBuilder.setOverrideDeadline(deadline + 3000);
        // Not persisted, so the job does not survive a device reboot.
        jobInfoBuilder.setPersisted(false);

        // Without transient extras support, the job carries no task data at all.
        if (taskStore.isTransientExtrasSupported()) {
            jobInfoBuilder.setTransientExtras(persistableBundle);
        }

        JobInfo jobInfo = jobInfoBuilder.build();
        int result = jobScheduler.schedule(jobInfo);
        Logger.debug(TAG, jobRuntimeInfo.describe() + " scheduled with result : " + result);

        // JobScheduler returns 0 (RESULT_FAILURE) when scheduling fails; this is only logged as a
        // warning, not retried.
        if (result == 0) {
            String message = "Error scheduling in base execution pipeline - " + result;
            Logger.debug(TAG, message);
            logger.logWarning(message);
        }
    }

    @Override
    public final void cancelTask(TaskInfo taskRuntimeInfo) {
        jobScheduler.cancel(1122115566);
    }

    @Override
    public final void stopTask(TaskInfo taskRuntimeInfo) {
        jobScheduler.cancel(1122115566);
    }
}
