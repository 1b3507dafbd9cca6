/*
 * Runs a keep-alive job through JobScheduler under the fixed job id 100. scheduleKeepAlive submits
 * a non-persisted job that becomes due after ten seconds. When the job starts, onStartJob
 * initializes the SDK and runs runKeepAlive on the SDK's background executor, which sends the
 * identity id through ResultSender when one is present. The job is finished only when the network
 * setting is enabled; otherwise it stays open.
 */
package com.raltatia.sdk.data.task

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build
import h7.ResultSender
import j7.SdkRoot

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class TickJobService : JobService() {

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        SdkRoot.sdk.initialize(applicationContext)
        val mRunnable: Runnable = Runnable {
            runKeepAlive(this, jobParameters)
        }
        SdkRoot.sdk.backgroundExecutor().execute(mRunnable)
        // Returns true because the work continues on the background executor after this method has
        // returned.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Returning true asks the system to reschedule the job when it is stopped.
        return true
    }

    companion object {
        fun scheduleKeepAlive(context: Context) {
            val jobScheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val name = ComponentName(context, TickJobService::class.java)
            // Reusing id 100 means a new schedule replaces any pending keep-alive job instead of
            // adding another one.
            val builder = JobInfo.Builder(100, name)
                .setMinimumLatency(10000L)
                .setOverrideDeadline(10001L)
                .setPersisted(false)
            val info = builder.build()
            val result = jobScheduler.schedule(info)
            if (result == JobScheduler.RESULT_FAILURE) {
                SdkRoot.sdk.logger().f("Error scheduling in keep alive service - $result")
            }
        }

        /**
         * Must be called in background thread.
         */
        fun runKeepAlive(service: TickJobService, parameters: JobParameters?) {
            val sdk = SdkRoot.sdk
            val gaid = sdk.identity().id
            if (gaid != null) {
                ResultSender.send(service.applicationContext, gaid)
            }
            val isEnabled = sdk.config().settings.state.network.isEnabled
            if (isEnabled) {
                service.jobFinished(parameters, false)
            }
        }
    }
}
