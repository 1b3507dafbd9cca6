package work

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Suspends until Deferred.await() returns and yields its result.
 */
class AwaitJobLambda(
    private val job: Deferred<*>,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return job.await()
    }
}
