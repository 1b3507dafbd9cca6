/*
 * Singleton function that returns getExpiresAt of the given ScanStateBase; unlike ChainedMapper it
 * has no null check, so a null argument throws NullPointerException.
 */
package app.mapper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import scan.state.ScanStateBase;

public final class ValueSelector extends Lambda implements Function1 {
    public static final ValueSelector INSTANCE = new ValueSelector();

    public ValueSelector() {
        super(1);
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        return ((ScanStateBase) obj).getExpiresAt();
    }
}
