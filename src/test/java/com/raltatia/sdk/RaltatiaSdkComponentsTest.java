package com.raltatia.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;

import com.raltatia.sdk.data.task.ExecutingJobService;
import com.raltatia.sdk.data.task.NoOpJobService;
import com.raltatia.sdk.data.task.SchedulingJobService;
import com.raltatia.sdk.data.task.TickJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;

import java.util.concurrent.Callable;

import v9.AlarmPipeline;

@RunWith(RobolectricTestRunner.class)
public class RaltatiaSdkComponentsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void broadcast(String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** The job service as the manifest registers it for JobScheduler. */
    private <T extends JobService> T jobService(Class<T> type) throws Exception {
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, context.getPackageManager().getServiceInfo(new ComponentName(context, type), 0).permission);
        return Robolectric.setupService(type);
    }

    private static JobParameters job(int id, Bundle transientExtras) {
        return new JobParameters(null, null, id, new PersistableBundle(), transientExtras, null, 0, false, false, false, null, null, null);
    }

    private static ShadowJobService shadow(JobService service) {
        return (ShadowJobService) shadowOf(service);
    }

    @Test
    public void bootSchedulesTheKeepAliveJob() {
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        JobInfo keepAlive = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(100);
        assertNotNull(keepAlive);
        assertEquals(TickJobService.class.getName(), keepAlive.getService().getClassName());
        assertEquals(10000L, keepAlive.getMinLatencyMillis());
    }

    @Test
    public void alarmOfTheSdkStartedByAnUpgradeInitialisesItsPipeline() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("opensig.key", "pipeline-key").commit();
        assertFalse(AlarmPipeline.INSTANCE.isInitialised());
        broadcast(Intent.ACTION_MY_PACKAGE_REPLACED);
        // collection starts on the SDK's own threads; until then an alarm is dropped
        await(() -> {
            broadcast("com.raltatia.sdk.data.receiver.ALARM_PIPELINE");
            return AlarmPipeline.INSTANCE.isInitialised();
        });
    }

    @Test
    public void keepAliveJobFinishesWithoutRetryWhileTheNetworkIsUp() throws Exception {
        TickJobService service = jobService(TickJobService.class);
        assertTrue(service.onStartJob(job(100, null)));
        await(() -> shadow(service).getIsJobFinished());
        assertFalse(shadow(service).getIsRescheduleNeeded());
    }

    @Test
    public void noOpJobHoldsUntilStoppedThenAsksForReschedule() throws Exception {
        NoOpJobService service = jobService(NoOpJobService.class);
        assertTrue(service.onStartJob(job(1, null)));
        // its run sleeps three minutes; the system stopping the job cuts that short
        await(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey().getState() == Thread.State.TIMED_WAITING
                && java.util.Arrays.stream(e.getValue()).anyMatch(f -> f.getMethodName().equals("runJob"))));
        assertFalse(shadow(service).getIsJobFinished());
        assertTrue(service.onStopJob(job(1, null))); // a stopped job asks to be retried
        await(() -> shadow(service).getIsJobFinished());
        assertTrue(shadow(service).getIsRescheduleNeeded());
    }

    @Test
    public void schedulingJobFinishesAtOnce() throws Exception {
        SchedulingJobService service = jobService(SchedulingJobService.class);
        Bundle extras = new Bundle();
        extras.putString("TASK_NAME", "daily");
        extras.putLong("TASK_ID", 7);
        assertFalse(service.onStartJob(job(2, extras)));
        assertTrue(shadow(service).getIsJobFinished());
        assertFalse(shadow(service).getIsRescheduleNeeded());
    }

    @Test
    public void executingJobRunsItsExecutionTypeAndNeedsTransientExtras() throws Exception {
        ExecutingJobService service = jobService(ExecutingJobService.class);
        assertFalse(service.onStartJob(job(44884489, null)));
        assertFalse(shadow(service).getIsJobFinished());
        Bundle extras = new Bundle();
        extras.putString("EXECUTION_TYPE", "SHORT");
        assertTrue(service.onStartJob(job(44884489, extras)));
        assertTrue(shadow(service).getIsJobFinished());
    }
}
