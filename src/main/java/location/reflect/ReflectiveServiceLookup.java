/*
 * Zero-argument function that looks up a static method on LocationServices by the name in the
 * client's config partI, with a single Context parameter, and calls it with the client's context.
 * LocationClient stores the result in its serviceInstance lazy and uses it as the receiver for all
 * its reflective service calls.
 */
package location.reflect;

import android.content.Context;

import com.google.android.gms.location.LocationServices;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReflectiveServiceLookup extends Lambda implements Function0 {
    public final LocationClient client;

    public ReflectiveServiceLookup(LocationClient locationClient) {
        super(0);
        this.client = locationClient;
    }

    @Override // functions.Producer
    public final Object invoke() {
        try {
            String str = (String) this.client.config.partI.getValue();
            Method declaredMethod = LocationServices.class.getDeclaredMethod(str, Context.class);
            // The receiver is null because the method is expected to be static; if the name
            // matched an instance method, Method.invoke would throw NullPointerException.
            return declaredMethod.invoke(null, this.client.context);
        } catch (Throwable thrown) {
            // Errors are rethrown unchanged, so the Kotlin lazy stays uninitialized and runs this
            // lookup again on its next access.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
