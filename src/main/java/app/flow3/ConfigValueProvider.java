package app.flow3;

import app.conversion.ConversionIntents;
import hi.s_2;

/**
 * Builds a conversion intent for the config's owner each time it is invoked.
 */
public final class ConfigValueProvider extends s_2 implements gi.a_2 {

    public final ConversionConfig config;

    public ConfigValueProvider(ConversionConfig config) {
        super(0);
        this.config = config;
    }

    public final Object invoke() {
        // The code 1240 is passed unchanged into every intent built here.
        return ConversionIntents.createConversionIntent(this.config.owner, 1240);
    }
}
