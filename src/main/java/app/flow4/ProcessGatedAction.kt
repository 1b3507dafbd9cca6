/*
 * Runs two fetch-and-store loads, search_results and sec_fetch_mode, concurrently in the given
 * scope and returns both records in that order. When the request is a NullRequest and the owner's
 * inFlight flag is already set, it returns an empty list at once. Every other call goes through
 * ExclusiveRunner with that flag. Each load goes through SearchRepository.fetchAndStore, whose
 * block reads the current prefs state and fetches only when the client reports availability.
 */
package app.flow4

import app.model2.PageRecord
import fetch.FetchCollector
import fetch.FetchWork
import fetch.SecFetchCollector
import fetch.SecFetchWork
import exceptions.ExceptionHandlers
import calls.ScopedCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import requests.DelegateType
import requests.NullRequest
import concurrency.ExclusiveRunner

class ProcessGatedAction(private val timeoutMillis: kotlin.Long, private val request: DelegateType, private val owner: SearchRepository) : suspend (CoroutineScope) -> List<PageRecord?>? {
    override suspend fun invoke(scope: CoroutineScope): List<PageRecord?>? {
        // A plain refresh is skipped while another one is still running.
        if (request is NullRequest && owner.inFlight.get()) {
            return emptyList()
        }
        // Both fetches start at once; the results keep their order.
        return ExclusiveRunner.run(owner.inFlight) {
            // The loads are started with async so they overlap; awaiting the first before starting
            // the second would run them one after the other.
            val searchJob = scope.async {
                owner.fetchAndStore("search_results", request, timeoutMillis) {
                    val state = owner.prefs.currentState()
                    // When the client is unavailable, the block yields null, so fetchAndStore
                    // stores nothing and this slot is null.
                    if (owner.connectivity.isAvailable()) {
                        val handlers = ExceptionHandlers
                        val collector = FetchCollector()
                        val work = FetchWork(owner.connectivity, request, state)
                        coroutineScope(ScopedCall(15099L, null, collector, work))
                    } else null
                }
            }
            val secJob = scope.async {
                owner.fetchAndStore("sec_fetch_mode", request, timeoutMillis) {
                    val state = owner.prefs.currentState()
                    if (owner.connectivity.isAvailable()) {
                        val handlers = ExceptionHandlers
                        val collector = SecFetchCollector()
                        val work = SecFetchWork(owner.connectivity, request, state)
                        coroutineScope(ScopedCall(15675L, null, collector, work))
                    } else null
                }
            }
            // Awaits in launch order, so index 0 is the search result and index 1 is the sec fetch
            // result, and either may be null.
            listOf(searchJob.await(), secJob.await())
        }
    }
}
