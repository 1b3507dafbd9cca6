/*
 * Collects the wrapped flow through a CollectorAdapter built around the collector it is invoked
 * with.
 */
package app.prefs2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmitLambda<T>(
    private val flow: Flow<T>,
) : suspend (FlowCollector<T>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<T>) {
        flow.collect(CollectorAdapter(collector))
    }
}
