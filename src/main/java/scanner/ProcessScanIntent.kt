/*
 * Converts one scan intent into a list of at most one playback entry using the request factory,
 * with the scan manager's reference time and the current wall-clock time.
 */
package scanner

import android.content.Intent
import je.PlaybackEntry
import app.base.BluetoothRequestFactory

class ProcessScanIntent(private val scanHost: ScanManager, private val source: BluetoothRequestFactory, private val timeoutMillis: Long) {

        fun process(scanRequest: Intent, bleLimit: Long): List<PlaybackEntry> {
            // bleLimit comes from the caller, while the constructor's timeoutMillis is passed
            // separately as another argument.
            return try {
                val entry = source.buildIntentRequest(
                        scanRequest,
                        bleLimit,
                        scanHost.config.referenceTimeMillis,
                        true,
                        timeoutMillis,
                        System.currentTimeMillis())
                listOfNotNull(entry)
            } catch (error: SecurityException) {
                // A SecurityException from the factory gives an empty list, which callers treat as
                // nothing to send.
                emptyList()
            }
        }
    }
