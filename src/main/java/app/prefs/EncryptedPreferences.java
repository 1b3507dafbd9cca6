/*
 * Read side of an encrypted SharedPreferences wrapper: each lookup encrypts the key with
 * CipherHelper and a prefix, reads the wrapped store, and decrypts the stored string.
 * KeyInitializer computes the prefix lazily from the context and namespace on first use, and
 * edit() gives the same CipherHelper and prefix to an EncryptedEditor so that reads and writes
 * agree. Because typed values are written as strings, the typed getters go through readString and
 * parse the result. Lookups depend on encrypt giving the same output for the same prefix and key
 * on every call.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.crypto2.CipherHelper;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class EncryptedPreferences implements SharedPreferences {
    public final SharedPreferences delegate;
    public final String namespace;
    public final Context context;
    /**
     * Filled on the first getValue with KeyInitializer's result and reused afterwards; Kotlin's
     * default lazy is synchronized.
     */
    public final kotlin.Lazy prefix;
    public final CipherHelper crypto;

    public EncryptedPreferences(SharedPreferences sharedPreferences, String namespace, Context context) {
        this.delegate = sharedPreferences;
        this.namespace = namespace;
        this.context = context;
        this.prefix = kotlin.LazyKt.lazy(new KeyInitializer(this));
        // The CipherHelper is built once here from the package name and the mode chosen by SDK
        // level.
        this.crypto = new CipherHelper(context.getPackageName(), cipherMode(this));
    }

    // The cipher mode depends on the SDK level.
    public static int cipherMode(EncryptedPreferences encryptedPreferences) {
        // Example: on API 23 or lower the mode is 2, and on API 24 and above it is 0.
        int i = Build.VERSION.SDK_INT;
        int mode = 0;
        if (i <= 23) {
            mode = 2;
        }
        return mode;
    }

    /**
     * Returns defaultValue unchanged when the encrypted key is absent, and returns null after
     * removing an entry whose plaintext is "null". In every other case it returns the decrypted
     * text.
     */
    public final String readString(String key, String defaultValue) {
        String encrypt = this.crypto.encrypt((String) this.prefix.getValue(), key);
        String string = this.delegate.getString(encrypt, null);
        String result;
        if (string == null) {
            result = defaultValue;
        } else {
            String decrypt = this.crypto.decrypt((String) this.prefix.getValue(), string);
            // A stored "null" is removed and read as no value.
            if (kotlin.jvm.internal.Intrinsics.areEqual(decrypt, "null")) {
                // The removal is committed synchronously before returning, so the entry is already
                // gone on the next read.
                this.delegate.edit().remove(encrypt).commit();
                result = null;
            } else {
                result = decrypt;
            }
        }
        return result;
    }

    @Override
    public final boolean contains(String key) {
        return this.delegate.contains(this.crypto.encrypt((String) this.prefix.getValue(), key));
    }

    @Override
    public final SharedPreferences.Editor edit() {
        return new EncryptedEditor(this.delegate.edit(), this.crypto, (String) this.prefix.getValue());
    }

    /**
     * Every call throws NotImplementedError, so entries cannot be listed through this class.
     */
    @Override
    public final Map getAll() {
        throw new kotlin.NotImplementedError();
    }

    /**
     * The default is passed through readString as a string, so a missing key parses back to
     * defValue; defValue is returned directly only when a stored "null" was removed.
     */
    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        String readString = readString(key, String.valueOf(defValue));
        return readString != null ? Boolean.parseBoolean(readString) : defValue;
    }

    @Override
    public final float getFloat(String key, float f) {
        String readString = readString(key, String.valueOf(f));
        return readString != null ? Float.parseFloat(readString) : f;
    }

    /**
     * Example: getInt("k", 5) with no entry parses "5" back to 5. A stored string that is not a
     * valid int makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public final int getInt(String key, int i) {
        String readString = readString(key, String.valueOf(i));
        return readString != null ? Integer.parseInt(readString) : i;
    }

    @Override
    public final long getLong(String key, long j) {
        String readString = readString(key, String.valueOf(j));
        return readString != null ? Long.parseLong(readString) : j;
    }

    @Override
    public final String getString(String key, String defValue) {
        return readString(key, defValue);
    }

    @Override
    public final Set getStringSet(String key, Set set) {
        // A missing entry returns the given set as it is, with no decryption; otherwise each
        // member is decrypted into a new set.
        String encrypt = this.crypto.encrypt((String) this.prefix.getValue(), key);
        Set stringSet = this.delegate.getStringSet(encrypt, null);
        if (stringSet == null) {
            return set;
        }
        ArrayList decrypted = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(stringSet, 10));
        for (String value : (Set<String>) stringSet) {
            decrypted.add(this.crypto.decrypt((String) this.prefix.getValue(), value));
        }
        return kotlin.collections.CollectionsKt.toSet(decrypted);
    }

    /**
     * Listeners are attached to the wrapped store, so the keys they receive are the encrypted
     * ones.
     */
    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.delegate.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.delegate.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
}
