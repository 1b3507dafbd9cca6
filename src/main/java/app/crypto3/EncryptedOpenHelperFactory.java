package app.crypto3;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.TableClearingCallback;

import net.sqlcipher.database.SupportFactory;

import collections.ActionRegistry;

public final class EncryptedOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    public final SupportSQLiteOpenHelper.Factory delegate;

    public EncryptedOpenHelperFactory(SupportFactory factory) {
        this.delegate = factory;
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration var1) {
        return this.delegate.create(SupportSQLiteOpenHelper.Configuration.f.a(var1.a).d(var1.b).e(var1.d).a(var1.e).c(new TableClearingCallback(ActionRegistry.of(new String[]{"download", "phone", "legacy", "playback", "continues", "file", "delegated", "died", "charts", "embedding", "purple", "fine", "item", "credential", "output"}), var1.c)).b());
    }
}
