/*
 * Forwards only VideoEvent values to the wrapped collector and drops everything else.
 */
package app.connectivity

import app.video.VideoEvent
import kotlinx.coroutines.flow.FlowCollector

class SignalFilter(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is VideoEvent) downstream.emit(value)
    }
}
