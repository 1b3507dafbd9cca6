/*
 * Registers a connectivity callback whose events feed a producer channel, then keeps the channel
 * open until it closes and runs cleanup.
 */
package app.connectivity

import android.net.NetworkRequest
import app.continues.BaseCallback
import app.network.BaseFeature
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NetworkCallbackRegistrar(private val sink: BaseCallback, private val producer: BaseFeature, private val manager: NetworkMonitor, private val request: NetworkRequest) {
    suspend fun register(scope: ProducerScope<Any?>) {
        val holder = NetworkCallbackHolder(sink, producer, scope)
        try {
            manager.connectivity.registerCallback(request, holder)
        } catch (e: Throwable) {
            // A failed registration closes the channel with the cause.
            scope.close(e)
        }
        // awaitClose suspends until the channel closes, which includes the close after a failed
        // registration, and then runs NetworkCallbackCleanup with this same holder.
        scope.awaitClose(NetworkCallbackCleanup(manager, holder))
    }
}
