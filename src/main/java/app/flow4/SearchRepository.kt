/*
 * Sample source that exposes a timed remote flow and a throttled local flow, and persists fetched
 * page records. Remote results come from FlowFactory.timedFlow with cacheWindowMillis, running
 * ProcessGatedAction with a NullRequest. They share the inFlight flag, so an overlapping plain
 * refresh returns an empty list. Local results follow the monitor's state flow only when
 * locationCheck passes.
 */
package app.flow4

import app.connectivity.FlowFactory
import sources.NetworkMonitor
import app.connectivity.SampleSource
import fetch.FetchClient
import app.mapper.RequestRepository
import app.model2.PageRecord
import model.net.DurationChecks
import requests.DelegateType
import requests.NullRequest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import java.util.concurrent.atomic.AtomicBoolean

class SearchRepository(
    val sourceId: kotlin.Long,
    val cacheWindowMillis: kotlin.Long,
    val prefs: NetworkMonitor,
    val connectivity: FetchClient
) : SampleSource {
    val requestStore = RequestRepository(EmptyStringLambda.INSTANCE, ValueExtractorLambda.INSTANCE)
    /**
     * Shared with ProcessGatedAction as the gate for overlapping loads, and starts false.
     */
    val inFlight = AtomicBoolean(false)

    // A null answer from the store lets the fetch go ahead; only an explicit false skips it.
    suspend fun fetchAndStore(sourceName: String, request: DelegateType, timeoutMillis: kotlin.Long, block: suspend () -> PageRecord?): PageRecord? {
        val ok = requestStore.fetch(sourceName, request, "", System.currentTimeMillis(), timeoutMillis)
        if (ok == false) return null

        val record = block.invoke() ?: return null

        // Only non-null records reach the store, one per call.
        requestStore.store(listOf(record))
        return record
    }

    override fun id(): kotlin.Long = sourceId

    override fun observeRemote(): Flow<*> =
        if (DurationChecks.isNonNegative(cacheWindowMillis)) remoteResults() else emptyFlow()

    override fun observeLocal(): Flow<*> =
        if (DurationChecks.isNonNegative(sourceId)) localResults() else emptyFlow()

    override fun cacheWindow(): kotlin.Long = cacheWindowMillis

    fun remoteResults(): Flow<*> = FlowFactory.timedFlow(cacheWindowMillis) {
        coroutineScope(ProcessGatedAction(cacheWindowMillis, NullRequest, this))
    }

    fun localResults(): Flow<*> {
        val networkFlow = if (prefs.locationCheck()) prefs.stateFlow else emptyFlow()
        return ThrottledFlow(networkFlow, this, sourceId)
    }
}
