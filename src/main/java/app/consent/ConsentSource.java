/*
 * Declares suspend-style operations in Java form: each takes a trailing Continuation and returns
 * either its result or a suspension marker as Object.
 */
package app.consent;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ConsentSource {
    Object acceptRanges(Context context, int article, List ranges, String accuracy, IntCallback callback, Continuation continuation);

    Object fetchInfo(Context context, Continuation continuation);

    Object timestampDesc(Context context, String accuracy, Continuation continuation);
}
