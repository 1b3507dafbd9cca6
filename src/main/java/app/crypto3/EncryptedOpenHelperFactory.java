/*
 * Opens encrypted databases through a SQLCipher SupportFactory, passing along a rebuilt
 * configuration. Context, name, no-backup and data-loss settings are copied unchanged, but the
 * caller's callback is wrapped in a TableClearingCallback together with a fixed set of fifteen
 * table names.
 */
package app.crypto3;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.TableClearingCallback;

import net.sqlcipher.database.SupportFactory;

import kotlin.collections.SetsKt;

public final class EncryptedOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    public final SupportSQLiteOpenHelper.Factory delegate;

    public EncryptedOpenHelperFactory(SupportFactory factory) {
        this.delegate = factory;
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration var1) {
        return this.delegate.create(SupportSQLiteOpenHelper.Configuration.builder(var1.context).name(var1.name).noBackupDirectory(var1.useNoBackupDirectory).allowDataLossOnRecovery(var1.allowDataLossOnRecovery).callback(new TableClearingCallback(SetsKt.setOf(new String[]{"download", "phone", "legacy", "playback", "continues", "file", "delegated", "died", "charts", "embedding", "purple", "fine", "item", "credential", "output"}), var1.callback)).build());
    }
}
