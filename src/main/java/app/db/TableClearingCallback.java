package app.db;

import android.database.sqlite.SQLiteException;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Set;

import net.sqlcipher.database.SupportFactory;

import qi.m_2;

import vh.s_2;
import vh.t_2;

/**
 * Wraps another callback and forwards every hook unchanged, except g, which first empties the
 * listed tables when the version rises.
 */
public final class TableClearingCallback extends SupportSQLiteOpenHelper.Callback {

    public final Set<String> tables;
    public final SupportSQLiteOpenHelper.Callback delegate;

    public TableClearingCallback(Set<String> tables, SupportSQLiteOpenHelper.Callback delegate) {
        super(delegate.a);
        this.tables = tables;
        this.delegate = delegate;
    }

    @Override
    public final void b(SupportSQLiteDatabase db) {
        delegate.b(db);
    }

    @Override
    public final void c(SupportSQLiteDatabase db) {
        delegate.c(db);
    }

    @Override
    public final void d(SupportSQLiteDatabase db) {
        delegate.d(db);
    }

    @Override
    public final void e(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        delegate.e(db, oldVersion, newVersion);
    }

    @Override
    public final void f(SupportSQLiteDatabase db) {
        delegate.f(db);
    }

    @Override
    public final void g(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an increase clears tables. Equal or lower versions go straight to the delegate.
        if (newVersion > oldVersion) {
            for (String str : tables) {
                try {
                    // The where clause "1" matches every row, so each table is emptied but not
                    // dropped.
                    db.delete(str, "1", null);
                } catch (Throwable th) {
                    // SQLCipher has its own SQLiteException; check whether that class is available
                    Object cipherException;
                    // Builds the cipher library's exception class name from SupportFactory's name
                    // by swapping in SQLiteException's simple name. If the lookup fails,
                    // cipherException ends up null.
                    try {
                        String canonicalName = SupportFactory.class.getCanonicalName();
                        String exceptionName;
                        Class<?> exceptionClass;
                        if (canonicalName != null && (exceptionName = m_2.C(canonicalName, SupportFactory.class.getSimpleName(),
                                SQLiteException.class.getSimpleName(), false, 4, null)) != null) {
                            exceptionClass = Class.forName(exceptionName);
                        } else {
                            exceptionClass = null;
                        }
                        cipherException = s_2.b(exceptionClass);
                    } catch (Throwable lookupError) {
                        cipherException = s_2.b(t_2.a(lookupError));
                    }
                    if (s_2.g(cipherException)) {
                        cipherException = null;
                    }
                    // When the cipher class is found, a failure is skipped only if its text names
                    // the table. Otherwise it is rethrown.
                    if (cipherException != null) {
                        if (!m_2.L(th.toString(), str, false, 2, null)) {
                            throw th;
                        }
                        continue;
                    }
                    // Without it, only the platform SQLiteException is tolerated, and the
                    // remaining tables are still tried.
                    if (!(th instanceof SQLiteException)) {
                        throw th;
                    }
                }
            }
        }
        // The delegate runs after clearing, so it sees the emptied tables.
        delegate.g(db, oldVersion, newVersion);
    }
}
