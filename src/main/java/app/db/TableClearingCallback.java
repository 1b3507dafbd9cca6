/*
 * Wraps another open-helper callback and forwards each lifecycle hook to it unchanged, except
 * onUpgrade. When the version goes up, onUpgrade first deletes every row from each named table,
 * then hands the upgrade to the wrapped callback. Some delete errors are tolerated so the
 * remaining tables are still cleared.
 */
package app.db;

import android.database.sqlite.SQLiteException;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Set;

import net.sqlcipher.database.SupportFactory;

import kotlin.text.StringsKt;


public final class TableClearingCallback extends SupportSQLiteOpenHelper.Callback {

    public final Set<String> tables;
    public final SupportSQLiteOpenHelper.Callback delegate;

    public TableClearingCallback(Set<String> tables, SupportSQLiteOpenHelper.Callback delegate) {
        // Reuses the wrapped callback's version, so the helper compares the same schema version
        // either way.
        super(delegate.version);
        this.tables = tables;
        this.delegate = delegate;
    }

    @Override
    public final void onConfigure(SupportSQLiteDatabase db) {
        delegate.onConfigure(db);
    }

    @Override
    public final void onCorruption(SupportSQLiteDatabase db) {
        delegate.onCorruption(db);
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        delegate.onCreate(db);
    }

    @Override
    public final void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        delegate.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        delegate.onOpen(db);
    }

    @Override
    public final void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            for (String str : tables) {
                try {
                    // The WHERE clause "1" matches every row, so the table is emptied but kept.
                    db.delete(str, "1", null);
                } catch (Throwable th) {
                    // SQLCipher has its own SQLiteException; check whether that class is available
                    Object cipherException;
                    try {
                        // Builds SQLCipher's exception class name from SupportFactory's package:
                        // net.sqlcipher.database.SupportFactory with SupportFactory replaced by
                        // SQLiteException gives net.sqlcipher.database.SQLiteException.
                        String canonicalName = SupportFactory.class.getCanonicalName();
                        String exceptionName;
                        Class<?> exceptionClass;
                        if (canonicalName != null && (exceptionName = kotlin.text.StringsKt.replace(canonicalName, SupportFactory.class.getSimpleName(),
                                SQLiteException.class.getSimpleName(), false)) != null) {
                            exceptionClass = Class.forName(exceptionName);
                        } else {
                            exceptionClass = null;
                        }
                        cipherException = exceptionClass;
                    } catch (Throwable lookupError) {
                        cipherException = kotlin.ResultKt.createFailure(lookupError);
                    }
                    // A failed class lookup is treated the same as the class being absent.
                    if ((cipherException instanceof kotlin.Result.Failure)) {
                        cipherException = null;
                    }
                    // When SQLCipher is on the classpath, an error is skipped only if its text
                    // names the current table; any other error is rethrown.
                    if (cipherException != null) {
                        if (!kotlin.text.StringsKt.contains(th.toString(), str, false)) {
                            throw th;
                        }
                        continue;
                    }
                    // Without SQLCipher, the platform SQLiteException is swallowed and the loop
                    // moves to the next table.
                    if (!(th instanceof SQLiteException)) {
                        throw th;
                    }
                }
            }
        }
        // Runs after clearing, and also runs when the version did not increase.
        delegate.onUpgrade(db, oldVersion, newVersion);
    }
}
