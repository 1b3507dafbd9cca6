package app.jobs;

import kotlinx.coroutines.sync.MutexKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MutexProvider extends Lambda implements Function0 {
    public static final MutexProvider instance = new MutexProvider();

    public MutexProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Each call returns a new mutex, created unlocked.
        return kotlinx.coroutines.sync.MutexKt.Mutex(false);
    }
}
