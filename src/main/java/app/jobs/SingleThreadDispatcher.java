package app.jobs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SingleThreadDispatcher extends Lambda implements Function0 {
    public static final SingleThreadDispatcher instance = new SingleThreadDispatcher();

    public SingleThreadDispatcher() {
        super(0);
    }

    @Override
    public Object invoke() {
        Dispatchers companion = Dispatchers.INSTANCE;
        // Each call creates a new executor and thread; the caller owns it and must shut it down.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Wraps the executor as a coroutine dispatcher, so work on it runs one task at a time.
        return ExecutorsKt.from(executor);
    }
}
