/*
 * Hands a task back to TaskScheduler: it initialises the shared SDK components, rebuilds job
 * parameters from the job's transient extras, and schedules the named task with its id and
 * schedule type. The work is done synchronously inside onStartJob.
 */
package com.raltatia.sdk.data.task;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;

import d9.JobParams;

import j7.SdkComponents;
import j7.SdkRoot;

@TargetApi(26)
public final class SchedulingJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        SdkComponents sdkComponents = SdkRoot.components;
        sdkComponents.initialize(getApplicationContext());
        Bundle transientExtras = jobParameters.getTransientExtras();
        JobParams jobParams = (JobParams) sdkComponents.getJobParamsMapper().fromBundle(transientExtras);
        TaskScheduler.scheduleWithDefaults(TaskScheduler.INSTANCE, getApplicationContext(), jobParams.getTaskName(), jobParams.getTaskId(), jobParams.getScheduleType(), null, 16, null);
        // Passing false to jobFinished asks for no retry, and returning false says no work
        // continues in the background.
        jobFinished(jobParameters, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
