/*
 * Converts a raw Kotlin result value into a SuccessResult or a FailureResult, and reads the value
 * or the error back out.
 */
package app.prefs;

public abstract class ResultKt {
    public static final Outcome runCatching(Object value) {
        Outcome outcome;
        try {
            // throwOnFailure throws the stored exception when value is a Kotlin Result failure,
            // and the catch turns that into a FailureResult.
            kotlin.ResultKt.throwOnFailure(value);
            outcome = new SuccessResult(value);
        } catch (Throwable th) {
            outcome = new FailureResult(th);
        }
        return outcome;
    }

    /**
     * A null return means either a failure or a success that holds null. An Outcome of any other
     * class throws NoWhenBranchMatchedException.
     */
    public static final Object getOrNull(Outcome result) {
        SuccessResult successResult = null;
        if (result instanceof FailureResult) {
            successResult = null;
        } else if (result instanceof SuccessResult) {
            successResult = (SuccessResult) result;
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }

        return successResult != null ? successResult.value : null;
    }

    public static final Object getOrThrow(Outcome result) {
        if (result instanceof FailureResult) {
            // sneakyThrow throws the stored error itself, whether it is checked or not; its
            // RuntimeException return type only lets this line compile as a throw.
            throw ResultKt.<RuntimeException>sneakyThrow(((FailureResult) result).error);
        } else if (result instanceof SuccessResult) {
            return ((SuccessResult) result).value;
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
