/*
 * Supplies the other decoded string passed to ServiceBinder, evaluated once through AdIdProvider's
 * Lazy.
 */
package app.device;

import app.location2.StringCodec;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnbindKeySupplier extends Lambda implements Function0 {
    public static final UnbindKeySupplier INSTANCE = new UnbindKeySupplier();

    public UnbindKeySupplier() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("ds_unbind");
    }
}
