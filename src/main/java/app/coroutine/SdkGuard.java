package app.coroutine;

import android.os.Build;

import kotlinx.coroutines.j_2;
import kotlinx.coroutines.sync.b_2;
import kotlinx.coroutines.sync.d_2;

import results.Result;
import results.ResultFailure;

public abstract class SdkGuard {
    public static final boolean isSupportedSync() {
        if (Build.VERSION.SDK_INT >= 23) return false;
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            b_2 mutex = d_2.b(false, 1, null);
            j_2.f(null, new MutexLockTask(mutex, null), 1, null);
            result = Result.create(mutex);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = Result.create(ResultFailure.createFailure(e));
        }
        return Result.isSuccess(result);
    }
}
