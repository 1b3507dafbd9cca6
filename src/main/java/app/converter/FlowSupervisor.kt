package app.converter

import exceptions.ExceptionHandlers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FlowSupervisor(private val owner: LocationTracker) {
    suspend fun supervise(scope: CoroutineScope) {
        try {
            // launch returns immediately, so this catch sees only launch failures, not errors
            // inside either coroutine; both run concurrently.
            scope.launch { FlowStarter(owner).start() }
            scope.launch { FlowStopper(owner).stop() }
        } catch (t: Throwable) {
            ExceptionHandlers.handleUncaught(t)
        }
    }
}
