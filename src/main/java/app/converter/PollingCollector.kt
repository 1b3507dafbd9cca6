package app.converter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PollingCollector(private val owner: LocationTracker) {
    suspend fun poll(scope: CoroutineScope) {
        // Checks before waiting, so it returns at once if already enabled; otherwise returns when
        // enabled or cancelled.
        while (scope.isActive && !owner.enabledCheck()) {
            delay(1152)
        }
    }
}
