// Stand-in for the data-collection SDK's settings repository (app.settings.StreamRepository), which
// the repo lacks: update() would fetch the SDK's remote settings. Like the SDK's own code it reads its
// names through StringCodec, so it first loads the hidden-string table; ConnectivityCache holds none,
// so the update stops there and its failure goes to the scope that runs it.
package app.settings

import android.content.Context
import app.location2.StringCodec

class StreamRepository private constructor() {
    suspend fun update() {
        StringCodec.mapSupplier.invoke()
    }

    companion object {
        fun create(context: Context, refresh: Boolean): StreamRepository = StreamRepository()
    }
}
