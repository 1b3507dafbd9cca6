package zendenia.mitetra.home.network.settings.keys;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.location2.StringCodec;

/**
 * Lazy initializer supplying the default key of {@link PlayOnPageSetting}.
 *
 * @see  PlayOnPageSetting
 */
public final class PlayOnPageKey extends Lambda implements Function0 {

    /** Shared instance of this initializer. */
    public static final PlayOnPageKey INSTANCE = new PlayOnPageKey();


    public PlayOnPageKey() {
        // The arity is 0 because invoke() takes no arguments.
        super(/* arity */0);
    }


    /**
     * Supplies the default key of {@link PlayOnPageSetting}.
     *
     * @return The decoded "pref_play_on_page" key.
     *
     * @see  PlayOnPageSetting
     */
    @Override // = Supplier.invoke()
    public final Object invoke() {
        // This runs only once, through the Lazy in PlayOnPageSetting; after that the decoded value
        // is cached.
        return StringCodec.decodeString("pref_play_on_page");
    }
}
