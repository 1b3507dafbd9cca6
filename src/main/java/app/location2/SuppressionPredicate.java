package app.location2;

import zendenia.mitetra.home.threads.retry.RetryableApiErrors;

/**
 * Adapts RetryableApiErrors.shouldSuppressException to a one-argument function for handler-thread
 * error filtering.
 */
public final class SuppressionPredicate extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public SuppressionPredicate(RetryableApiErrors retryableApiErrors) {
        super(1, retryableApiErrors, RetryableApiErrors.class, "shouldSuppressException", "shouldSuppressException(Ljava/lang/Throwable;)Z", 0);
    }

    @Override
    public final Object invoke(Object o) {
        // A non-Throwable argument fails here with ClassCastException.
        Throwable throwable = (Throwable) o;
        ((RetryableApiErrors) this.receiver).getClass();
        // Static call; the bound receiver is read only for the null check above.
        return RetryableApiErrors.isRetryable(throwable);
    }
}
