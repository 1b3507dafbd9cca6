/*
 * Shared singleton that is both a BaseFeature, built with argument 0, and a
 * DelegatedResetStatement, adding no state or behaviour of its own.
 */
package app.lambda;

import app.connectivity.DelegatedResetStatement;

import app.network.BaseFeature;

public final class ConstantLambda extends BaseFeature implements DelegatedResetStatement {
    public static final ConstantLambda INSTANCE = new ConstantLambda();

    public ConstantLambda() {
        super(0);
    }
}
