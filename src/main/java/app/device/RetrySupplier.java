package app.device;

import zendenia.mitetra.home.threads.ExceptionSink;
import zendenia.mitetra.home.threads.ExecutorHelper;
import zendenia.mitetra.home.threads.UncaughtHandlerFetcher;

import gi.a_2;
import hi.s_2;

public final class RetrySupplier extends s_2 implements a_2 {
    public final AdIdProvider $owner;

    public RetrySupplier(final AdIdProvider owner) {
        super(0);
        this.$owner = owner;
    }

    public final Object invoke() {
        return ExecutorHelper.create(
                1,
                new SuppressionPredicate(this.$owner.helper),
                UncaughtHandlerFetcher.INSTANCE,
                ExceptionSink.INSTANCE
        );
    }
}
