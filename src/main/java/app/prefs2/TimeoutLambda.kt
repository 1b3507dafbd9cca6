package app.prefs2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout

/*
 * Runs block with a timeout; when the timeout fires, checks that the scope is still active,
 * passes the exception to onTimeout and returns null.
 */
class TimeoutLambda(
    private val timeoutMillis: Long,
    private val block: suspend CoroutineScope.() -> Unit,
    private val onTimeout: (TimeoutCancellationException) -> Unit,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        try {
            // On success the result of withTimeout is returned.
            return withTimeout(timeoutMillis, block)
        } catch (e: TimeoutCancellationException) {
            // Rethrows if the scope itself was cancelled, so only this block's own timeout reaches
            // onTimeout.
            scope.ensureActive()
            onTimeout(e)
        }
        // Reached only after a timeout that onTimeout handled without throwing.
        return null
    }
}
