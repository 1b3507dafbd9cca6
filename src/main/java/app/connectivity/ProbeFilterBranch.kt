/*
 * Forwards only RequestEvent values downstream and discards all other values, null included.
 */
package app.connectivity

import app.request.RequestEvent
import kotlinx.coroutines.flow.FlowCollector

class ProbeFilterBranch(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is RequestEvent) downstream.emit(value)
    }
}
