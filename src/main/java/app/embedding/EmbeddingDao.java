package app.embedding;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.BaseDao;
import app.lookup.ProviderLookup;
import app.upload.ScheduledEntry;

import cache.CacheRecord;

import delegate.DelegateType;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access object for the embedding table; every write runs inside a transaction that commits
 * only on success.
 */
public final class EmbeddingDao extends BaseDao {
    public final RoomDatabase database;
    public final EmbeddingInsertAdapter insertAdapter;
    public final EmbeddingReplaceAdapter replaceAdapter;
    public final EmbeddingUpdateAdapter updateAdapter;
    public final DeleteByLanguageBelowQuery deleteByLanguageQuery;
    public final DeleteByDistanceBelowLanguageQuery deleteByDistanceQuery;
    public final ProviderLookup converter = new ProviderLookup();

    public EmbeddingDao(MitetraConverterDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EmbeddingInsertAdapter(this, database);
        this.replaceAdapter = new EmbeddingReplaceAdapter(this, database);
        // Several statements are built but not kept; only the fields assigned here are used by
        // this class.
        new EmbeddingDeleteAdapter(database);
        this.updateAdapter = new EmbeddingUpdateAdapter(this, database);
        new DeleteByEncodingQuery(database);
        new DeleteByAddToCartQuery(database);
        this.deleteByLanguageQuery = new DeleteByLanguageBelowQuery(database);
        new DeleteByLanguageInQuery(database);
        new DeleteAllQuery(database);
        this.deleteByDistanceQuery = new DeleteByDistanceBelowLanguageQuery(database);
    }

    @Override
    public long insert(CacheRecord entry) {
        ScheduledEntry timeValue = (ScheduledEntry) entry;
        // Every write checks database state first, then opens a transaction; A marks it successful
        // and i ends it, rolling back if A was not reached.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertAdapter.insertAndReturnId(timeValue);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateEntry(CacheRecord entry) {
        ScheduledEntry timeValue = (ScheduledEntry) entry;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the number of rows the update adapter changed, zero when no row matched the
            // id.
            int rowsAffected = this.updateAdapter.handle(timeValue);
            this.database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long update(CacheRecord record) {
        ScheduledEntry timeValue = (ScheduledEntry) record;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.replaceAdapter.insertAndReturnId(timeValue);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteByIds(ArrayList pKeys) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder query = androidx.room.util.StringUtil.newStringBuilder();
        query.append("UPDATE embedding SET distances = ");
        query.append("?");
        query.append(" WHERE accept_encoding in (");
        androidx.room.util.StringUtil.appendPlaceholders(query, pKeys.size());
        query.append(")");
        String queryString = query.toString();
        SupportSQLiteStatement stmt = this.database.compileStatement(queryString);
        // Parameter 1 is the flag value, so the key bindings start at index 2.
        stmt.bindLong(1, 1);
        int index = 2;
        for (Long id : (ArrayList<Long>) pKeys) {
            // Null ids bind as SQL NULL, which never matches in IN, so they change nothing.
            if (id == null) {
                stmt.bindNull(index);
            } else {
                stmt.bindLong(index, id);
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            int rowsAffected = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteAll(List pKeys) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder query = androidx.room.util.StringUtil.newStringBuilder();
        query.append("DELETE FROM embedding WHERE accept_encoding IN (");
        androidx.room.util.StringUtil.appendPlaceholders(query, pKeys.size());
        query.append(")");
        String queryString = query.toString();
        SupportSQLiteStatement stmt = this.database.compileStatement(queryString);
        int index = 1;
        for (Long id : (List<Long>) pKeys) {
            if (id == null) {
                stmt.bindNull(index);
            } else {
                stmt.bindLong(index, id);
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            int rowsAffected = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public CacheRecord findByKey(String constructed, int type) {
        this.database.beginTransaction();
        try {
            ScheduledEntry entry = (ScheduledEntry) super.findByKey(constructed, type);
            this.database.setTransactionSuccessful();
            return entry;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List findByTypeAndKey(int type, String constructed) {
        // LIMIT is bound to 1, so at most the single newest row by accept_language is returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM embedding WHERE constructed = ? AND formatter = ? ORDER BY accept_language DESC LIMIT ?", 3);
        if (constructed == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, constructed);
        }
        query.bindLong(2, type);
        query.bindLong(3, 1);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int acceptEncodingColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int constructedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int decodeDataColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int acceptLanguageColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int addToCartColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int distancesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int formatterColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            // Column indices are looked up by name once, before the loop, so column order in the
            // table does not matter.
            List<ScheduledEntry> results = new ArrayList<ScheduledEntry>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acceptEncoding = cursor.getLong(acceptEncodingColumn);
                String constructedValue = cursor.isNull(constructedColumn) ? null : cursor.getString(constructedColumn);
                long decodeData = cursor.getLong(decodeDataColumn);
                long acceptLanguage = cursor.getLong(acceptLanguageColumn);
                String addToCart = cursor.isNull(addToCartColumn) ? null : cursor.getString(addToCartColumn);
                // Stored flags are integers; any nonzero value reads as true.
                boolean distances = cursor.getInt(distancesColumn) != 0;
                DelegateType formatter = ProviderLookup.getProvider(cursor.getInt(formatterColumn));
                results.add(new ScheduledEntry(acceptEncoding, constructedValue, decodeData, acceptLanguage, addToCart, distances, formatter));
            }
            return results;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when reading throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public int deleteById(long limit) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByLanguageQuery.acquire();
        stmt.bindLong(1, limit);
        this.database.beginTransaction();
        try {
            int rowsAffected = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            this.database.endTransaction();
            // The shared statement is released only after the transaction ends, so the next caller
            // reuses it.
            this.deleteByLanguageQuery.release(stmt);
        }
    }

    @Override
    public int count(long limit) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByDistanceQuery.acquire();
        stmt.bindLong(1, limit);
        this.database.beginTransaction();
        try {
            int rowsAffected = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            this.database.endTransaction();
            this.deleteByDistanceQuery.release(stmt);
        }
    }

    @Override
    public CacheRecord findOne(long searchValue) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM embedding ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 1);
        query.bindLong(1, searchValue);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int acceptEncodingColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int constructedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int decodeDataColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int acceptLanguageColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int addToCartColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int distancesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int formatterColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            ScheduledEntry entry = null;
            if (cursor.moveToFirst()) {
                long acceptEncoding = cursor.getLong(acceptEncodingColumn);
                String constructedValue = cursor.isNull(constructedColumn) ? null : cursor.getString(constructedColumn);
                long decodeData = cursor.getLong(decodeDataColumn);
                long acceptLanguage = cursor.getLong(acceptLanguageColumn);
                String addToCart = cursor.isNull(addToCartColumn) ? null : cursor.getString(addToCartColumn);
                boolean distances = cursor.getInt(distancesColumn) != 0;
                DelegateType formatter = ProviderLookup.getProvider(cursor.getInt(formatterColumn));
                entry = new ScheduledEntry(acceptEncoding, constructedValue, decodeData, acceptLanguage, addToCart, distances, formatter);
            }
            return entry;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public CacheRecord findById(long searchValue) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM embedding WHERE accept_encoding IN (?)", 1);
        query.bindLong(1, searchValue);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int acceptEncodingColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int constructedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int decodeDataColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int acceptLanguageColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int addToCartColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int distancesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int formatterColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            ScheduledEntry entry = null;
            if (cursor.moveToFirst()) {
                long acceptEncoding = cursor.getLong(acceptEncodingColumn);
                String constructedValue = cursor.isNull(constructedColumn) ? null : cursor.getString(constructedColumn);
                long decodeData = cursor.getLong(decodeDataColumn);
                long acceptLanguage = cursor.getLong(acceptLanguageColumn);
                String addToCart = cursor.isNull(addToCartColumn) ? null : cursor.getString(addToCartColumn);
                boolean distances = cursor.getInt(distancesColumn) != 0;
                DelegateType formatter = ProviderLookup.getProvider(cursor.getInt(formatterColumn));
                entry = new ScheduledEntry(acceptEncoding, constructedValue, decodeData, acceptLanguage, addToCart, distances, formatter);
            }
            return entry;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public CacheRecord findByKeyAndId(String constructed, long searchValue) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM embedding WHERE constructed = ? ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 2);
        if (constructed == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, constructed);
        }
        query.bindLong(2, searchValue);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int acceptEncodingColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int constructedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int decodeDataColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int acceptLanguageColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int addToCartColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int distancesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int formatterColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            ScheduledEntry entry = null;
            if (cursor.moveToFirst()) {
                long acceptEncoding = cursor.getLong(acceptEncodingColumn);
                String constructedValue = cursor.isNull(constructedColumn) ? null : cursor.getString(constructedColumn);
                long decodeData = cursor.getLong(decodeDataColumn);
                long acceptLanguage = cursor.getLong(acceptLanguageColumn);
                String addToCart = cursor.isNull(addToCartColumn) ? null : cursor.getString(addToCartColumn);
                boolean distances = cursor.getInt(distancesColumn) != 0;
                DelegateType formatter = ProviderLookup.getProvider(cursor.getInt(formatterColumn));
                entry = new ScheduledEntry(acceptEncoding, constructedValue, decodeData, acceptLanguage, addToCart, distances, formatter);
            }
            return entry;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List findRecent(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM embedding WHERE distances = ? ORDER BY accept_language DESC LIMIT ?", 2);
        query.bindLong(1, 0);
        query.bindLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int acceptEncodingColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int constructedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int decodeDataColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int acceptLanguageColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int addToCartColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int distancesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int formatterColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            List<ScheduledEntry> results = new ArrayList<ScheduledEntry>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acceptEncoding = cursor.getLong(acceptEncodingColumn);
                String constructedValue = cursor.isNull(constructedColumn) ? null : cursor.getString(constructedColumn);
                long decodeData = cursor.getLong(decodeDataColumn);
                long acceptLanguage = cursor.getLong(acceptLanguageColumn);
                String addToCart = cursor.isNull(addToCartColumn) ? null : cursor.getString(addToCartColumn);
                boolean distances = cursor.getInt(distancesColumn) != 0;
                DelegateType formatter = ProviderLookup.getProvider(cursor.getInt(formatterColumn));
                results.add(new ScheduledEntry(acceptEncoding, constructedValue, decodeData, acceptLanguage, addToCart, distances, formatter));
            }
            return results;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List findByLimit(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM embedding ORDER BY accept_language DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int acceptEncodingColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int constructedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int decodeDataColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int acceptLanguageColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int addToCartColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int distancesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int formatterColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            List<ScheduledEntry> results = new ArrayList<ScheduledEntry>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acceptEncoding = cursor.getLong(acceptEncodingColumn);
                String constructedValue = cursor.isNull(constructedColumn) ? null : cursor.getString(constructedColumn);
                long decodeData = cursor.getLong(decodeDataColumn);
                long acceptLanguage = cursor.getLong(acceptLanguageColumn);
                String addToCart = cursor.isNull(addToCartColumn) ? null : cursor.getString(addToCartColumn);
                boolean distances = cursor.getInt(distancesColumn) != 0;
                DelegateType formatter = ProviderLookup.getProvider(cursor.getInt(formatterColumn));
                results.add(new ScheduledEntry(acceptEncoding, constructedValue, decodeData, acceptLanguage, addToCart, distances, formatter));
            }
            return results;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List insertAll(List timeValue) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> ids = this.insertAdapter.insertAndReturnIdsList(timeValue);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }
}
