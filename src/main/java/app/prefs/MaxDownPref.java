/*
 * Function whose invoke returns StringCodec.decodeString of "pref_max_down"; PrefKeys uses
 * INSTANCE to fill its maxDown lazy value.
 */
package app.prefs;

import app.location2.StringCodec;

public final /* synthetic */ class MaxDownPref extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final MaxDownPref INSTANCE = new MaxDownPref();

    public MaxDownPref() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return StringCodec.decodeString("pref_max_down");
    }
}
