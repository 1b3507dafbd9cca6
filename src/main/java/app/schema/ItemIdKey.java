/*
 * Zero-argument function returning StringCodec.decodeString("item_id") on each call.
 */
package app.schema;

import app.location2.StringCodec;
import kotlin.jvm.internal.Lambda;

public final class ItemIdKey extends Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * Shared singleton instance.
     */
    public final static ItemIdKey INSTANCE = new ItemIdKey();

    public ItemIdKey() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("item_id");
    }
}
