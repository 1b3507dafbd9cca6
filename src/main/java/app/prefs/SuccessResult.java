/*
 * Successful Outcome that holds the value passed through by ResultKt.runCatching.
 */
package app.prefs;

public final class SuccessResult implements Outcome {
    public final Object value;

    public SuccessResult(Object obj) {
        this.value = obj;
    }
}
