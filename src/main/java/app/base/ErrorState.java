/*
 * One immutable failure report: the throwable plus two flags fixed at construction, so a report
 * never changes after it is built.
 */
package app.base;

/**
 * One reported failure: the throwable, and whether the error policy took it as fatal and handled.
 */
public final class ErrorState {
    public final Throwable error;
    public final boolean fatal;
    public final boolean handled;

    public ErrorState(Throwable error, boolean fatal, boolean handled) {
        this.error = error;
        this.fatal = fatal;
        this.handled = handled;
    }
}
