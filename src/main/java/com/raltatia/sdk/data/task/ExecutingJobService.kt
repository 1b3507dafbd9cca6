/*
 * Runs SDK work as JobScheduler jobs, with the execution type name carried under EXECUTION_TYPE in
 * the job's transient extras. scheduleTask turns that name into a job id and submits a
 * non-persisted job that must run within three seconds. onStartJob later reads the same key back,
 * initializes the SDK, hands this service to the shared TaskExecutor and lets it finish the job
 * through a JobCallback. onStopJob clears the service reference so the executor stops using it.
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
import android.os.Bundle
import j7.SdkRoot
import m9.ExecutionType

@TargetApi(Build.VERSION_CODES.O)
internal class ExecutingJobService : JobService() {

    /**
     * Resolved on first use through TaskExecutorProvider; in onStartJob that happens only after
     * the SDK has been initialized.
     */
    private val taskExecutor by lazy(TaskExecutorProvider)

    override fun onStartJob(params: JobParameters?): Boolean {
        // Without transient extras there is no execution type to run, so returning false tells the
        // system that no work is pending.
        if (params?.transientExtras == null) {
            return false
        }
        SdkRoot.sdk.initialize(applicationContext)
        val executionType =
            params.transientExtras.getString("EXECUTION_TYPE")?.let {
                ExecutionType.valueOf(
                    it
                )
            }
        taskExecutor.setService(this)
        taskExecutor.execute(executionType, TaskExecutor.JobCallback(params))
        // Returning true keeps the job open until the executor completes it through the
        // JobCallback.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        taskExecutor.setService(null)
        // Returning false asks the system not to reschedule the stopped job.
        return false
    }

    companion object {
        fun scheduleTask(context: Context, extras: Bundle) {
            // A missing key ends scheduling silently, while a name that matches no ExecutionType
            // makes valueOf throw here, outside the try block.
            val exeType = extras.getString("EXECUTION_TYPE")?.let {
                ExecutionType.valueOf(
                    it
                )
            } ?: return
            // Job ids of this service are offset from a fixed base
            val constantJobId = 44884488 + exeType.jobId
            val name = ComponentName(context, ExecutingJobService::class.java)
            val b = JobInfo.Builder(constantJobId, name)
                .setOverrideDeadline(3000L)
                .setTransientExtras(extras)
                .setPersisted(false)
            var result: Int
            try {
                val info = b.build()
                val jobScheduler = SdkRoot.sdk.jobScheduler()
                result = jobScheduler.schedule(info)
                if (result == JobScheduler.RESULT_FAILURE) {
                    SdkRoot.sdk.logger().f("Error scheduling in task executor $info\nTotal pending jobs is ${jobScheduler.allPendingJobs.size}")
                }
            } catch (e: Exception) {
                SdkRoot.sdk.logger().b("ExecutingJobService: schedule()", e)
            }
        }
    }

    object TaskExecutorProvider : () -> TaskExecutor {
        override fun invoke(): TaskExecutor {
            return SdkRoot.sdk.taskExecutor()
        }
    }
}
