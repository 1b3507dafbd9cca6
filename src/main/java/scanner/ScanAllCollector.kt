/*
 * Turns a whole list of BLE scan results into playback entries and sends them to the producer as
 * one batch. Each conversion runs under the shared mutex, and results that fail or convert to null
 * are skipped.
 */
package scanner

import android.bluetooth.le.ScanResult
import je.PlaybackEntry
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.base.BluetoothRequestFactory

class ScanAllCollector(private val scanHost: ScanManager) {

        suspend fun collect(results: List<ScanResult>, producer: ProducerScope<List<PlaybackEntry>>, mutex: Mutex, source: BluetoothRequestFactory, timeoutMillis: Long) {
            // Read once, so every entry in the batch carries the same start time.
            val startTime = scanHost.clock.now()
            val entries = mutableListOf<PlaybackEntry>()
            for (result in results) {
                // The lock is taken per result rather than around the loop, so other holders of
                // the same mutex can run between results.
                val entry = mutex.withLock {
                    try {
                        source.buildDeviceRequest(
                                result,
                                startTime,
                                scanHost.config.referenceTimeMillis,
                                timeoutMillis,
                                true,
                                "",
                                System.currentTimeMillis())
                    } catch (error: SecurityException) {
                        null
                    }
                }
                if (entry != null) {
                    entries.add(entry)
                }
            }
            // An input with no usable results sends nothing at all, not an empty list.
            if (entries.isNotEmpty()) {
                producer.trySend(entries)
            }
        }
    }
