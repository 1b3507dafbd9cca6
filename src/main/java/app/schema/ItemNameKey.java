package app.schema;

import app.location2.StringCodec;
import hi.s_2;

/**
 * Supplies the decoded "item_name" key through invoke, one shared instance.
 */
public final class ItemNameKey extends s_2 implements gi.a_2 {

    public final static ItemNameKey INSTANCE = new ItemNameKey();

    public ItemNameKey() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("item_name");
    }
}
