package connectivity;

import app.conversion.ConversionConfig;

import functions.OneArgFunction;

/**
 * Stores a ConversionConfig as a one-argument function dependency.
 */
public final class DependencyHolder implements Dependency {

    public final OneArgFunction dependency;

    public DependencyHolder(ConversionConfig dependency) {
        this.dependency = dependency;
    }
}
