/*
 * Zero-argument function returning StringCodec.decodeString("item_name") on each call.
 */
package app.schema;

import app.location2.StringCodec;
import kotlin.jvm.internal.Lambda;

public final class ItemNameKey extends Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * Shared singleton instance.
     */
    public final static ItemNameKey INSTANCE = new ItemNameKey();

    public ItemNameKey() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("item_name");
    }
}
