package app.error2;

/**
 * Unchecked, so it can be thrown from code that declares no exceptions and still caught as an
 * IllegalStateException.
 */
public final class AbortException extends IllegalStateException {}
