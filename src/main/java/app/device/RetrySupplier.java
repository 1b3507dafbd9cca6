/*
 * Lazily builds AdIdProvider's executor from ExecutorHelper. It passes the count 1, a predicate
 * bound to the owner's RetryableApiErrors, and shared handler and sink singletons.
 */
package app.device;

import zendenia.mitetra.home.threads.ExceptionSink;
import zendenia.mitetra.home.threads.ExecutorHelper;
import zendenia.mitetra.home.threads.UncaughtHandlerFetcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetrySupplier extends Lambda implements Function0 {
    /**
     * Keeping the owner lets the executor be created only on first use, after its helper field is
     * set.
     */
    public final AdIdProvider $owner;

    public RetrySupplier(final AdIdProvider owner) {
        super(0);
        this.$owner = owner;
    }

    public final Object invoke() {
        return ExecutorHelper.newExecutor(
                1,
                new SuppressionPredicate(this.$owner.helper),
                UncaughtHandlerFetcher.INSTANCE,
                ExceptionSink.INSTANCE
        );
    }
}
