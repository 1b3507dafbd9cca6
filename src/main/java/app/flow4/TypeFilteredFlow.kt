/*
 * Maps each SearchEventType to a gated fetch. RequestEvent, ConstantLambda and VideoEvent run
 * ProcessGatedAction with the resolved request and forward its list, while PageEvent, NoopHandler
 * and EmptyTaskSpec are dropped.
 */
package app.flow4

import trigger.RequestEvent
import app.continues.NoopHandler
import app.jobs.EmptyTaskSpec
import app.lambda.ConstantLambda
import app.mapping.Resolver
import events.SearchEventType
import pages.PageEvent
import video.VideoEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

class TypeFilteredFlow(private val downstream: FlowCollector<Any?>, private val owner: SearchRepository, private val timeoutMillis: kotlin.Long) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val event = value as SearchEventType
        // Only some event types trigger a fetch; the rest are ignored.
        val shouldFetch = when (event) { RequestEvent, ConstantLambda, VideoEvent -> true; PageEvent, NoopHandler, EmptyTaskSpec -> false }
        val mapped = if (shouldFetch) coroutineScope(ProcessGatedAction(timeoutMillis, Resolver.resolve(event), owner)) else null
        // Null results are not forwarded, but a non-null empty list from a skipped refresh still
        // is.
        if (mapped != null) downstream.emit(mapped)
    }
}
