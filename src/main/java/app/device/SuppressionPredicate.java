package app.device;

import zendenia.mitetra.home.threads.retry.RetryableApiErrors;

import gi.l_2;
import hi.o_2;

public final class SuppressionPredicate extends o_2 implements l_2 {
    public SuppressionPredicate(final RetryableApiErrors helper) {
        super(1, helper, RetryableApiErrors.class, "shouldSuppressException", "shouldSuppressException(Ljava/lang/Throwable;)Z", 0);
    }

    public final Object invoke(final Object throwable) {
        final Throwable throwable1 = (Throwable) throwable;
        return RetryableApiErrors.isRetryable(throwable1);
    }
}
