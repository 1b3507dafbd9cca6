/*
 * Runs one HTTP call as a suspending operation and wraps the outcome in a RequestResult. invoke
 * times the fetch and turns any exception into RequestFailure. fetch enqueues the call with
 * ResponseCallback, suspends until it resumes, and closes the response after buildResponse reads
 * it.
 */
package request.fetch

import zendenia.mitetra.home.delegated.RequestFailure
import zendenia.mitetra.home.delegated.RequestResult
import zendenia.mitetra.home.delegated.RequestSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import sj.HttpClient
import sj.HttpRequest
import sj.HttpResponse

class RequestCoroutine(
    private val name: String,
    private val timeoutProvider: () -> Long,
    private val parser: (String) -> String,
    private val client: HttpClient,
    private val request: HttpRequest
) {
    suspend operator fun invoke(scope: CoroutineScope): RequestResult {
        val startTime = System.currentTimeMillis()
        val elapsedStart = System.currentTimeMillis()
        val result = runCatching { fetch(startTime) }
        // Elapsed time is taken before the cancellation check
        val elapsed = System.currentTimeMillis() - elapsedStart
        // ensureActive throws CancellationException if the scope was cancelled, so a cancelled
        // scope gets no result, even a successful one.
        scope.ensureActive()
        return result.getOrElse {
            RequestFailure(
                timeoutProvider(),
                it,
                startTime,
                name,
                elapsed
            )
        }
    }

    private suspend fun fetch(startTime: Long): RequestResult {
        val requestStart = System.currentTimeMillis()
        val call = client.newCall(request)
        val response = suspendCancellableCoroutine<HttpResponse> { continuation ->
            continuation.invokeOnCancellation(CallCancellationHandler(call))
            call.enqueue(ResponseCallback(continuation))
        }
        val duration = System.currentTimeMillis() - requestStart
        // use closes the response after buildResponse has read the body, also when reading throws.
        response.use { resp ->
            return buildResponse(resp, startTime, duration)
        }
    }

    private fun buildResponse(response: HttpResponse, startTime: Long, duration: Long): RequestResult {
        // The body is read once before the status check; with no body, a failure falls back to
        // response.message().
        val raw = response.body()?.string()
        return if (response.isSuccessful()) {
            // parser runs only on a non-null body; duration covers only the network wait, not body
            // reading.
            RequestSuccess(
                raw?.let(parser),
                timeoutProvider(),
                startTime,
                name,
                duration,
                emptySet()
            )
        } else {
            RequestFailure(
                timeoutProvider(),
                Throwable(raw ?: response.message()),
                startTime,
                name,
                duration
            )
        }
    }
}
