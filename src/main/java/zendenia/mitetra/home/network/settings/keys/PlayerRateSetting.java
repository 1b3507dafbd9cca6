package zendenia.mitetra.home.network.settings.keys;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A preference key holding a key value and an enabled flag, with a lazily decoded default key.
 */
public final class PlayerRateSetting extends PreferenceKey {
    /**
     * Lazily decoded default key, supplied by {@link PlayerRateKey}.
     */
    public static final Lazy DEFAULT_KEY = LazyKt.lazy(PlayerRateKey.INSTANCE);

    /** Preference key value. */
    public final String key;

    /** Preference enabled flag. */
    public final boolean enabled;


    /**
     * Creates a new preference key.
     *
     * @param key     Preference key.
     * @param enabled Preference value.
     */
    public PlayerRateSetting(String key, boolean enabled) {
        // The argument passed to the PreferenceKey constructor is ignored there.
        super(0);
        this.key = key;
        this.enabled = enabled;
    }


    /* *****************************************************************
     *                          Getter and Setter
     * *****************************************************************/

    /**
     * Retrieves {@link #key}.
     *
     * @return Preference key value.
     *
     * @see  #key
     */
    @Override // = PreferenceKey.getKey()
    public final String getKey() {
        return this.key;
    }

    /**
     * Retrieves {@link #DEFAULT_KEY}.
     *
     * @return Default preference key.
     *
     * @see  #DEFAULT_KEY
     */
    @Override // = PreferenceKey.getDefaultKey()
    public final String getDefaultKey() {
        // The first call decodes the key through PlayerRateKey, and later calls return the cached
        // string. The cast holds because invoke() returns a String.
        return (String) DEFAULT_KEY.getValue();
    }


    /* *****************************************************************
     *                      Equality and Object Hex
     * *****************************************************************/

    /**
     * Compares this object with the specified object for equality. Two objects are equals if their
     * enabled and key are equals.
     *
     * @return {@code true} if this object is the same as the obj argument; {@code false} otherwise.
     *
     * @see  #key
     * @see  #enabled
     * @see  #hashCode()
     */
    @Override // = Object.equals()
    public final boolean equals(Object obj) {
        // A true value means that this PlayerRateSetting is the same as the Object obj.
        if (this == obj) {
            return true;
        }

        // A false value means that the specified Object obj cannot be instance of PlayerRateSetting.
        if (!(obj instanceof PlayerRateSetting)) {
            return false;
        }

        // Cast obj to a PlayerRateSetting class and stores the result into the newly initialized
        // PlayerRateSetting.
        PlayerRateSetting playerRateSetting = (PlayerRateSetting) obj;

        // A false value means that the keys differ.
        if (!Intrinsics.areEqual(this.key, playerRateSetting.key)) {
            // Objects.areEqual accepts null keys, so two settings whose keys are both null compare
            // equal on the key.
            return false;
        }

        // The enabled flag is part of equality, so the same key with a different flag is not
        // equal.
        if (this.enabled != playerRateSetting.enabled) {
            return false;
        }

        // Returns true value means that this PlayerRateSetting is equals to the Object obj.
        return true;

    }

    /**
     * Returns a hash code value for the object, equals to the hash code value of
     * {@link PlayerRateSetting#key} multiplied by 31 plus 1 if {@link PlayerRateSetting#enabled}.
     *
     * @return A hash code value for the object, equals to the hash code value of
     * {@link PlayerRateSetting#key} multiplied by 31 plus 1 if {@link PlayerRateSetting#enabled}.
     *
     * @see  #equals(Object)
     */
    @Override // = Object.hashCode()
    public final int hashCode() {
        // For example, key "a" (hash 97) with enabled true gives 97 * 31 + 1 = 3008. This is
        // consistent with equals, which also compares key and enabled. It dereferences key, so it
        // throws when key is null.
        return ((this.key.hashCode() * 31) + (this.enabled ? 1 : 0));
    }

    /**
     * Returns a string representation of the object.
     *
     * @return A string representation of the object.
     */
    @Override // = Object.toString()
    public final String toString() {
        // Object.toString() is used, so the key and flag do not appear in the output.
        return super.toString();
    }
}
