/*
 * Merges the monitor's cellular, Wi-Fi and VPN flows into one stream and republishes each event on
 * the monitor's state flow.
 */
package app.connectivity

import app.fetch.ConditionalErrorHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

class ConnectionFlowPipeline(private val manager: NetworkMonitor) {
    // Forwards cellular, Wi-Fi and VPN events into the shared state flow until cancelled.
    suspend fun run() {
        // On failure the connecting flag is cleared and the error is rethrown, so retryWhen sees
        // it and ConditionalErrorHandler with SecurityExceptionCheck decides whether the merged
        // flows are collected again.
        merge(manager.observeCellular(), manager.observeWifi(), manager.observeVpn())
            .onEach { manager.stateFlow.emit(it) }
            .catch { manager.connecting.set(false); throw it }
            .retryWhen(ConditionalErrorHandler(SecurityExceptionCheck))
            .collect()
    }
}
