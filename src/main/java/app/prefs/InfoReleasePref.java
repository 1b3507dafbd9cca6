/*
 * Function whose invoke returns StringCodec.decodeString of "pref_info_release"; PrefKeys uses
 * INSTANCE to fill its infoRelease lazy value.
 */
package app.prefs;

import app.location2.StringCodec;

public final /* synthetic */ class InfoReleasePref extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final InfoReleasePref INSTANCE = new InfoReleasePref();

    public InfoReleasePref() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return StringCodec.decodeString("pref_info_release");
    }
}
