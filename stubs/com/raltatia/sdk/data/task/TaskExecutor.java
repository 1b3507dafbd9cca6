// Stand-in for the network-measurement SDK's task executor. The measurement tasks aren't in the
// repo, so a run of any execution type has nothing to do and is over at once: the job service
// that asked for it is told its job is finished.
package com.raltatia.sdk.data.task;

import android.app.job.JobParameters;
import android.app.job.JobService;

import m9.ExecutionType;

public final class TaskExecutor {
    private volatile JobService service;

    public void setService(JobService service) {
        this.service = service;
    }

    public void execute(ExecutionType type, JobCallback callback) {
        JobService current = service;
        if (current != null) {
            current.jobFinished(callback.params, false);
        }
    }

    public static final class JobCallback {
        final JobParameters params;

        public JobCallback(JobParameters params) {
            this.params = params;
        }
    }
}
