// Stand-in for the data-collection SDK's error formatter (app.connectivity.ErrorFormatter), which
// CrashReporter uses and the repo lacks: format gives the throwable's cause chain, one
// "class: message" per throwable, joined by the lazily made separator.
package app.connectivity;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ErrorFormatter {
    public static final Lazy formatter = LazyKt.lazy(() -> " <- ");

    public static String format(Throwable error) {
        StringBuilder chain = new StringBuilder(String.valueOf(error));
        for (Throwable cause = error.getCause(); cause != null && cause != error; cause = cause.getCause()) {
            chain.append(formatter.getValue()).append(cause);
        }
        return chain.toString();
    }
}
