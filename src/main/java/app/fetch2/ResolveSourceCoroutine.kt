/*
 * Resolves a Source into an OutputEntity by running one request on its tracker as a
 * MediaRepository and building a snapshot from a successful payload with the source's video
 * format; runCatching turns any exception into the returned fetch result.
 */
package app.fetch2

import app.config3.MediaRepository
import app.errors.EmptyResultException
import app.model.OutputEntity
import app.prefs.FailureResult
import app.prefs.SuccessResult
import app.prefs.getOrThrow
import app.prefs.toFetchResult
import app.settings.IntKey
import app.location2.StringCodec
import zendenia.mitetra.home.delegated.ApiError
import zendenia.mitetra.home.delegated.ApiSuccess
import usage.UsageSnapshots

class ResolveSourceCoroutine(
    private val input: Source
) {
    suspend fun resolve() = runCatching {
        // A tracker that is not a MediaRepository throws here and also ends as a failure result.
        val repo = input.tracker as MediaRepository
        val rawData = repo.executeRequest(
            repo.requestFactory.invoke(),
            IntKey(StringCodec.decodeInt(721))
        )

        val result = when (rawData) {
            is ApiError -> FailureResult(rawData.error)
            is ApiSuccess -> SuccessResult(rawData.value?.let {
                UsageSnapshots.buildSnapshot(it, input.videoFormat)
            })
        }
        // A failed response throws from getOrThrow, and a null payload throws
        // EmptyResultException; runCatching catches both.
        val snapshot: OutputEntity = result.getOrThrow() ?: throw EmptyResultException()
        snapshot
    }.toFetchResult()
}
