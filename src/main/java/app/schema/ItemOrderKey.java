/*
 * Zero-argument function returning StringCodec.decodeString("item_order") on each call.
 */
package app.schema;

import app.location2.StringCodec;
import kotlin.jvm.internal.Lambda;

public final class ItemOrderKey extends Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * Shared singleton instance.
     */
    public final static ItemOrderKey INSTANCE = new ItemOrderKey();

    public ItemOrderKey() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("item_order");
    }
}
