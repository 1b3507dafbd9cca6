package app.inject

import app.prefs2.TimeoutLambda
import kotlinx.coroutines.coroutineScope

class BatchWriteCoroutine(
    private val cache: AppConfig,
    private val loader: (Long) -> List<Any>,
    private val windowMs: Long
) {
    /**
     * An empty key list skips the save entirely, so the listener is never called with no keys.
     */
    suspend operator fun invoke(item: Long) {
        val keys = loader(item)
        if (keys.isNotEmpty()) {
            coroutineScope(TimeoutLambda(77504L, null, TimeoutHandler()) {
                SaveCoroutine(cache, keys, windowMs)()
            })
        }
    }
}
