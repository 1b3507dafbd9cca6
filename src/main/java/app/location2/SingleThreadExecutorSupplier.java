package app.location2;

import java.util.concurrent.Executors;

public final class SingleThreadExecutorSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * A shared instance; each invoke still creates a new single-thread executor.
     */
    public static final SingleThreadExecutorSupplier INSTANCE = new SingleThreadExecutorSupplier();

    public SingleThreadExecutorSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The caller owns the executor and must shut it down.
        return Executors.newSingleThreadExecutor();
    }
}
