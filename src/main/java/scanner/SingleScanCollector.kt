/*
 * Converts a single BLE scan result into a playback entry under the shared mutex and sends it
 * immediately as a one-element list, using a start time supplied by the caller.
 */
package scanner

import android.bluetooth.le.ScanResult
import je.PlaybackEntry
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.base.BluetoothRequestFactory

class SingleScanCollector(private val scanHost: ScanManager) {

        /**
         * Unlike ScanAllCollector, this does not read the clock itself, so the caller decides
         * which start time each result gets.
         */
        suspend fun collect(scanResult: ScanResult, producer: ProducerScope<List<PlaybackEntry>>, mutex: Mutex, source: BluetoothRequestFactory, startTime: Long, timeoutMillis: Long) {
            val entry = mutex.withLock {
                try {
                    source.buildDeviceRequest(
                            scanResult,
                            startTime,
                            scanHost.config.referenceTimeMillis,
                            timeoutMillis,
                            true,
                            "",
                            System.currentTimeMillis())
                } catch (error: SecurityException) {
                    // A SecurityException drops just this result, and nothing is sent for it.
                    null
                }
            }
            if (entry != null) {
                producer.trySend(listOf(entry))
            }
        }
    }
