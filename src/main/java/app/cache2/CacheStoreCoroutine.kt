/*
 * Writes a list of items into the shared StreamRepository under one key and maps the repository
 * outcome to an AbstractBase, either a result FailureResult with the error or a ConversionKey
 * around the returned ConversionFormat.
 */
package app.cache2

import android.content.Context
import base.AbstractBase
import app.converter.ConversionKey
import app.formats.ConversionFormat
import app.prefs.FailureResult
import app.prefs.SuccessResult
import app.result.FailureResult as ResultFailure
import app.settings.IntLauncher
import app.settings.StreamRepository

class CacheStoreCoroutine(
    private val ttl: Int,
    private val context: Context,
    private val key: String,
    private val items: List<Any>,
    private val callback: (Any?) -> Unit
) {
    suspend fun store(): AbstractBase {
        val repo = StreamRepository.factory.getOrCreateInstance(context)
        // The current wall-clock milliseconds are passed next to ttl, and the caller's callback
        // reaches the repository only wrapped in an IntLauncher.
        val result = repo.processQueue(items, ttl, System.currentTimeMillis(), key, IntLauncher(callback))
        return when (result) {
            is FailureResult -> ResultFailure(result.error)
            is SuccessResult -> ConversionKey(result.value as ConversionFormat)
        }
    }
}
