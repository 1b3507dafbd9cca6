/*
 * Forwards each single Location to the delegate collector, wrapped as a one-element list.
 */
package app.location2

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(private val delegate: FlowCollector<List<Location>>) : FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        delegate.emit(listOf(value)) // Wrap in a list
    }
}
