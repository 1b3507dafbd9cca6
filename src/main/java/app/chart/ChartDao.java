/*
 * Reads and writes MediaItem rows in the SQLite table charts through Room. Writes go through the
 * insert and replace adapters or shared statements built in the constructor, and each runs in its
 * own transaction. Reads map every cursor row into a MediaItem using the same ten-column mapping.
 * The distances column works as a flag shared by several methods: deleteByIds sets it to 1,
 * findRecent returns only rows where it is 0, and count deletes flagged rows whose accept_language
 * is below a cutoff.
 */
package app.chart;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.BaseDao;
import app.lookup.ProviderLookup;
import app.playback.MediaItem;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cache.CacheRecord;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

 public final class ChartDao extends BaseDao {
    /**
     * Every method runs on this database. Each write calls beginTransaction, then
     * setTransactionSuccessful, then endTransaction in a finally block, so an exception leaves the
     * transaction unmarked and endTransaction rolls it back.
     */
    public final RoomDatabase database;

    /**
     * INSERT OR IGNORE adapter used by insert and insertAll. A row that conflicts with a stored
     * row is skipped instead of overwriting it.
     */
    public final ChartInsertAdapter insertAdapter;

    /**
     * INSERT OR REPLACE adapter used by update, so a conflicting stored row is replaced by the new
     * one.
     */
    public final ChartReplaceAdapter replaceAdapter;

    public final ChartDeleteAdapter updateAdapter;

    /**
     * Shared precompiled statement used by deleteById. Each acquire must be matched by a release
     * so the statement can be reused.
     */
    public final ChartDeleteByKeyStatement deleteByKeyStatement;

    /**
     * Shared statement run by count. It deletes rows flagged distances = 1 that are older than a
     * bound accept_language.
     */
    public final ChartDeleteOlderStatement deleteOlderStatement;

    public final ProviderLookup converter = new ProviderLookup();

    /**
     * Every adapter and statement is created against the same database instance that this DAO runs
     * its transactions on.
     */
    public ChartDao(MitetraConverterDatabase_Impl __db) {
        database = __db;
        insertAdapter = new ChartInsertAdapter(this, __db);
        replaceAdapter = new ChartReplaceAdapter(this, __db);
        new ChartPlainInsertAdapter(__db);
        updateAdapter = new ChartDeleteAdapter(this, __db);
        new ChartUpdateAdapter(__db);
        new ChartRowUpdateAdapter(__db);
        deleteByKeyStatement = new ChartDeleteByKeyStatement(__db);
        new ChartUpdateStatement(__db);
        new ChartCleanupStatement(__db);
        deleteOlderStatement = new ChartDeleteOlderStatement(__db);
    }

    @Override // app.base.BaseDao
    public final long insert(CacheRecord item) {
        MediaItem item2 = (MediaItem) item;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long ret = insertAdapter.insertAndReturnId(item2);
            // Must come after the insert and before endTransaction; without it endTransaction
            // rolls the insert back.
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final List<Long> insertAll(List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            List<Long> ret = insertAdapter.insertAndReturnIdsList(items);
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final long update(CacheRecord item2) {
        long ret;
        MediaItem item = (MediaItem) item2;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ret = replaceAdapter.insertAndReturnId((MediaItem) item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // The value is returned only after endTransaction has run in the finally block.
        return ret;
    }

    @Override // app.base.BaseDao
    public final int updateEntry(CacheRecord item) {
        MediaItem item2 = (MediaItem) item;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the number of rows updated, matched on the entity key; 0 if no row matched.
            int ret = updateAdapter.handle(item2);
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final CacheRecord findById(long id) {
        RoomSQLiteQuery rawQuery = RoomSQLiteQuery.acquire("SELECT * FROM charts WHERE accept_encoding IN (?)", 1);
        rawQuery.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        MediaItem ret = null;
        Cursor query = DBUtil.query(database, rawQuery, false, null);
        try {
            // Column positions are resolved by name once, before the loop, so SELECT * column
            // order does not matter. A missing column throws here, before any row is read.
            int aeIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_encoding");
            int ctIdx = CursorUtil.getColumnIndexOrThrow(query, "constructed");
            int ddIdx = CursorUtil.getColumnIndexOrThrow(query, "decode_data");
            int collectionTitleIdx = CursorUtil.getColumnIndexOrThrow(query, "add_to_cart");
            int filenameIdx = CursorUtil.getColumnIndexOrThrow(query, "finish");
            int mimeTypeIdx = CursorUtil.getColumnIndexOrThrow(query, "price");
            int dateModifiedIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_language");
            int isExplicitIdx = CursorUtil.getColumnIndexOrThrow(query, "distances");
            int originIdx = CursorUtil.getColumnIndexOrThrow(query, "formatter");
            int subtitleIdx = CursorUtil.getColumnIndexOrThrow(query, "token");
            if (query.moveToFirst()) {
                // Nullable text columns are checked with isNull so a SQL NULL becomes a Java null.
                // distances is turned into a boolean by testing for nonzero, and formatter is
                // mapped through ProviderLookup.getProvider.
                MediaItem mediaItem = new MediaItem(query.getLong(aeIdx), query.isNull(ctIdx) ? null : query.getString(ctIdx), query.getLong(ddIdx), query.isNull(collectionTitleIdx) ? null : query.getString(collectionTitleIdx), query.isNull(filenameIdx) ? null : query.getString(filenameIdx), query.isNull(mimeTypeIdx) ? null : query.getString(mimeTypeIdx), query.getLong(dateModifiedIdx), query.getInt(isExplicitIdx) != 0, ProviderLookup.getProvider(query.getInt(originIdx)), !query.isNull(subtitleIdx) ? query.getString(subtitleIdx) : null);
                return mediaItem;
            }
        } finally {
            // Runs even after the early return inside try, so the cursor is always closed and the
            // pooled query always released.
            query.close();
            rawQuery.release();
        }
        return ret;
    }

    @Override // app.base.BaseDao
    public final CacheRecord findOne(long decode_data) {
        // Picks the row whose decode_data is nearest the argument. With stored values 100 and 250
        // and an argument of 180, the distances are 80 and 70, so the 250 row is returned. Rows at
        // equal distance have no defined order.
        RoomSQLiteQuery rawQuery = RoomSQLiteQuery.acquire("SELECT * FROM charts ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 1);
        rawQuery.bindLong(1, decode_data);
        database.assertNotSuspendingTransaction();
        MediaItem ret = null;
        Cursor query = DBUtil.query(database, rawQuery, false, null);
        try {
            int aeIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_encoding");
            int ctIdx = CursorUtil.getColumnIndexOrThrow(query, "constructed");
            int ddIdx = CursorUtil.getColumnIndexOrThrow(query, "decode_data");
            int collectionTitleIdx = CursorUtil.getColumnIndexOrThrow(query, "add_to_cart");
            int filenameIdx = CursorUtil.getColumnIndexOrThrow(query, "finish");
            int mimeTypeIdx = CursorUtil.getColumnIndexOrThrow(query, "price");
            int dateModifiedIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_language");
            int isExplicitIdx = CursorUtil.getColumnIndexOrThrow(query, "distances");
            int originIdx = CursorUtil.getColumnIndexOrThrow(query, "formatter");
            int subtitleIdx = CursorUtil.getColumnIndexOrThrow(query, "token");
            if (query.moveToFirst()) {
                MediaItem mediaItem = new MediaItem(query.getLong(aeIdx), query.isNull(ctIdx) ? null : query.getString(ctIdx), query.getLong(ddIdx), query.isNull(collectionTitleIdx) ? null : query.getString(collectionTitleIdx), query.isNull(filenameIdx) ? null : query.getString(filenameIdx), query.isNull(mimeTypeIdx) ? null : query.getString(mimeTypeIdx), query.getLong(dateModifiedIdx), query.getInt(isExplicitIdx) != 0, ProviderLookup.getProvider(query.getInt(originIdx)), !query.isNull(subtitleIdx) ? query.getString(subtitleIdx) : null);
                return mediaItem;
            }
        } finally {
            query.close();
            rawQuery.release();
        }
        return ret;
    }

    // Runs the base class lookup inside a single transaction.
    @Override // app.base.BaseDao
    public final CacheRecord findByKey(String constructed, int formatter) {
        database.beginTransaction();
        try {
            CacheRecord ret = super.findByKey(constructed, formatter);
            // The transaction is marked successful only if the base lookup returns without
            // throwing.
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final CacheRecord findByKeyAndId(String constructed, long decode_data) {
        // Limits findOne's nearest-decode_data search to rows with a matching constructed value.
        RoomSQLiteQuery rawQuery = RoomSQLiteQuery.acquire("SELECT * FROM charts WHERE constructed = ? ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 2);
        if (constructed == null) {
            // A null key is bound as NULL. Because constructed = NULL is never true in SQL, this
            // method then returns null.
            rawQuery.bindNull(1);
        } else {
            rawQuery.bindString(1, constructed);
        }
        rawQuery.bindLong(2, decode_data);
        database.assertNotSuspendingTransaction();
        MediaItem ret = null;
        Cursor query = DBUtil.query(database, rawQuery, false, null);
        try {
            int aeIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_encoding");
            int ctIdx = CursorUtil.getColumnIndexOrThrow(query, "constructed");
            int ddIdx = CursorUtil.getColumnIndexOrThrow(query, "decode_data");
            int collectionTitleIdx = CursorUtil.getColumnIndexOrThrow(query, "add_to_cart");
            int filenameIdx = CursorUtil.getColumnIndexOrThrow(query, "finish");
            int mimeTypeIdx = CursorUtil.getColumnIndexOrThrow(query, "price");
            int dateModifiedIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_language");
            int isExplicitIdx = CursorUtil.getColumnIndexOrThrow(query, "distances");
            int originIdx = CursorUtil.getColumnIndexOrThrow(query, "formatter");
            int subtitleIdx = CursorUtil.getColumnIndexOrThrow(query, "token");
            if (query.moveToFirst()) {
                MediaItem mediaItem = new MediaItem(query.getLong(aeIdx), query.isNull(ctIdx) ? null : query.getString(ctIdx), query.getLong(ddIdx), query.isNull(collectionTitleIdx) ? null : query.getString(collectionTitleIdx), query.isNull(filenameIdx) ? null : query.getString(filenameIdx), query.isNull(mimeTypeIdx) ? null : query.getString(mimeTypeIdx), query.getLong(dateModifiedIdx), query.getInt(isExplicitIdx) != 0, ProviderLookup.getProvider(query.getInt(originIdx)), !query.isNull(subtitleIdx) ? query.getString(subtitleIdx) : null);
                return mediaItem;
            }
        } finally {
            query.close();
            rawQuery.release();
        }
        return ret;
    }

    @Override // app.base.BaseDao
    public final List<CacheRecord> findByTypeAndKey(int formatter, String constructed) {
        // Returns rows for one constructed/formatter pair, newest accept_language first. A null
        // constructed matches no row and gives an empty list.
        RoomSQLiteQuery rawQuery = RoomSQLiteQuery.acquire("SELECT * FROM charts WHERE constructed = ? AND formatter = ? ORDER BY accept_language DESC LIMIT ?", 3);
        if (constructed == null) {
            rawQuery.bindNull(1);
        } else {
            rawQuery.bindString(1, constructed);
        }
        rawQuery.bindLong(2, formatter);
        // The LIMIT parameter is bound to 1, so the list holds at most one item: the row with the
        // greatest accept_language.
        rawQuery.bindLong(3, 1);
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, rawQuery, false, null);
        try {
            int aeIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_encoding");
            int ctIdx = CursorUtil.getColumnIndexOrThrow(query, "constructed");
            int ddIdx = CursorUtil.getColumnIndexOrThrow(query, "decode_data");
            int collectionTitleIdx = CursorUtil.getColumnIndexOrThrow(query, "add_to_cart");
            int filenameIdx = CursorUtil.getColumnIndexOrThrow(query, "finish");
            int mimeTypeIdx = CursorUtil.getColumnIndexOrThrow(query, "price");
            int dateModifiedIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_language");
            int isExplicitIdx = CursorUtil.getColumnIndexOrThrow(query, "distances");
            int originIdx = CursorUtil.getColumnIndexOrThrow(query, "formatter");
            int subtitleIdx = CursorUtil.getColumnIndexOrThrow(query, "token");
            // The list is presized to the cursor's row count, so no resizing happens while rows
            // are added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MediaItem mediaItem = new MediaItem(query.getLong(aeIdx), query.isNull(ctIdx) ? null : query.getString(ctIdx), query.getLong(ddIdx), query.isNull(collectionTitleIdx) ? null : query.getString(collectionTitleIdx), query.isNull(filenameIdx) ? null : query.getString(filenameIdx), query.isNull(mimeTypeIdx) ? null : query.getString(mimeTypeIdx), query.getLong(dateModifiedIdx), query.getInt(isExplicitIdx) != 0, ProviderLookup.getProvider(query.getInt(originIdx)), query.isNull(subtitleIdx) ? null : query.getString(subtitleIdx));
                arrayList.add(mediaItem);
            }
            return arrayList;
        } finally {
            query.close();
            rawQuery.release();
        }
    }

    @Override // app.base.BaseDao
    public final int deleteById(long id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = deleteByKeyStatement.acquire();
        acquire.bindLong(1, id);
        database.beginTransaction();
        try {
            int ret = acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
            // The statement is released after endTransaction, in the finally block, so it goes
            // back to the shared pool even when execution throws.
            deleteByKeyStatement.release(acquire);
        }
    }

    @Override // app.base.BaseDao
    public final int deleteAll(List keys) {
        database.assertNotSuspendingTransaction();
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("DELETE FROM charts WHERE accept_encoding IN (");
        int _argCount = keys.size();
        // Writes one placeholder per key; for example, three keys give IN (?,?,?). The binding
        // below then fills indexes 1 to 3.
        StringUtil.appendPlaceholders(sb, _argCount);
        sb.append(")");
        String _sql = sb.toString();
        SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        Iterator<Long> it = keys.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Long next = it.next();
            // A null key is bound as NULL, which matches no row under IN.
            if (next == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, next);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            int ret = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final int deleteByIds(ArrayList keys) {
        database.assertNotSuspendingTransaction();
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("UPDATE charts SET distances = ");
        sb.append("?");
        sb.append(" WHERE accept_encoding in (");
        int _argCount = keys.size();
        StringUtil.appendPlaceholders(sb, _argCount);
        sb.append(")");
        String _sql = sb.toString();
        SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        // Parameter 1 holds the flag value, so keys start at index 2. For keys [4, 9], the
        // bindings are 1, 4, 9 against IN (?,?).
        _stmt.bindLong(1, 1);
        int _argIndex = 2;
        Iterator it = keys.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Long _item = (Long) it.next();
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            int ret = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final int count(long accept_language) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = deleteOlderStatement.acquire();
        acquire.bindLong(1, accept_language);
        database.beginTransaction();
        try {
            int ret = acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
            deleteOlderStatement.release(acquire);
        }
    }

    @Override // app.base.BaseDao
    public final List<CacheRecord> findByLimit(int n) {
        RoomSQLiteQuery rawQuery = RoomSQLiteQuery.acquire("SELECT * FROM charts ORDER BY accept_language DESC LIMIT ?", 1);
        rawQuery.bindLong(1, n);
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, rawQuery, false, null);
        try {
            int aeIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_encoding");
            int ctIdx = CursorUtil.getColumnIndexOrThrow(query, "constructed");
            int ddIdx = CursorUtil.getColumnIndexOrThrow(query, "decode_data");
            int collectionTitleIdx = CursorUtil.getColumnIndexOrThrow(query, "add_to_cart");
            int filenameIdx = CursorUtil.getColumnIndexOrThrow(query, "finish");
            int mimeTypeIdx = CursorUtil.getColumnIndexOrThrow(query, "price");
            int dateModifiedIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_language");
            int isExplicitIdx = CursorUtil.getColumnIndexOrThrow(query, "distances");
            int originIdx = CursorUtil.getColumnIndexOrThrow(query, "formatter");
            int subtitleIdx = CursorUtil.getColumnIndexOrThrow(query, "token");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MediaItem mediaItem = new MediaItem(query.getLong(aeIdx), query.isNull(ctIdx) ? null : query.getString(ctIdx), query.getLong(ddIdx), query.isNull(collectionTitleIdx) ? null : query.getString(collectionTitleIdx), query.isNull(filenameIdx) ? null : query.getString(filenameIdx), query.isNull(mimeTypeIdx) ? null : query.getString(mimeTypeIdx), query.getLong(dateModifiedIdx), query.getInt(isExplicitIdx) != 0, ProviderLookup.getProvider(query.getInt(originIdx)), query.isNull(subtitleIdx) ? null : query.getString(subtitleIdx));
                arrayList.add(mediaItem);
            }
            return arrayList;
        } finally {
            query.close();
            rawQuery.release();
        }
    }

    @Override // app.base.BaseDao
    public final List<CacheRecord> findRecent(int n) {
        // Only rows with distances = 0 are returned. Rows flagged by deleteByIds, or holding any
        // other nonzero value, are left out.
        RoomSQLiteQuery rawQuery = RoomSQLiteQuery.acquire("SELECT * FROM charts WHERE distances = ? ORDER BY accept_language DESC LIMIT ?", 2);
        rawQuery.bindLong(1, 0);
        rawQuery.bindLong(2, n);
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, rawQuery, false, null);
        try {
            int aeIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_encoding");
            int ctIdx = CursorUtil.getColumnIndexOrThrow(query, "constructed");
            int ddIdx = CursorUtil.getColumnIndexOrThrow(query, "decode_data");
            int collectionTitleIdx = CursorUtil.getColumnIndexOrThrow(query, "add_to_cart");
            int filenameIdx = CursorUtil.getColumnIndexOrThrow(query, "finish");
            int mimeTypeIdx = CursorUtil.getColumnIndexOrThrow(query, "price");
            int dateModifiedIdx = CursorUtil.getColumnIndexOrThrow(query, "accept_language");
            int isExplicitIdx = CursorUtil.getColumnIndexOrThrow(query, "distances");
            int originIdx = CursorUtil.getColumnIndexOrThrow(query, "formatter");
            int subtitleIdx = CursorUtil.getColumnIndexOrThrow(query, "token");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MediaItem mediaItem = new MediaItem(query.getLong(aeIdx), query.isNull(ctIdx) ? null : query.getString(ctIdx), query.getLong(ddIdx), query.isNull(collectionTitleIdx) ? null : query.getString(collectionTitleIdx), query.isNull(filenameIdx) ? null : query.getString(filenameIdx), query.isNull(mimeTypeIdx) ? null : query.getString(mimeTypeIdx), query.getLong(dateModifiedIdx), query.getInt(isExplicitIdx) != 0, ProviderLookup.getProvider(query.getInt(originIdx)), query.isNull(subtitleIdx) ? null : query.getString(subtitleIdx));
                arrayList.add(mediaItem);
            }
            return arrayList;
        } finally {
            query.close();
            rawQuery.release();
        }
    }
}
