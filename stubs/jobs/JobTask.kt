// Stand-in for the data-collection SDK's scheduled job body (jobs.JobTask), which CoroutineJobService
// launches and the repo lacks. The SDK's scheduled work (collection and upload) isn't here: the job
// has none to run and tells the system it is done, asking for no reschedule (a periodic job keeps its
// schedule).
package jobs

import android.app.job.JobParameters
import android.app.job.JobService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class JobTask(
    private val service: JobService,
    private val params: JobParameters,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.jobFinished(params, false)
    }
}
