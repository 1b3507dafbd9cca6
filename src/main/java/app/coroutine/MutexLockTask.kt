/*
 * A suspend function object whose invocation suspends until the given mutex is free, then returns
 * still holding it. The lock remains held after invoke returns, so whoever runs it must later call
 * unlock.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * The block that SdkGuard runs in runBlocking: it takes the lock of the mutex it is given. The
 * second argument is the completion that a compiled suspend lambda is made with; a fresh start
 * passes null.
 */
class MutexLockTask(private val mutex: Mutex, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mutex.lock()
    }
}
