/*
 * Forwards a list downstream only if it is non-empty and more than source.id milliseconds have
 * passed since the time in source.counter; such a list is first mapped through toRelative with
 * IntervalRequest, and other inputs are dropped.
 */
package app.base

import zendenia.mitetra.home.delegated.toRelative
import kotlinx.coroutines.flow.FlowCollector
import request.IntervalRequest

private class ThrottledCollector<T>(
    private val downstream: FlowCollector<List<T>>,
    private val source: IntervalSource<T>
) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        val output = if (value.isEmpty()) {
            null
        } else {
            val watermarkMs = source.counter.get()
            // With watermark 1000 and id 500, an emit at 1400 is dropped; at 1600 it passes.
            if (System.currentTimeMillis() - watermarkMs > source.id) {
                val outputValue = value.toRelative(IntervalRequest)
                // The watermark only moves when something is left; an empty result is still passed on.
                if (!outputValue.isEmpty()) {
                    source.counter.getAndSet(System.currentTimeMillis())
                }
                outputValue
            } else {
                null
            }
        }
        output?.let {
            downstream.emit(output)
        }
    }
}
