package app.schema;

import app.location2.StringCodec;
import hi.s_2;

/**
 * Supplies the decoded "item_category" key through invoke, one shared instance.
 */
public final class ItemCategoryKey extends s_2 implements gi.a_2 {

    public final static ItemCategoryKey INSTANCE = new ItemCategoryKey();

    public ItemCategoryKey() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("item_category");
    }
}
