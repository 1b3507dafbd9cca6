/*
 * Holds seven preference key strings. Each is computed by its singleton lambda through
 * StringCodec.decodeString on the first getValue, and then cached for this PrefKeys instance.
 */
package app.prefs;

public final class PrefKeys {
    public final kotlin.Lazy audioFolder = kotlin.LazyKt.lazy(AudioFolderPref.INSTANCE);
    public final kotlin.Lazy mcFolder = kotlin.LazyKt.lazy(McFolderPref.INSTANCE);
    public final kotlin.Lazy info = kotlin.LazyKt.lazy(InfoPref.INSTANCE);
    public final kotlin.Lazy infoRelease = kotlin.LazyKt.lazy(InfoReleasePref.INSTANCE);
    public final kotlin.Lazy infoContact = kotlin.LazyKt.lazy(InfoContactPref.INSTANCE);
    public final kotlin.Lazy maxDown = kotlin.LazyKt.lazy(MaxDownPref.INSTANCE);
    public final kotlin.Lazy initialPage = kotlin.LazyKt.lazy(InitialPagePref.INSTANCE);
}
