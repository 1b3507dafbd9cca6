/*
 * Forwards only SearchEventType values to the wrapped collector and drops every other value,
 * including null.
 */
package app.connectivity

import app.search.SearchEventType
import kotlinx.coroutines.flow.FlowCollector

class AppEventFilter(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is SearchEventType) downstream.emit(value)
    }
}
