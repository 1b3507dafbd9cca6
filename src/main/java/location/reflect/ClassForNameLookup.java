/*
 * Zero-argument function that resolves a class by the name held in the client's config partN
 * entry. LocationClient uses it as the initializer of its lazy serviceClass, so the lookup runs at
 * most once after it succeeds.
 */
package location.reflect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClassForNameLookup extends Lambda implements Function0 {
    public final LocationClient client;

    public ClassForNameLookup(LocationClient locationClient) {
        super(0);
        this.client = locationClient;
    }

    @Override // functions.Producer
    public final Object invoke() {
        try {
            String str = (String) this.client.config.partN.getValue();
            // Class.forName also initializes the class it loads, using the caller's class loader.
            return Class.forName(str);
        } catch (Throwable thrown) {
            // Any failure, such as ClassNotFoundException, reaches whoever reads the lazy value
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
