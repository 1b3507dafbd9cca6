/*
 * An ErrorPredicate that rejects every throwable: accepts returns false for any input, including
 * null.
 */
package retry;

import app.base.ErrorPredicate;

public final class NoRetryPolicy implements ErrorPredicate {
    @Override
    public final boolean accepts(Throwable throwable) {
        return false;
    }
}
