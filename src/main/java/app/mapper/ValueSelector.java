package app.mapper;

import functions.Function1;

import runtime.LambdaBase;

import scan.state.ScanStateBase;

/**
 * Stateless selector that maps a state to its getExpiresAt value.
 */
public final class ValueSelector extends LambdaBase implements Function1 {
    public static final ValueSelector INSTANCE = new ValueSelector();

    public ValueSelector() {
        super(1);
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        return ((ScanStateBase) obj).getExpiresAt();
    }
}
