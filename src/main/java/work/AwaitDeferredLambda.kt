package work

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.w0_2

/**
 * Suspends until w0_2.J() returns and yields its result.
 */
class AwaitDeferredLambda(
    private val deferred: w0_2,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return deferred.J()
    }
}
