/*
 * Function whose invoke returns StringCodec.decodeString of "pref_folder_mc"; PrefKeys uses
 * INSTANCE to fill its mcFolder lazy value.
 */
package app.prefs;

import app.location2.StringCodec;

public final /* synthetic */ class McFolderPref extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final McFolderPref INSTANCE = new McFolderPref();

    public McFolderPref() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return StringCodec.decodeString("pref_folder_mc");
    }
}
