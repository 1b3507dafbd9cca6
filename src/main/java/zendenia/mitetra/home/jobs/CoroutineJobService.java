/*
 * Runs each scheduled job as a coroutine: onStartJob launches a JobTask built from this service
 * and its parameters in the shared app scope and keeps the returned Job, which onStopJob cancels
 * if present.
 */
package zendenia.mitetra.home.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.connectivity.AppScope;

import coroutine.util.ScopeHolder;

import jobs.JobTask;

import kotlinx.coroutines.Job;

public abstract class CoroutineJobService extends JobService {
    public volatile Job pendingJob;

    @Override
    public final boolean onStartJob(final JobParameters jobParameters) {
        JobTask task = new JobTask(this, jobParameters, null);
        Job pending = ScopeHolder.launch(AppScope.scope(), null, task, 3);
        this.pendingJob = pending;
        // True tells the system the job's work continues after this callback returns.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        Job pendingJob = this.pendingJob;
        if (pendingJob != null) {
            pendingJob.cancel(null);
        }
        // False asks the system not to reschedule the stopped job.
        return false;
    }
}
