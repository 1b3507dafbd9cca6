/*
 * Bridges Play services Tasks into coroutines: a suspending await, a timeout variant, and a
 * Deferred view. await and asDeferred check an already finished task first; otherwise they attach
 * a listener run on DirectExecutor.
 */
package app.location2

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import xg.DirectExecutor

suspend fun <T : Any> Task<T>.awaitWithTimeout(
    timeoutMs: Long,
    onTimeout: (TimeoutCancellationException) -> Unit
): T? = try {
    withTimeout(timeoutMs) { this@awaitWithTimeout.await() }
} catch (e: TimeoutCancellationException) {
    onTimeout(e)
    // Because T is non-null, a null result here means only that the timeout fired.
    null
}

suspend fun <T> Task<T>.await(cancellationTokenSource: CancellationTokenSource? = null): T {
    if (isComplete) {
        // A finished task rethrows its failure before cancellation is checked, so an exception
        // takes precedence over the canceled flag.
        exception?.let { throw it }
        return if (isCanceled) throw CancellationException("audio_resource") else result
    }

    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(
            DirectExecutor,
            ContinuationCompletionListener(continuation)
        )
        // With no token source, cancelling the coroutine ends only the wait; the completion
        // listener stays attached to the task.
        cancellationTokenSource?.let {
            continuation.invokeOnCancellation(CancelTokenAction(it))
        }
    }
}

fun <T> Task<T>.asDeferred(): Deferred<T> {
    val deferred = kotlinx.coroutines.CompletableDeferred<T>()
    if (isComplete) {
        val e = exception
        when {
            e == null -> if (isCanceled) {
                deferred.cancel()
            } else {
                deferred.complete(result)
            }

            else -> deferred.completeExceptionally(e)
        }
    } else {
        addOnCompleteListener(DirectExecutor) { task ->
            val e = task.exception
            when {
                e == null -> if (task.isCanceled) {
                    deferred.cancel()
                } else {
                    deferred.complete(task.result)
                }

                else -> deferred.completeExceptionally(e)
            }
        }
    }
    // Delegating through an anonymous object exposes only Deferred, so callers cannot complete it.
    return object : Deferred<T> by deferred {}
}
