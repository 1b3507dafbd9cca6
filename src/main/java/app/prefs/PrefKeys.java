package app.prefs;

/**
 * Each key string is decoded only on first access and then cached.
 */
public final class PrefKeys {
    public final vh.k_2 audioFolder = vh.l_2.a(AudioFolderPref.INSTANCE);
    public final vh.k_2 mcFolder = vh.l_2.a(McFolderPref.INSTANCE);
    public final vh.k_2 info = vh.l_2.a(InfoPref.INSTANCE);
    public final vh.k_2 infoRelease = vh.l_2.a(InfoReleasePref.INSTANCE);
    public final vh.k_2 infoContact = vh.l_2.a(InfoContactPref.INSTANCE);
    public final vh.k_2 maxDown = vh.l_2.a(MaxDownPref.INSTANCE);
    public final vh.k_2 initialPage = vh.l_2.a(InitialPagePref.INSTANCE);
}
