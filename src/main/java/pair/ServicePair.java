/*
 * Immutable holder pairing an ErrorState with a DelegatingWrapper, both set once in the
 * constructor.
 */
package pair;

import app.error.ErrorState;
import app.wrapper.DelegatingWrapper;

public final class ServicePair {
    public final ErrorState first;
    public final DelegatingWrapper second;

    public ServicePair(ErrorState errorState, DelegatingWrapper delegatingWrapper) {
        this.first = errorState;
        this.second = delegatingWrapper;
    }
}
