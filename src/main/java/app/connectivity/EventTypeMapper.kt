/*
 * Maps each DelegatedResetStatement to an IntState, with ConstantLambda becoming Pending and
 * NoopHandler becoming Done.
 */
package app.connectivity

import app.continues.NoopHandler
import app.lambda.ConstantLambda
import app.state.Done
import app.state.IntState
import app.state.Pending
import kotlinx.coroutines.flow.FlowCollector

class EventTypeMapper(private val downstream: FlowCollector<IntState>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The unchecked cast throws ClassCastException for any other value, so only
        // DelegatedResetStatement values may reach this collector.
        val event = value as DelegatedResetStatement
        downstream.emit(
            when (event) {
                is ConstantLambda -> Pending
                is NoopHandler -> Done
            }
        )
    }
}
