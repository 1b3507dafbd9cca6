package zendenia.mitetra.home.network.settings.keys;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.location2.StringCodec;

/**
 * Lazy initializer supplying the default key of {@link PlayerRateSetting}.
 *
 * @see  PlayerRateSetting
 */
public final class PlayerRateKey extends Lambda implements Function0 {

    /** Shared instance of this initializer. */
    public static final PlayerRateKey INSTANCE = new PlayerRateKey();


    public PlayerRateKey() {
        // The arity is 0 because invoke() takes no arguments.
        super(/* arity */0);
    }


    /**
     * Supplies the default key of {@link PlayerRateSetting}.
     *
     * @return The decoded "player_rate" key.
     *
     * @see  PlayerRateSetting
     */
    @Override // = Supplier.invoke()
    public final Object invoke() {
        // This runs only once, through the Lazy in PlayerRateSetting; after that the decoded value
        // is cached.
        return StringCodec.decodeString("player_rate");
    }
}
