/*
 * Supplies the decoded string that AdIdProvider uses as the binder descriptor, computed once
 * through its Lazy.
 */
package app.device;

import app.location2.StringCodec;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceNameSupplier extends Lambda implements Function0 {
    public static final DeviceNameSupplier INSTANCE = new DeviceNameSupplier();

    public DeviceNameSupplier() {
        super(0);
    }

    public final Object invoke() {
        return StringCodec.decodeString("device_name");
    }
}
