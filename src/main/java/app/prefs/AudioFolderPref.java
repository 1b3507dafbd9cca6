/*
 * Function whose invoke returns StringCodec.decodeString of "pref_folder_audio"; PrefKeys uses the
 * shared INSTANCE to fill its audioFolder lazy value.
 */
package app.prefs;

import app.location2.StringCodec;

public final /* synthetic */ class AudioFolderPref extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final AudioFolderPref INSTANCE = new AudioFolderPref();

    public AudioFolderPref() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return StringCodec.decodeString("pref_folder_audio");
    }
}
