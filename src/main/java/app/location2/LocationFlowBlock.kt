/*
 * Wraps callback-based location updates in a cold Flow. Each collection registers its own
 * forwarder, waits for the registration task, and unregisters that same forwarder when collection
 * stops.
 */
package app.location2

import android.location.Location
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.metric.MetricSample

internal class LocationFlowBlock(
    private val client: LocationProvider,
    private val request: MetricSample
) {
    fun flow(): Flow<Location> = callbackFlow {
        val locationCallback = LocationResultForwarder(this)

        try {
            // 開始更新位置
            val task = client.owner.requestUpdatesWithCallback(request, locationCallback, client.coroutineScope.value)
            task.await()
        } catch (e: Throwable) {
            // A registration failure ends the flow with that error, so collectors are not left
            // waiting.
            close(e)
        }

        awaitClose { client.owner.removeUpdatesByCallback(locationCallback) }
    }
}
