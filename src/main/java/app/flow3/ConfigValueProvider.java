/*
 * Supplies a conversion intent on demand: each invoke() calls
 * ConversionIntents.createConversionIntent with the owner of the captured config and the fixed
 * code 1240.
 */
package app.flow3;

import app.conversion.ConversionIntents;
import kotlin.jvm.internal.Lambda;

public final class ConfigValueProvider extends Lambda implements kotlin.jvm.functions.Function0 {

    public final ConversionConfig config;

    public ConfigValueProvider(ConversionConfig config) {
        // Arity 0, matching Function0, so invoke() takes no arguments.
        super(0);
        this.config = config;
    }

    public final Object invoke() {
        return ConversionIntents.createConversionIntent(this.config.owner, 1240);
    }
}
