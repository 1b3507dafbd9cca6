package app.converter

import android.location.Location
import app.location2.LocationUtils
import kotlinx.coroutines.flow.FlowCollector

class LocationMapper(
    private val upstream: FlowCollector<List<CacheEntry>>
): FlowCollector<List<Location?>?> {
    /**
     * A null list becomes an empty list, so upstream always receives a list.
     */
    override suspend fun emit(value: List<Location?>?) {
        val mapped = if (value != null) {
            // Read once, so every entry from one batch carries the same time.
            val timestamp = System.currentTimeMillis()
            // Mock locations are dropped; the rest share one timestamp
            val result = value.mapNotNull { location ->
                val filtered = location?.takeIf { !LocationUtils.isMockLocation(it) }
                // Null entries and mock locations are skipped, so output can be shorter than
                // input.
                filtered?.let { LocationUtils.toLocationData(it, timestamp) }
            }
            result
        } else {
            emptyList<CacheEntry>()
        }
        upstream.emit(mapped)
    }
}
