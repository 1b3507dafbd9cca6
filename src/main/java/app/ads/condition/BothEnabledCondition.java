/*
 * Supplies a Boolean that is true only when both the support probe and the class probe report
 * true, with a shared instance kept in a static field.
 */
package app.ads.condition;

import app.fetch.ProbeRegistry;

import function.Supplier;

import lambda.LambdaBase;

public final class BothEnabledCondition extends LambdaBase implements Supplier {

    public static final BothEnabledCondition instance = new BothEnabledCondition();

    public BothEnabledCondition() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each probe value is cast to Boolean and unboxed, and && skips the class probe when the
        // support probe is false.
        return (Boolean) ProbeRegistry.supportProbe.getValue() && (Boolean) ProbeRegistry.classProbe.getValue();
    }
}
