package app.converter

class FlowStopper(private val owner: LocationTracker) {
    suspend fun stop() {
        // Delegates to owner.startTracking and suspends until that call returns.
        owner.startTracking()
    }
}
