package app.location2;

import ni.c_2;

/**
 * Returns a random element of the codec's character pair, using the default random source.
 */
public final class ConfigMapSupplier extends hi.s_2 implements gi.a_2 {
    public static final ConfigMapSupplier INSTANCE = new ConfigMapSupplier();

    public ConfigMapSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Evaluated once through StringCodec.separator, so the separator is fixed for the process.
        return ni.j_2.i((c_2) StringCodec.charPair.getValue(), li.c_2.a);
    }
}
