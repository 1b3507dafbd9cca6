/*
 * Kotlin default-argument bridges for ConsentSource: each bit set in flags replaces one trailing
 * argument with null before the real call, and a non-null handle is refused.
 */
package app.consent;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class SourceDefaults {
    public static Object acceptRanges$default(ConsentSource source, Context context, int article, List ranges, String cursor, IntCallback callback, Continuation continuation, int flags, Object handle) {
        if (handle != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: acceptRanges");
        }
        // Bit 8 drops the cursor and bit 16 the callback; flags 24 drops both, while flags 0
        // passes everything through.
        return source.acceptRanges(context, article, ranges, (flags & 8) != 0 ? null : cursor, (flags & 16) != 0 ? null : callback, continuation);
    }

    public static Object timestampDesc$default(ConsentSource source, Context context, String accuracy, Continuation continuation, int flags, Object handle) {
        if (handle != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: timestampDesc");
        }
        // Bit 2 replaces accuracy with null.
        return source.timestampDesc(context, (flags & 2) != 0 ? null : accuracy, continuation);
    }
}
