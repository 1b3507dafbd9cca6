package app.device;

import app.location2.StringCodec;

import gi.a_2;
import hi.s_2;

public final class EncryptRateSupplier extends s_2 implements a_2 {
    public static final EncryptRateSupplier INSTANCE = new EncryptRateSupplier();

    public EncryptRateSupplier() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("encrypt_rate");
    }
}
