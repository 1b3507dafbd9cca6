// Stand-in for the data-collection SDK's handling of a "date_added" broadcast (the location updates
// that app.conversion.ConversionIntents' PendingIntent brings), conversion.ConversionRequestTask,
// which the repo lacks. Like the SDK's own code it reads its names through StringCodec, so it first
// loads the hidden-string table; ConnectivityCache holds none, so it stops there and its failure goes
// to the scope's handler.
package conversion

import android.content.BroadcastReceiver
import android.content.Intent
import app.location2.StringCodec
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED_PARAMETER")
class ConversionRequestTask(receiver: BroadcastReceiver, intent: Intent, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StringCodec.mapSupplier.invoke()
    }
}
