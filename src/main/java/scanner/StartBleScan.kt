/*
 * Starts a BLE scan that feeds a callbackFlow's producer and keeps it running until the collector
 * stops listening. Scan callbacks share one mutex so that their conversions through the factory
 * happen one at a time.
 */
package scanner

import android.bluetooth.le.ScanSettings
import je.PlaybackEntry
import kotlinx.coroutines.channels.ProducerScope
import app.prefs2.awaitCloseSafely
import app.connectivity.lazyBluetoothAdapter
import app.base.BluetoothRequestFactory

class StartBleScan(private val scanHost: ScanManager) {

        suspend fun start(producer: ProducerScope<List<PlaybackEntry>>, source: BluetoothRequestFactory, timeoutMillis: Long) {
            // A new mutex is made for each start, so locking is shared only among this scan's
            // callback work.
            val mutex = kotlinx.coroutines.sync.Mutex()
            val callback = ScanCallbackImpl(producer, scanHost, mutex, source, timeoutMillis)
            val adapter = lazyBluetoothAdapter.value
            // If there is no adapter, scanner is null and no scan starts, but the flow still stays
            // open, emitting nothing, until it is closed.
            val scanner = adapter?.bluetoothLeScanner
            val scanSettings = if (scanHost.config.lowPower) {
                ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                    .build()
            } else {
                ScanSettings.Builder().build()
            }
            try {
                // A null filter list asks the platform for all BLE results with no filtering.
                scanner?.startScan(null, scanSettings, callback)
            } catch (error: Throwable) {
                // Closing with the error ends the flow so that the collector receives the
                // exception.
                producer.close(error)
            }
            // Keeps the flow open until the collector leaves, then stops the scan
            producer.awaitCloseSafely { scanner?.stopScan(callback) }
        }
    }
