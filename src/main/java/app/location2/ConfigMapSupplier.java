package app.location2;

import kotlin.ranges.CharRange;

/**
 * Returns a random element of the codec's character pair, using the default random source.
 */
public final class ConfigMapSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ConfigMapSupplier INSTANCE = new ConfigMapSupplier();

    public ConfigMapSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Evaluated once through StringCodec.separator, so the separator is fixed for the process.
        return kotlin.ranges.RangesKt.random((CharRange) StringCodec.charPair.getValue(), kotlin.random.Random.Default);
    }
}
