package app.converter

class FlowStarter(private val owner: LocationTracker) {
    suspend fun start() {
        // Suspends for as long as observeLocations does, so callers launch it separately.
        owner.observeLocations()
    }
}
