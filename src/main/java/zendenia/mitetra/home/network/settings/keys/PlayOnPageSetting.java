package zendenia.mitetra.home.network.settings.keys;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A preference key holding a key value, with a lazily decoded default key.
 */
public final class PlayOnPageSetting extends PreferenceKey {
    /**
     * Lazily decoded default key, supplied by {@link PlayOnPageKey}.
     */
    public static final Lazy DEFAULT_KEY = LazyKt.lazy(PlayOnPageKey.INSTANCE);

    /** Preference key value. */
    public final String key;


    /**
     * Creates a new preference key.
     *
     * @param key Preference key.
     */
    public PlayOnPageSetting(String key) {
        // The argument passed to the PreferenceKey constructor is ignored there.
        super(0);
        this.key = key;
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
        // The first call decodes the key through PlayOnPageKey, and later calls return the cached
        // string. The cast holds because invoke() returns a String.
        return (String) DEFAULT_KEY.getValue();
    }


    /* *****************************************************************
     *                      Equality and Object Hex
     * *****************************************************************/

    /**
     * Compares this object with the specified object for equality. Two objects are equals if their
     * keys are equals.
     *
     * @return {@code true} if this object is the same as the obj argument; {@code false} otherwise.
     *
     * @see  #key
     * @see  #hashCode()
     */
    @Override // = Object.equals()
    public final boolean equals(Object obj) {
        // A true value means that this PlayOnPageSetting is the same as the Object obj.
        if (this == obj) {
            return true;
        }

        // A false value means that the specified Object obj cannot be instance of PlayOnPageSetting.
        if (!(obj instanceof PlayOnPageSetting)) {
            return false;
        }

        // Cast obj to a PlayOnPageSetting class and stores the result into the newly initialized
        // PlayOnPageSetting.
        PlayOnPageSetting playOnPageSetting = (PlayOnPageSetting) obj;

        // A false value means that the keys differ.
        if (!Intrinsics.areEqual(this.key, playOnPageSetting.key)) {
            // Only the key decides equality, and Objects.areEqual treats two null keys as equal.
            return false;
        }

        // Returns true value means that this PlayOnPageSetting is equals to the Object obj.
        return true;

    }

    /**
     * Returns a hash code value for the object, equals to the hash code value of
     * {@link PlayOnPageSetting#key}.
     *
     * @return A hash code value for the object, equals to the hash code value of
     * {@link PlayOnPageSetting#key}.
     *
     * @see  #equals(Object)
     */
    @Override // = Object.hashCode()
    public final int hashCode() {
        // This is consistent with equals, since both use only the key. It dereferences key, so it
        // throws when key is null.
        return this.key.hashCode();
    }

    /**
     * Returns a string representation of the object.
     *
     * @return A string representation of the object.
     */
    @Override // = Object.toString()
    public final String toString() {
        // Object.toString() is used, so the key does not appear in the output.
        return super.toString();
    }
}
