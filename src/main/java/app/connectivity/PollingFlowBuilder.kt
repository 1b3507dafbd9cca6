package app.connectivity

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Repeats block on a fixed delay for as long as the collecting coroutine stays active.
 */
class PollingFlowBuilder(private val block: suspend () -> Any?, private val delayMillis: Long) {
    // Calls block until cancelled, emitting non-null results and waiting delayMillis after each call.
    suspend fun collectTo(collector: FlowCollector<Any?>) = coroutineScope {
        while (isActive) {
            ensureActive()
            // A null result is skipped, but the delay still runs before the next call.
            block()?.let { collector.emit(it) }
            delay(delayMillis)
        }
    }
}
