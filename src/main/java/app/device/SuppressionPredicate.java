/*
 * Adapts RetryableApiErrors into a Kotlin one-argument function that tells whether a throwable is
 * retryable.
 */
package app.device;

import zendenia.mitetra.home.threads.retry.RetryableApiErrors;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuppressionPredicate extends FunctionReferenceImpl implements Function1 {
    public SuppressionPredicate(final RetryableApiErrors helper) {
        // The receiver and signature passed to super only describe the reference; invoke does not
        // use the bound helper.
        super(1, helper, RetryableApiErrors.class, "shouldSuppressException", "shouldSuppressException(Ljava/lang/Throwable;)Z", 0);
    }

    public final Object invoke(final Object throwable) {
        final Throwable throwable1 = (Throwable) throwable;
        // A non-Throwable argument fails the cast with ClassCastException. The boolean result is
        // returned boxed, as Function1 requires.
        return RetryableApiErrors.isRetryable(throwable1);
    }
}
