/*
 * Runs a polling loop for as long as the given scope stays active. The first true check launches
 * FlushLogsLambda on the app scope with the cached latest feed and then ends the loop.
 */
package app.settings

import app.connectivity.AppScope
import app.prefs.FetchResult
import app.prefs.getOrNull
import coroutine.util.ScopeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Re-checks the condition every delayMillis; once it holds, flushes on the app scope and stops.
internal class PollLoop(private val scope: CoroutineScope, private val action: () -> Boolean, private val cache: StreamRepository, private val delayMillis: Long) {
    suspend fun run() {
        while (scope.isActive) {
            // The condition is checked before the first delay, so if it already holds, the launch
            // happens at once.
            if (action.invoke()) {
                val latest: FetchResult? = cache.api.latest

                // feed is null when nothing is cached or when getOrNull yields null, and it is
                // passed on as null.
                val feed = latest?.getOrNull() as FeedRepository?
                ScopeHolder.launch(AppScope.scope(),
                    block = FlushLogsLambda(feed)
                )
                break
            }
            // delay returns immediately for a delayMillis of zero or less, so the checks then run
            // back to back.
            delay(delayMillis)
        }
    }
}
