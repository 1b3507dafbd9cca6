/*
 * Builds a string by joining fixed CharStrings fragments in a set order.
 */
package app.client;

import util.strings.CharStrings;

public abstract class ConstantsBuilder {
    public static final String build() {
        CharStrings charStrings = CharStrings.INSTANCE;
        // Several fragments appear twice, so reordering, adding or dropping any term changes the
        // returned value.
        return CharStrings.alpha + CharStrings.beta + CharStrings.gamma + CharStrings.alpha + CharStrings.delta + CharStrings.epsilon + CharStrings.zeta + CharStrings.eta + CharStrings.theta + CharStrings.epsilon + CharStrings.gamma + CharStrings.delta + CharStrings.iota + CharStrings.kappa;
    }
}
