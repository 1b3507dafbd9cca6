package app.prefs;

import app.location2.StringCodec;

/**
 * Lazy provider of the audio folder preference key string.
 */
public final /* synthetic */ class AudioFolderPref extends hi.s_2 implements gi.a_2 {

    public static final AudioFolderPref INSTANCE = new AudioFolderPref();

    public AudioFolderPref() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return StringCodec.decodeString("pref_folder_audio");
    }
}
