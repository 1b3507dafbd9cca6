/*
 * Zero-argument function returning StringCodec.decodeString("item_category") on each call.
 */
package app.schema;

import app.location2.StringCodec;
import kotlin.jvm.internal.Lambda;

public final class ItemCategoryKey extends Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * Shared singleton, so callers need not create new instances.
     */
    public final static ItemCategoryKey INSTANCE = new ItemCategoryKey();

    public ItemCategoryKey() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("item_category");
    }
}
