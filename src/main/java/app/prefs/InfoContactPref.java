/*
 * Function whose invoke returns StringCodec.decodeString of "pref_info_contact"; PrefKeys uses
 * INSTANCE to fill its infoContact lazy value.
 */
package app.prefs;

import app.location2.StringCodec;

public final /* synthetic */ class InfoContactPref extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final InfoContactPref INSTANCE = new InfoContactPref();

    public InfoContactPref() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return StringCodec.decodeString("pref_info_contact");
    }
}
