package app.device;

import app.location2.StringCodec;

import gi.a_2;
import hi.s_2;

public final class DeviceNameSupplier extends s_2 implements a_2 {
    public static final DeviceNameSupplier INSTANCE = new DeviceNameSupplier();

    public DeviceNameSupplier() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("device_name");
    }
}
