/*
 * Supplies one of the two decoded strings passed to ServiceBinder, evaluated once through
 * AdIdProvider's Lazy.
 */
package app.device;

import app.location2.StringCodec;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EncryptRateSupplier extends Lambda implements Function0 {
    public static final EncryptRateSupplier INSTANCE = new EncryptRateSupplier();

    public EncryptRateSupplier() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("encrypt_rate");
    }
}
