/*
 * Builds a merged stream of playback entries from BLE, classic Bluetooth discovery and Wi-Fi
 * scans, each enabled by config.scanTypes and, for classic and Wi-Fi, by a permission check. Each
 * source is wrapped in its own flow, and any disabled source becomes an empty flow. The helper
 * objects created as fields receive this manager and read its config and clock. getFreshScan
 * separately returns a cached or freshly fetched scan only when it is close enough to the
 * reference time.
 */
package scanner

import android.content.Context
import android.os.Build
import app.prefs.DefaultPrefs
import app.wifi.scanTimestampMillis
import he.BleScan
import he.ClassicBluetoothScan
import he.WifiScan
import je.PlaybackEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import tracking.TrackingEntry
import oa.hasPermission
import oc.ThroughputConfig
import app.connectivity.lazyBluetoothAdapter
import nearby.scan.Scanner
import app.base.BluetoothRequestFactory
import kotlin.math.abs

class ScanManager(val context: Context, val config: ThroughputConfig) {

    fun scanFlow(source: BluetoothRequestFactory, timeoutMillis: Long): Flow<List<PlaybackEntry>> {
        val bleScans: Flow<List<PlaybackEntry>> = if (BleScan !in config.scanTypes) {
            emptyFlow()
        } else {
            try {
                val sdk = Build.VERSION.SDK_INT
                // API 21 and up uses the BluetoothLeScanner path. API 18 to 20 falls back to
                // LegacyBleScan, which needs an adapter and is skipped in low-power mode. Anything
                // older yields no BLE results.
                if (sdk >= 21) {
                    callbackFlow<List<PlaybackEntry>> {
                        StartBleScan(this@ScanManager).start(this, source, timeoutMillis)
                    }
                } else if (sdk in 18 until 21) {
                    val adapter = lazyBluetoothAdapter.value
                    if (adapter == null || config.lowPower) {
                        emptyFlow()
                    } else {
                        callbackFlow<List<PlaybackEntry>> {
                            LegacyBleScan(this@ScanManager, source, timeoutMillis, adapter).start(this)
                        }
                    }
                } else {
                    emptyFlow()
                }
            } catch (error: SecurityException) {
                emptyFlow()
            }
        }
        val classicScans: Flow<List<PlaybackEntry>> =
            if (ClassicBluetoothScan in config.scanTypes && context.hasPermission("android.permission.BLUETOOTH")) {
                val register = receiver
                val onStart = DiscoveryStarter(this)
                val onIntent = ProcessScanIntent(this, source, timeoutMillis)
                callbackFlow<List<PlaybackEntry>> {
                    BroadcastScan("android.bluetooth.device.action.FOUND", this@ScanManager, onIntent, register, onStart)
                        .start(this)
                }
            } else {
                emptyFlow()
            }
        val wifiScans: Flow<List<PlaybackEntry>> =
            if (WifiScan in config.scanTypes && context.hasPermission("android.permission.ACCESS_WIFI_STATE")) {
                // A plain flow builder is used here, so WifiScanEmitter emits straight into the
                // collector instead of going through a channel.
                flow { WifiScanEmitter(this@ScanManager, source, timeoutMillis).emitTo(this) }
            } else {
                emptyFlow()
            }
        // merge collects all three flows concurrently. Empty flows complete at once and do not
        // hold up the others.
        return merge(bleScans, classicScans, wifiScans)
    }

    suspend fun getFreshScan(): TrackingEntry? {
        val lastBluetoothScan = Scanner.lastScanTime
        val throughputWindow = config.referenceTimeMillis
        // abs makes the window two-sided. Example: with a reference of 10000 and maxAge 2000, a
        // key of 11500 differs by 1500 and is reused, while a key of 7000 differs by 3000 and is
        // not.
        if (lastBluetoothScan != null && abs(lastBluetoothScan.key - throughputWindow) <= config.maxAgeMillis) {
            return lastBluetoothScan
        }
        val results = scanFetcher()
        // Uses the newest timestamp among results that have one and ignores results without a
        // timestamp. If no result has one, the value is null and no entry is built.
        val scanTime = results?.mapNotNull { it.scanTimestampMillis }?.maxOrNull()
        val scan = if (scanTime != null && results != null && results.isNotEmpty()) {
            TrackingEntry(scanTime, results)
        } else null
        // The fresh scan must pass the same age window as the cached one, or null is returned.
        if (scan != null && abs(scan.key - config.referenceTimeMillis) <= config.maxAgeMillis) {
            return scan
        }
        return null
    }

    val clock = DefaultScanClock
    val scanRunner = BluetoothRequestFactory(DefaultPrefs())
    val receiver = ReceiverRegistrar(this)
    val bleCallback = BleCallbackHandler(this)
    val scanFetcher = WifiScanFetcher(this)
}
