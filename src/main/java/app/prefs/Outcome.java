package app.prefs;

/**
 * What ResultKt.runCatching gives: a SuccessResult with the value or a FailureResult with what
 * was thrown.
 */
public interface Outcome<T> {
}
