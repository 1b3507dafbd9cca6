/*
 * Passes only RequestEvent values to the wrapped collector and drops every other value, including
 * null.
 */
package app.connectivity

import app.request.RequestEvent
import kotlinx.coroutines.flow.FlowCollector

class ProbeFilter(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is RequestEvent) downstream.emit(value)
    }
}
