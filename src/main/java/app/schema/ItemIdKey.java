package app.schema;

import app.location2.StringCodec;
import hi.s_2;

/**
 * Supplies the decoded "item_id" key through invoke, one shared instance.
 */
public final class ItemIdKey extends s_2 implements gi.a_2 {

    public final static ItemIdKey INSTANCE = new ItemIdKey();

    public ItemIdKey() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("item_id");
    }
}
