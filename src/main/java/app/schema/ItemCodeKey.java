package app.schema;

import app.location2.StringCodec;
import hi.s_2;

/**
 * Unlike its siblings, this key is decoded from an int rather than a name.
 */
public final class ItemCodeKey extends s_2 implements gi.a_2 {

    public final static ItemCodeKey INSTANCE = new ItemCodeKey();

    public ItemCodeKey() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeInt(0x9776);
    }
}
