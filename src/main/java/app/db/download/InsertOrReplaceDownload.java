/*
 * Room insertion adapter that writes a CacheEntry into the download table, replacing any row it
 * conflicts with. bind fills the thirteen placeholders in the column order of createQuery.
 * Nullable object fields bind SQL NULL and the distances flag binds as 1 or 0.
 */
package app.db.download;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase;

import entity.CacheEntry;

public final class InsertOrReplaceDownload extends EntityInsertionAdapter {
    public InsertOrReplaceDownload(MitetraConverterDatabase mitetraConverterDatabase) {
        super(mitetraConverterDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The positions must match the createQuery column list one for one, so adding a column
        // means updating both places.
        CacheEntry cacheEntry = (CacheEntry) obj;
        supportSQLiteStatement.bindLong(1, cacheEntry.acceptEncoding);
        supportSQLiteStatement.bindLong(2, cacheEntry.acceptRanges);
        supportSQLiteStatement.bindLong(3, cacheEntry.category);
        supportSQLiteStatement.bindDouble(4, cacheEntry.close);
        supportSQLiteStatement.bindDouble(5, cacheEntry.contact);
        String str = cacheEntry.device;
        if (str == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str);
        }
        Double d = cacheEntry.expand;
        if (d == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindDouble(7, d.doubleValue());
        }
        Float f = cacheEntry.expire;
        if (f == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            // Widened from float to double because the statement only binds double-precision
            // reals.
            supportSQLiteStatement.bindDouble(8, f.floatValue());
        }
        Float f2 = cacheEntry.fixed;
        if (f2 == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindDouble(9, f2.floatValue());
        }
        Float f3 = cacheEntry.mounted;
        if (f3 == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindDouble(10, f3.floatValue());
        }
        Float f4 = cacheEntry.original;
        if (f4 == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindDouble(11, f4.floatValue());
        }
        // The flag is stored as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(12, cacheEntry.distances ? 1 : 0);
        String str2 = cacheEntry.addToCart;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, str2);
        }
    }

    @Override
    public final String createQuery() {
        // A key of 0 becomes NULL through nullif. With OR REPLACE, a row that clashes with a
        // unique constraint is deleted and the new values take its place, so inserting key 7 twice
        // leaves one row holding the second entry.
        return "INSERT OR REPLACE INTO `download` (`accept_encoding`,`accept_ranges`,`category`,`close`,`contact`,`device`,`expand`,`expire`,`fixed`,`mounted`,`original`,`distances`,`add_to_cart`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
