/*
 * SharedPreferences editor that encrypts every key, and every non-null value it writes, with
 * CipherHelper under a fixed prefix before handing them to a wrapped editor. Primitive values are
 * converted to their string form and stored with putString, so the wrapped store holds only
 * strings and string sets, which EncryptedPreferences parses back on read. Changes reach storage
 * only through commit, which goes straight to the wrapped editor.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.crypto2.CipherHelper;

import java.util.ArrayList;
import java.util.Set;

public final class EncryptedEditor implements SharedPreferences.Editor {
    public final SharedPreferences.Editor delegate;
    public final CipherHelper crypto;
    /**
     * Passed as the first argument to every encrypt call; it must match the prefix that
     * EncryptedPreferences uses to read, or stored keys will not be found.
     */
    public final String keyPrefix;

    public EncryptedEditor(SharedPreferences.Editor editor, CipherHelper cipherHelper, String keyPrefix) {
        this.delegate = editor;
        this.crypto = cipherHelper;
        this.keyPrefix = keyPrefix;
    }

    // Only commit() is supported.
    @Override
    public final void apply() {
        throw new kotlin.NotImplementedError();
    }

    @Override
    public final SharedPreferences.Editor clear() {
        // No encryption is involved here: the wrapped editor clears every entry in its file when
        // committed.
        return this.delegate.clear();
    }

    @Override
    public final boolean commit() {
        return this.delegate.commit();
    }

    /**
     * Example: putBoolean("k", true) stores encrypt(prefix, "true") under encrypt(prefix, "k").
     * The return value is the wrapped editor, so further puts chained on it do not pass through
     * this class.
     */
    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        String encrypt = this.crypto.encrypt(this.keyPrefix, key);
        String string = String.valueOf(value);
        return this.delegate.putString(encrypt, string == null ? null : this.crypto.encrypt(this.keyPrefix, string));
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float f) {
        String encrypt = this.crypto.encrypt(this.keyPrefix, key);
        String string = String.valueOf(f);
        return this.delegate.putString(encrypt, string == null ? null : this.crypto.encrypt(this.keyPrefix, string));
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int i) {
        String encrypt = this.crypto.encrypt(this.keyPrefix, key);
        String string = String.valueOf(i);
        return this.delegate.putString(encrypt, string == null ? null : this.crypto.encrypt(this.keyPrefix, string));
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long j) {
        String encrypt = this.crypto.encrypt(this.keyPrefix, key);
        String string = String.valueOf(j);
        return this.delegate.putString(encrypt, string == null ? null : this.crypto.encrypt(this.keyPrefix, string));
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        String encrypt = this.crypto.encrypt(this.keyPrefix, key);
        // A null value is passed on as null without encryption, and only the key is encrypted.
        return this.delegate.putString(encrypt, value == null ? null : this.crypto.encrypt(this.keyPrefix, value));
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set set) {
        Object obj;
        String encrypt = this.crypto.encrypt(this.keyPrefix, key);
        if (set == null) {
            obj = null;
        } else {
            Set<String> values = set;
            // Each member is encrypted on its own and the results are gathered into a new set. The
            // list is sized to the input set.
            ArrayList encrypted = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(values, 10));
            for (String value : values) {
                encrypted.add(this.crypto.encrypt(this.keyPrefix, value));
            }
            obj = kotlin.collections.CollectionsKt.toSet(encrypted);
        }
        return this.delegate.putStringSet(encrypt, (Set<String>) obj);
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        // The key is encrypted the same way as in the put methods, so remove targets the same
        // stored entry.
        return this.delegate.remove(this.crypto.encrypt(this.keyPrefix, key));
    }
}
