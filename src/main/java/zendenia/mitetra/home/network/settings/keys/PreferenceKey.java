package zendenia.mitetra.home.network.settings.keys;

/**
 * A preference key with a key value and a default key.
 */
public abstract class PreferenceKey {
    /**
     * Creates a new preference key; the argument is unused.
     *
     * @param i Unused.
     */
    public PreferenceKey(int i) {
        // The int is dropped; this delegates to the no-argument constructor.
        this();
    }

    public PreferenceKey() {}

    /**
     * Retrieves the preference key.
     *
     * @return The preference key.
     */
    public abstract String getKey();

    /**
     * Retrieves the default preference key.
     *
     * @return The default preference key.
     */
    public abstract String getDefaultKey();
}
