// Stand-in for the data-collection SDK's scan step (nearby.NearbyScanJob), which NetworkEventReceiver
// launches and the repo lacks: on Wi-Fi scan results it hands the scanner's results to its onFound,
// on a found Bluetooth device it hands that device on.
package nearby

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nearby.scan.NearbyScanner

@Suppress("UNUSED_PARAMETER")
class NearbyScanJob(
    private val scanner: NearbyScanner,
    time: Long,
    private val action: String,
    context: Context,
    private val intent: Intent,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val found = when (action) {
            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> scanner.resultsSupplier.invoke() as List<*>?
            BluetoothDevice.ACTION_FOUND ->
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.let { listOf(it) }
            else -> null
        }
        if (found != null) scanner.onFound.invoke(found)
    }
}
