/*
 * Zero-argument function passing a fixed integer to StringCodec.decodeInt on each call.
 */
package app.schema;

import app.location2.StringCodec;
import kotlin.jvm.internal.Lambda;

public final class ItemCodeKey extends Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * Shared singleton instance.
     */
    public final static ItemCodeKey INSTANCE = new ItemCodeKey();

    public ItemCodeKey() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeInt(0x9776);
    }
}
