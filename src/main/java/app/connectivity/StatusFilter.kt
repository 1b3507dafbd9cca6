/*
 * Passes only VideoEvent values downstream and discards all other values, including null.
 */
package app.connectivity

import app.video.VideoEvent
import kotlinx.coroutines.flow.FlowCollector

class StatusFilter(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is VideoEvent) downstream.emit(value)
    }
}
