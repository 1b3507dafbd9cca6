package app.location2;

import threading.HandlerThreadFactory;

/**
 * Supplies the looper of a new handler thread whose exceptions pass through the provider's
 * suppression predicate.
 */
public final class LooperSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final LocationProvider provider;

    public LooperSupplier(LocationProvider locationProvider) {
        super(0);
        this.provider = locationProvider;
    }

    @Override
    public final Object invoke() {
        // Each call starts a new thread; cache the result to avoid leaking threads.
        return HandlerThreadFactory.create(new SuppressionPredicate(this.provider.lock)).getLooper();
    }
}
