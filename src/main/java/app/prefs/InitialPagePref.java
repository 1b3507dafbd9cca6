/*
 * Function whose invoke returns StringCodec.decodeString of "pref_initial_page"; PrefKeys uses
 * INSTANCE to fill its initialPage lazy value.
 */
package app.prefs;

import app.location2.StringCodec;

public final /* synthetic */ class InitialPagePref extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final InitialPagePref INSTANCE = new InitialPagePref();

    public InitialPagePref() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return StringCodec.decodeString("pref_initial_page");
    }
}
