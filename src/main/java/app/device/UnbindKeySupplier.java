package app.device;

import app.location2.StringCodec;

import gi.a_2;
import hi.s_2;

public final class UnbindKeySupplier extends s_2 implements a_2 {
    public static final UnbindKeySupplier INSTANCE = new UnbindKeySupplier();

    public UnbindKeySupplier() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("ds_unbind");
    }
}
