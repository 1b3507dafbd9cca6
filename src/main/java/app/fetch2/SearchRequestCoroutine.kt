/*
 * Sends one listing-page request through the source's MediaRepository, filled from the
 * constructor's paging, tag, filter and timeout values, and returns the API outcome as a
 * FetchResult without changing the success value.
 */
package app.fetch2

import app.config3.MediaRepository
import app.location2.StringCodec
import app.network.ListingPage
import app.prefs.FailureResult
import app.prefs.FetchResult
import app.prefs.SuccessResult
import zendenia.mitetra.home.delegated.ApiError
import zendenia.mitetra.home.delegated.ApiSuccess
import java.util.Locale

class SearchRequestCoroutine(
    private val source: Source,
    private val pageSize: Int,
    private val tags: List<String>,
    private val timeout: Long,
    private val limit: Int?,
    private val filters: List<String>
) {
    suspend fun search(): FetchResult<Any> {
        // No runCatching surrounds this method, so a failed cast or an exception from the request
        // reaches the caller rather than becoming a FailureResult.
        val repo = source.tracker as MediaRepository
        val response = repo.executeRequest(
            repo.requestFactory.invoke(),
            ListingPage(
                code = StringCodec.decodeInt(721),
                cards = filters,
                count = pageSize,
                delay = timeout,
                position = StringCodec.decodeOrDefault("pref_down_fast", "-1.288"),
                tokens = tags,
                limit = limit,
                locale = Locale.getDefault().toString()
            )
        )
        // ApiSuccess passes its value straight through, even when it is null.
        return when (response) {
            is ApiError -> FailureResult(response.error)
            is ApiSuccess -> SuccessResult(response.value)
        }
    }
}
