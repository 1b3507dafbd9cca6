/*
 * Zero-argument function returning StringCodec.decodeString("del_input") each time it is invoked.
 */
package app.schema;

import app.location2.StringCodec;
import kotlin.jvm.internal.Lambda;

public final class DelInputKey extends Lambda implements kotlin.jvm.functions.Function0 {
    public final static int UNSET_INDEX;

    static {
        UNSET_INDEX = 0;
        // The created instance is not stored.
        new DelInputKey();
    }

    public DelInputKey() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("del_input");
    }
}
