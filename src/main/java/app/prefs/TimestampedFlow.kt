/*
 * Lets a DelegatedResetStatement collector feed a DiedRecord collector. Each value is mapped to a
 * state, stamped with the current time and passed upstream together with its resolved request.
 */
package app.prefs

import app.connectivity.DelegatedResetStatement
import app.lambda.ConstantLambda
import app.continues.NoopHandler
import app.mapping.Resolver
import app.records.DiedRecord
import app.state.Done
import app.state.IntState
import app.state.Pending
import kotlinx.coroutines.flow.FlowCollector

internal class TimestampedFlow(private val upstream: FlowCollector<DiedRecord>) :
    FlowCollector<DelegatedResetStatement> {

    override suspend fun emit(value: DelegatedResetStatement) {
        // This when is used as a value and has no else, so these two cases must cover every
        // DelegatedResetStatement.
        val state: IntState = when (value) {
            is ConstantLambda -> Pending

            is NoopHandler -> Done
        }
        // A single timestamp fills both time fields, so the two fields are always equal.
        val now = System.currentTimeMillis()
        val record = DiedRecord(now, state, now, Resolver.resolve(value))
        upstream.emit(record)
    }
}
