package app.schema;

import app.location2.StringCodec;
import hi.s_2;

/**
 * Supplies the decoded "item_order" key through invoke, one shared instance.
 */
public final class ItemOrderKey extends s_2 implements gi.a_2 {

    public final static ItemOrderKey INSTANCE = new ItemOrderKey();

    public ItemOrderKey() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("item_order");
    }
}
