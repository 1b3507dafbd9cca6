// Stand-in for the data-collection SDK's dispatch step (dispatch.DispatchJob), which
// ActionDispatchReceiver launches and the repo lacks: under the receiver's mutex, so its dispatches
// run one at a time, it hands the intent and its arrival time to the callback.
package dispatch

import android.content.Intent
import callback.ActionCallback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("UNUSED_PARAMETER")
class DispatchJob(
    private val mutex: Mutex,
    scope: CoroutineScope,
    private val callback: ActionCallback,
    private val intent: Intent?,
    private val receivedAt: Long,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mutex.withLock { callback.onAction(intent, receivedAt) }
    }
}
