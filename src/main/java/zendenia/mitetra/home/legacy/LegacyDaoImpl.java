/*
 * Provides Room-style data access for the legacy table and maps each row to a CacheEntry built
 * from accept_encoding, async, accept_language, chrome and add_to_cart, in that order. Writes go
 * through the adapters built in the constructor or through a statement compiled per call. Each
 * write runs between beginTransaction, setTransactionSuccessful and endTransaction, so a thrown
 * exception rolls the change back. Reads acquire a RoomSQLiteQuery and run it through
 * DBUtil.query, then close the cursor and release the query in finally. Several lookups open their
 * own transaction and delegate to findOne or findByLimit.
 */
package zendenia.mitetra.home.legacy;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import cache.CacheRecord;

import app.db.param.CacheEntry;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.base.BaseDao;

public final class LegacyDaoImpl extends BaseDao {
    /**
     * The generated database that every statement, query and transaction here runs on.
     */
    public final RoomDatabase database;
    /**
     * INSERT OR IGNORE adapter used by insert and insertAll, so a row that conflicts on a
     * constraint is skipped rather than raising an error.
     */
    public final LegacyInsertIgnore insertIgnoreAdapter;
    /**
     * INSERT OR REPLACE adapter used by update: a conflicting row is deleted and the new one is
     * inserted in its place.
     */
    public final LegacyInsertReplace insertReplaceAdapter;
    /**
     * Shared statement that deletes rows with accept_language below a bound; deleteById binds its
     * argument as that bound.
     */
    public final LegacyDeleteOlderThan deleteOlderAdapter;
    /**
     * Adapter that rewrites the row matched by accept_encoding; updateEntry uses it.
     */
    public final LegacyUpdate updateAdapter;

    public LegacyDaoImpl(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        this.database = mitetraConverterDatabase_Impl;
        this.insertIgnoreAdapter = new LegacyInsertIgnore(mitetraConverterDatabase_Impl);
        this.insertReplaceAdapter = new LegacyInsertReplace(mitetraConverterDatabase_Impl);
        new LegacyDeleteByEncoding(mitetraConverterDatabase_Impl);
        this.updateAdapter = new LegacyUpdate(mitetraConverterDatabase_Impl);
        new LegacyDeleteEncodingQuery(mitetraConverterDatabase_Impl);
        new LegacyDeleteByAddToCart(mitetraConverterDatabase_Impl);
        this.deleteOlderAdapter = new LegacyDeleteOlderThan(mitetraConverterDatabase_Impl);
        new LegacyDeleteInLanguages(mitetraConverterDatabase_Impl);
        new LegacyDeleteAll(mitetraConverterDatabase_Impl);
    }

    @Override
    public final List insertAll(List list) {
        // Room check that rejects a blocking call made from a coroutine context inherited from a
        // suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List ids = this.insertIgnoreAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteById(long j) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, and it is released in finally even on
        // failure so later callers can reuse it.
        SupportSQLiteStatement acquire = this.deleteOlderAdapter.acquire();
        acquire.bindLong(1, j);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteOlderAdapter.release(acquire);
        }
    }

    @Override
    public final int deleteAll(List list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder newBuilder = StringUtil.newStringBuilder();
        newBuilder.append("DELETE FROM legacy WHERE accept_encoding IN (");
        StringUtil.appendPlaceholders(newBuilder, list.size());
        newBuilder.append(")");
        // Compiled on each call because the number of placeholders depends on the list size, so
        // one shared statement cannot cover every size.
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newBuilder.toString());
        int i = 1;
        // Every element must be a Long or null; any other type throws ClassCastException before
        // the transaction starts.
        for (Long next : (List<Long>) list) {
            if (next == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, next.longValue());
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int count(long j) {
        return 0;
    }

    @Override
    public final int deleteByIds(ArrayList arrayList) {
        return 0;
    }

    @Override
    public final int updateEntry(CacheRecord cacheEntry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int handle = this.updateAdapter.handle(cacheEntry);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final CacheEntry findOne(long j) {
        CacheEntry cacheEntry;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM legacy ORDER BY ABS(accept_language - ?) ASC LIMIT 1", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "accept_encoding");
            int columnIndex2 = CursorUtil.getColumnIndex(query, "async");
            int columnIndex3 = CursorUtil.getColumnIndex(query, "accept_language");
            int columnIndex4 = CursorUtil.getColumnIndex(query, "chrome");
            int columnIndex5 = CursorUtil.getColumnIndex(query, "add_to_cart");
            if (query.moveToFirst()) {
                long j2 = query.getLong(columnIndex);
                long j3 = query.getLong(columnIndex2);
                long j4 = query.getLong(columnIndex3);
                // chrome is read as an integer, and any non-zero value becomes true.
                boolean z = query.getInt(columnIndex4) != 0;
                // A SQL NULL in add_to_cart maps to a null key string.
                String string = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                cacheEntry = new CacheEntry(j2, j3, j4, z, string);
            } else {
                cacheEntry = null;
            }
            return cacheEntry;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final List findByTypeAndKey(int type, String str) {
        this.database.beginTransaction();
        try {
            // Always reads a single row; the type and key are not used here.
            List list = findByLimit(1);
            this.database.setTransactionSuccessful();
            return list;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List findByLimit(int i) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM legacy LIMIT ?", 1);
        acquire.bindLong(1, i);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "accept_encoding");
            int columnIndex2 = CursorUtil.getColumnIndex(query, "async");
            int columnIndex3 = CursorUtil.getColumnIndex(query, "accept_language");
            int columnIndex4 = CursorUtil.getColumnIndex(query, "chrome");
            int columnIndex5 = CursorUtil.getColumnIndex(query, "add_to_cart");
            // The list is pre-sized from the cursor's row count.
            ArrayList arrayList = new ArrayList(query.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (query.moveToNext()) {
                long j = query.getLong(columnIndex);
                long j2 = query.getLong(columnIndex2);
                long j3 = query.getLong(columnIndex3);
                boolean z = query.getInt(columnIndex4) != 0;
                String string = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                arrayList.add(new CacheEntry(j, j2, j3, z, string));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final List findRecent(int i) {
        this.database.beginTransaction();
        try {
            // Reads through findByLimit inside a transaction, so the rows come from one consistent
            // snapshot.
            List list = findByLimit(i);
            this.database.setTransactionSuccessful();
            return list;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insert(CacheRecord cacheRecord) {
        CacheEntry cacheEntry = (CacheEntry) cacheRecord;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertIgnoreAdapter.insertAndReturnId(cacheEntry);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long update(CacheRecord cacheRecord) {
        CacheEntry cacheEntry = (CacheEntry) cacheRecord;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertReplaceAdapter.insertAndReturnId(cacheEntry);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final CacheRecord findByKey(String str, int i) {
        this.database.beginTransaction();
        try {
            CacheEntry cacheEntry = (CacheEntry) super.findByKey(str, i);
            this.database.setTransactionSuccessful();
            return cacheEntry;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final CacheRecord findById(long j) {
        CacheEntry cacheEntry;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM legacy WHERE accept_encoding IN (?)", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "accept_encoding");
            int columnIndex2 = CursorUtil.getColumnIndex(query, "async");
            int columnIndex3 = CursorUtil.getColumnIndex(query, "accept_language");
            int columnIndex4 = CursorUtil.getColumnIndex(query, "chrome");
            int columnIndex5 = CursorUtil.getColumnIndex(query, "add_to_cart");
            if (query.moveToFirst()) {
                long j2 = query.getLong(columnIndex);
                long j3 = query.getLong(columnIndex2);
                long j4 = query.getLong(columnIndex3);
                boolean z = query.getInt(columnIndex4) != 0;
                String string = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                cacheEntry = new CacheEntry(j2, j3, j4, z, string);
            } else {
                cacheEntry = null;
            }
            return cacheEntry;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final CacheRecord findByKeyAndId(String str, long j) {
        this.database.beginTransaction();
        try {
            CacheEntry cacheEntry = findOne(j);
            this.database.setTransactionSuccessful();
            return cacheEntry;
        } finally {
            this.database.endTransaction();
        }
    }
}
