/*
 * Looks up a cached stream by key in the shared StreamRepository and returns either a result
 * FailureResult holding the repository error or a ConversionKey wrapping the success value.
 */
package app.cache2

import android.content.Context
import base.AbstractBase
import app.converter.ConversionKey
import app.formats.ConversionFormat
import app.prefs.FailureResult
import app.prefs.SuccessResult
import app.result.FailureResult as ResultFailure
import app.settings.StreamRepository

class CacheLookupCoroutine(
    private val appContext: Context,
    private val cacheKey: String
) {
    suspend fun lookup(): AbstractBase {
        val repo = StreamRepository.factory.getOrCreateInstance(appContext)
        // The success value is cast with as, so a stored value that is not a ConversionFormat
        // throws instead of returning a failure.
        return when (val result = repo.fetchStream(cacheKey)) {
            is FailureResult -> ResultFailure(result.error)
            is SuccessResult -> ConversionKey(result.value as ConversionFormat)
        }
    }
}
