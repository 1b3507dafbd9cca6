/*
 * Runs one scan intent through ProcessScanIntent while holding a shared mutex, then hands any
 * non-empty batch of playback entries to the flow's producer channel.
 */
package scanner

import android.content.Intent
import je.PlaybackEntry
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CollectScanResults(private val mutex: Mutex,
                                private val producer: ProducerScope<List<PlaybackEntry>>,
                                private val callback: ProcessScanIntent) {

    suspend fun collect(intent: Intent, timeoutMillis: Long) {
        val entries = mutex.withLock {
            callback.process(intent, timeoutMillis)
        }
        if (entries.isNotEmpty()) {
            // trySend does not suspend, so if the channel is full or already closed the batch is
            // dropped rather than waiting.
            producer.trySend(entries)
        }
    }
}
