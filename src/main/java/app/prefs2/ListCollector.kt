/*
 * Forwards each received list upstream as a flow over its elements, one flow per list.
 */
package app.prefs2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow

class ListCollector(
    private val upstream: FlowCollector<Flow<*>>,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        upstream.emit(value.asFlow())
    }
}
