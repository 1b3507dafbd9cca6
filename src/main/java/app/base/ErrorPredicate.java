/*
 * A single-method test, usable as a lambda, that decides for one throwable.
 */
package app.base;

/**
 * The error policy of ExceptionHandlers: whether a throwable is taken (reported and rethrown).
 */
public interface ErrorPredicate {
    boolean accepts(Throwable throwable);
}
