package app.retry;

import app.base.ErrorPredicate;

/** Rejects every error. */
public final class NeverRetry implements ErrorPredicate {

    /**
     * Returning false for every error means a retry loop given this predicate stops after the
     * first failure.
     */
    @Override
    public final boolean accepts(Throwable error) {
        return false;
    }
}
