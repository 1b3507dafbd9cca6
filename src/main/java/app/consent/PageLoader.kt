/*
 * Gives Java callers three static loaders. Each one starts a GlobalScope async job that asks
 * SourceFactory.getSource() for a source, calls it and casts the result. It hands back the
 * Deferred without waiting for it.
 */
package app.consent

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object PageLoader {

    @JvmStatic
    fun loadName(context: Context): Deferred<String> {
        return GlobalScope.async {
            // If the source returns another type, the cast throws ClassCastException inside the
            // job, and it is rethrown when the Deferred is awaited.
            SourceFactory.getSource().fetchInfo(context) as String
        }
    }

    @JvmStatic
    fun loadCache(context: Context): Deferred<Outcome> {
        return GlobalScope.async {
            SourceFactory.getSource().timestampDesc(context, null) as Outcome
        }
    }

    @JvmStatic
    fun loadPages(context: Context, i: Int, list: List<Int>, id: IntCallback): Deferred<Outcome> {
        return GlobalScope.async {
            SourceFactory.getSource().acceptRanges(context, i, list, null, id) as Outcome
        }
    }
}
