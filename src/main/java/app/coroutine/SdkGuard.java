/*
 * Reports whether a blocking mutex task can run on devices below SDK 23. Newer devices return
 * false at once; otherwise a failure inside the task turns the result into false.
 */
package app.coroutine;

import android.os.Build;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;


public abstract class SdkGuard {
    public static final boolean isSupportedSync() {
        if (Build.VERSION.SDK_INT >= 23) return false;
        Object result;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            Mutex mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
            // runBlocking holds the calling thread until MutexLockTask finishes.
            BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new MutexLockTask(mutex, null));
            result = mutex;
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(e);
        }
        // Only a caught throwable produces a Failure, so success returns true.
        return !(result instanceof kotlin.Result.Failure);
    }
}
