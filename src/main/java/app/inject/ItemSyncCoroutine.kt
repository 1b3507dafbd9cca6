package app.inject

import app.fetch.ConditionalErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class ItemSyncCoroutine(
    private val flow: Flow<Long>,
    private val cache: AppConfig,
    private val loader: (Long) -> List<Any>,
    private val windowMs: Long
) {
    /**
     * Items are handled one at a time, so a slow save delays the next item from this queue.
     */
    suspend operator fun invoke() {
        // The catch sits after onEach, so it also sees failures thrown while saving; after that,
        // collection of this flow stops.
        flow
            .onEach { item ->
                BatchWriteCoroutine(cache, loader, windowMs)(item)
            }
            .catch(ConditionalErrorHandler(SecurityErrorFilter))
            .collect()
    }
}
