/*
 * Resolves each RequestEvent to a request, runs PrefPolicyLoader through ExclusiveRunner on the
 * controller's started flag, and forwards non-null results downstream.
 */
package app.flow4

import trigger.RequestEvent
import app.mapping.Resolver
import requests.NullRequest
import concurrency.ExclusiveRunner
import kotlinx.coroutines.flow.FlowCollector

class SearchGateFlow(private val downstream: FlowCollector<Any?>, private val controller: PollingSource) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val req = Resolver.resolve(value as RequestEvent)
        // A plain refresh is dropped while another load holds the flag.
        val r = if (req is NullRequest && controller.started.get()) null
                else ExclusiveRunner.run(controller.started, PrefPolicyLoader(controller, req))
        // Null covers both a dropped refresh and a loader that found no connectivity.
        if (r != null) downstream.emit(r)
    }
}
