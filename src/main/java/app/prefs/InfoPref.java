/*
 * Function whose invoke returns StringCodec.decodeString of "pref_info"; PrefKeys uses INSTANCE to
 * fill its info lazy value.
 */
package app.prefs;

import app.location2.StringCodec;

public final /* synthetic */ class InfoPref extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final InfoPref INSTANCE = new InfoPref();

    public InfoPref() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return StringCodec.decodeString("pref_info");
    }
}
