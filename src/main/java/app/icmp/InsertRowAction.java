/*
 * Wraps one content provider insert as a Kotlin one-argument function. Given a
 * ContentProviderClient, it inserts the stored values at the stored URI and returns the Uri the
 * client gives back.
 */
package app.icmp;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InsertRowAction extends Lambda implements Function1 {
    public final Uri uri;
    public final ContentValues values;

    public InsertRowAction(Uri uri, ContentValues values) {
        // Arity 1 matches the single client argument of invoke.
        super(1);
        this.uri = uri;
        this.values = values;
    }

    @Override
    public final Object invoke(Object p1) {
        try {
            ContentProviderClient client = (ContentProviderClient) p1;
            // A null client yields null and performs no insert. Any thrown error, checked or not,
            // including a ClassCastException from a wrong argument type, is rethrown unchanged.
            return client == null ? null : client.insert(this.uri, this.values);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions such as RemoteException on without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
