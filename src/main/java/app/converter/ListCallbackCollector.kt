package app.converter

class ListCallbackCollector(private val owner: LocationTracker) {
    suspend fun collect(list: List<CacheEntry>) {
        // Passes the list unchanged to owner.preferences, including an empty one.
        owner.preferences(list)
    }
}
