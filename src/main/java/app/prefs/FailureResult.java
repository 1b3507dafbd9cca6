/*
 * Failed Outcome that holds the Throwable caught by ResultKt.runCatching.
 */
package app.prefs;

public final class FailureResult implements Outcome {
    public final Throwable error;

    public FailureResult(Throwable th) {
        this.error = th;
    }
}
