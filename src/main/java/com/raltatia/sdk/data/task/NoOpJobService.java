package com.raltatia.sdk.data.task;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

import h7.ResultSender;

import j7.SdkComponents;
import j7.SdkRoot;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TargetApi(21)
public final class NoOpJobService extends JobService {
    public ExecutorService executor;

    // Sends pending results, keeps the job alive for three minutes, then asks for a reschedule.
    public static final void runJob(NoOpJobService service, JobParameters jobParameters) {
        try {
            String key = SdkRoot.components.getKeyRepository().getKey();
            if (key != null) {
                ResultSender.sendResults(service.getApplicationContext(), key);
            }
            Thread.sleep(180000L);
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        } finally {
            // Passing true asks JobScheduler to reschedule, whether the run succeeded or not.
            service.jobFinished(jobParameters, true);
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        SdkComponents sdkComponents = SdkRoot.components;
        sdkComponents.initialize(getApplicationContext());
        ExecutorService executorService = Executors.newSingleThreadExecutor(sdkComponents.getThreadFactory());
        this.executor = executorService;
        executorService.execute(() -> runJob(this, jobParameters));
        executorService.shutdown();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        ExecutorService executorService = this.executor;
        executorService.shutdownNow();
        // True asks the system to retry a stopped job; the jobFinished call in runJob's finally
        // block is ignored once the job has been stopped.
        return true;
    }
}
