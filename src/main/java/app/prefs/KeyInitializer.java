/*
 * Lazy initializer for EncryptedPreferences.prefix. invoke returns PackageXor.encode of that
 * instance's context and namespace, and the lazy wrapper runs it once, on the first access to
 * prefix.
 */
package app.prefs;

import app.download.PackageXor;

public final class KeyInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final EncryptedPreferences source;

    public KeyInitializer(EncryptedPreferences encryptedPreferences) {
        super(0);
        this.source = encryptedPreferences;
    }

    @Override
    public final Object invoke() {
        EncryptedPreferences encryptedPreferences = this.source;
        return PackageXor.encode(encryptedPreferences.context, encryptedPreferences.namespace);
    }
}
