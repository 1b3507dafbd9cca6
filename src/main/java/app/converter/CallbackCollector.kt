package app.converter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class CallbackCollector(private val owner: LocationTracker) {
    suspend fun collect(scope: CoroutineScope) {
        while (scope.isActive) {
            // Pushes the last locations before the first wait, then repeats every 236770 ms until
            // cancelled.
            owner.preferences(owner.getLastLocations())
            delay(236770)
        }
    }
}
