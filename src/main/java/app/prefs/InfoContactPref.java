package app.prefs;

import app.location2.StringCodec;

/**
 * Lazy provider of the info contact preference key string.
 */
public final /* synthetic */ class InfoContactPref extends hi.s_2 implements gi.a_2 {

    public static final InfoContactPref INSTANCE = new InfoContactPref();

    public InfoContactPref() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return StringCodec.decodeString("pref_info_contact");
    }
}
