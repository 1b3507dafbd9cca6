/*
 * Forwards only DelegatedResetStatement values downstream and discards all other values, including
 * null.
 */
package app.connectivity

import kotlinx.coroutines.flow.FlowCollector

class ConnectionEventFilter(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is DelegatedResetStatement) downstream.emit(value)
    }
}
