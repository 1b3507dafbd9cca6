/*
 * Dependency wrapping a zero-argument Kotlin function, which it keeps unchanged in provider.
 */
package connectivity;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Dependency {

    public final Function0 provider;

    public ValueSupplier(Function0 provider) {
        this.provider = provider;
    }
}
