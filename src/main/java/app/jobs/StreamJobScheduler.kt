package app.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

class StreamJobScheduler(private val context: Context) {
    private val jobScheduler: JobScheduler by lazy {
        context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    }

    companion object {
        // Extras key that marks the stream job among the pending jobs
        private const val STREAM_JOB_KEY = "zendenia.mitetra.home.services.StreamVideoService"

        fun findStreamJobId(scheduler: StreamJobScheduler): Int? {
            return scheduler.getScheduler().allPendingJobs
                .firstOrNull { it.extras.getString(STREAM_JOB_KEY, null) != null }
                ?.id
        }
    }

    fun getScheduler(): JobScheduler = this.jobScheduler

    // Picks a random job id that is not among the existing ones
    suspend fun pickUniqueJobId(existing: ArrayList<Int>): Int {
        // Ids are drawn from the whole non-negative Int range, so a repeat is rare and the loop
        // normally ends on its first pass.
        val range = 0..Int.MAX_VALUE
        var candidate = range.random()
        if (existing.contains(candidate)) {
            val deferred = CompletableDeferred<Int>()
            coroutineScope {
                // Yields between draws so a long search stays cancellable; on cancellation the
                // deferred is never completed.
                while (isActive) {
                    candidate = range.random()
                    if (!existing.contains(candidate)) {
                        deferred.complete(candidate)
                        break
                    }
                    yield()
                }
            }
            candidate = deferred.await()
        }
        return candidate
    }

    /**
     * Reuses the id of a pending job marked with the stream key, so a second job is not created
     * beside it.
     */
    suspend fun findOrPickJobId(): Int {
        val pending = getScheduler().allPendingJobs
        val existing = pending
            .firstOrNull { it.extras.getString(STREAM_JOB_KEY, null) != null }
            ?.id
        // A new id is drawn only when no marked job exists, avoiding every id already pending.
        return existing ?: pickUniqueJobId(ArrayList(pending.map { it.id }))
    }

    fun cancelJob(jobId: Int) { getScheduler().cancel(jobId) }

    fun schedulePeriodicJob(jobId: Int, periodMs: Long, serviceClass: Class<*>): Boolean {
        val component = ComponentName(context.applicationContext, serviceClass)
        val extras = PersistableBundle().apply {
            // The key is stored under itself; findStreamJobId only checks that a value is present.
            putString(STREAM_JOB_KEY, STREAM_JOB_KEY)
        }
        val builderBase = JobInfo.Builder(jobId, component)
            .setExtras(extras)
            .setPersisted(true)
            .setPeriodic(periodMs)
        return try {
            // Cancelling first replaces any job already scheduled under this id.
            getScheduler().cancel(jobId)
            getScheduler().schedule(builderBase.build()) == JobScheduler.RESULT_SUCCESS
        } catch (e: IllegalArgumentException) {
            // A persisted job needs the boot-completed permission; retry without persisting
            if (e.message?.contains("android.permission.RECEIVE_BOOT_COMPLETED".substringAfterLast(".")) == true) {
                // The retry reuses the same builder with persistence off, keeping the id, period
                // and extras.
                getScheduler().cancel(jobId)
                getScheduler().schedule(
                    builderBase.setPersisted(false).build()
                ) == JobScheduler.RESULT_SUCCESS
            } else {
                // Any other invalid-argument failure is passed on to the caller.
                throw e
            }
        }
    }
}
