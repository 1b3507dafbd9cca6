package connectivity;

import functions.Supplier;

/**
 * Wraps a supplier so it can be passed wherever a Dependency is expected.
 */
public final class ValueSupplier implements Dependency {

    public final Supplier provider;

    public ValueSupplier(Supplier provider) {
        this.provider = provider;
    }
}
