/*
 * Reads and writes SessionRecord rows in the purple table of a Room database, implementing the
 * BaseDao contract. Writes go through helper adapters built once in the constructor
 * (insert-or-ignore, insert-or-replace, update by accept_encoding) and one shared delete
 * statement. Each write runs in its own transaction, which is committed only if the step returns
 * without throwing. Reads build a RoomSQLiteQuery and map each cursor row to a SessionRecord using
 * the same column-to-field order, then close the cursor and release the query in finally. Several
 * finder methods simply wrap findByLimit or findOne in a transaction.
 */
package app.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import convert.TypeConverter;

import app.model.OneKind;
import app.model.ValueKind;
import app.model.ZeroKind;

import app.base.BaseDao;


import app.session2.SessionRecord;

import cache.CacheRecord;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import kotlin.collections.CollectionsKt;

public final class PurpleDao extends BaseDao {
    public final TypeConverter converter = new TypeConverter();
    /**
     * Every statement and query here and in the adapters is compiled against this database, and it
     * owns the transactions each method opens and closes.
     */
    public final RoomDatabase database;
    /**
     * The one shared statement kept in a field; deleteById acquires it and hands it back on each
     * call.
     */
    public final PurpleDeleteBeforeLanguageStatement deleteBeforeLanguageStatement;
    /**
     * Used by insert and insertAll, so a row that hits a constraint conflict is skipped rather
     * than overwriting an existing one.
     */
    public final PurpleInsertIgnoreAdapter insertIgnoreAdapter;
    /**
     * Used by update(), which writes through INSERT OR REPLACE, so a conflicting row is replaced
     * instead of rejected.
     */
    public final PurpleInsertReplaceAdapter insertReplaceAdapter;
    /**
     * Used by updateEntry to rewrite the row whose accept_encoding equals the record's startTime.
     */
    public final PurpleUpdateAdapter updateAdapter;

    /**
     * Each adapter receives this dao so that it can reach the converter while binding.
     */
    public PurpleDao(MitetraConverterDatabase_Impl database) {
        this.database = database;
        this.insertIgnoreAdapter = new PurpleInsertIgnoreAdapter(this, database);
        this.insertReplaceAdapter = new PurpleInsertReplaceAdapter(this, database);
        new PurpleDeleteByIdStatement(database);
        this.updateAdapter = new PurpleUpdateAdapter(this, database);
        new PurpleDeleteByAcceptEncodingStatement(database);
        new PurpleDeleteByAddToCartStatement(database);
        this.deleteBeforeLanguageStatement = new PurpleDeleteBeforeLanguageStatement(database);
        new PurpleDeleteByLanguagesStatement(database);
        new PurpleDeleteAllStatement(database);
    }

    @Override // app.base.BaseDao
    public final List insertAll(List rows) {
        // Fails fast when called from a coroutine that holds a suspending Room transaction, where
        // this blocking call is not allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List insertAndReturnIdsList = this.insertIgnoreAdapter.insertAndReturnIdsList(rows);
            // Success is marked only after the adapter has returned, so endTransaction in finally
            // commits; if the adapter threw, endTransaction rolls the work back instead.
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final long insert(CacheRecord item) {
        // A CacheRecord that is not a SessionRecord throws ClassCastException here, before any
        // transaction is opened.
        SessionRecord sessionRecord = (SessionRecord) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertIgnoreAdapter.insertAndReturnId(sessionRecord);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final long update(CacheRecord item) {
        SessionRecord sessionRecord = (SessionRecord) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertReplaceAdapter.insertAndReturnId(sessionRecord);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final int count(long id) {
        return 0;
    }

    @Override // app.base.BaseDao
    public final int deleteAll(List ids) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM purple WHERE accept_encoding IN (");
        // Adds one placeholder per list entry, so the binding loop below must walk the list in the
        // same order.
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        Iterator it = ids.iterator();
        // SQLite parameter positions start at 1.
        int index = 1;
        while (it.hasNext()) {
            Long id = (Long) it.next();
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id.longValue());
            }
            index++;
        }
        // Only the execution runs inside the transaction; compiling and binding happen before it
        // opens.
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final int updateEntry(CacheRecord entry) {
        SessionRecord sessionRecord = (SessionRecord) entry;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int handle = this.updateAdapter.handle(sessionRecord);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final int deleteByIds(ArrayList list) {
        return 0;
    }

    @Override // app.base.BaseDao
    public final CacheRecord findById(long id) {
        // The second argument is the number of bind arguments; the query object comes from a
        // shared pool and goes back to it through release() in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purple WHERE accept_encoding IN (?)", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        SessionRecord sessionRecord = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are found by name, so the mapping does not depend on the order of columns in
            // the table.
            int acceptEncodingIndex = CursorUtil.getColumnIndex(cursor, "accept_encoding");
            int distortionIndex = CursorUtil.getColumnIndex(cursor, "distortion");
            int acceptLanguageIndex = CursorUtil.getColumnIndex(cursor, "accept_language");
            int actualDataLengthIndex = CursorUtil.getColumnIndex(cursor, "actual_data_length");
            int trackIndex = CursorUtil.getColumnIndex(cursor, "track");
            int mutedIndex = CursorUtil.getColumnIndex(cursor, "muted");
            int addToCartIndex = CursorUtil.getColumnIndex(cursor, "add_to_cart");
            // Only the first row is read; any further matches are ignored.
            if (cursor.moveToFirst()) {
                long startTime = cursor.getLong(acceptEncodingIndex);
                long endTime = cursor.getLong(distortionIndex);
                long createdAt = cursor.getLong(acceptLanguageIndex);
                int kindIndex = cursor.getInt(actualDataLengthIndex);
                this.converter.getClass();
                // The stored int indexes a two-element list: 0 gives ZeroKind, 1 gives OneKind,
                // and any other value throws IndexOutOfBoundsException, after which finally still
                // closes the cursor.
                ValueKind valueKind = (ValueKind) CollectionsKt.listOf(new ValueKind[]{ZeroKind.INSTANCE, OneKind.INSTANCE}).get(kindIndex);
                // SQL NULL in a text column becomes a null field. The constructor takes startTime,
                // endTime, createdAt and the kind, then the track, muted and add_to_cart text in
                // that order.
                sessionRecord = new SessionRecord(startTime, endTime, createdAt, valueKind, cursor.isNull(trackIndex) ? null : cursor.getString(trackIndex), cursor.isNull(mutedIndex) ? null : cursor.getString(mutedIndex), cursor.isNull(addToCartIndex) ? null : cursor.getString(addToCartIndex));
            }
            return sessionRecord;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.base.BaseDao
    public final SessionRecord findOne(long value) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purple ORDER BY ABS(accept_language - ?) ASC LIMIT 1", 1);
        query.bindLong(1, value);
        this.database.assertNotSuspendingTransaction();
        SessionRecord sessionRecord = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptEncodingIndex = CursorUtil.getColumnIndex(cursor, "accept_encoding");
            int distortionIndex = CursorUtil.getColumnIndex(cursor, "distortion");
            int acceptLanguageIndex = CursorUtil.getColumnIndex(cursor, "accept_language");
            int actualDataLengthIndex = CursorUtil.getColumnIndex(cursor, "actual_data_length");
            int trackIndex = CursorUtil.getColumnIndex(cursor, "track");
            int mutedIndex = CursorUtil.getColumnIndex(cursor, "muted");
            int addToCartIndex = CursorUtil.getColumnIndex(cursor, "add_to_cart");
            if (cursor.moveToFirst()) {
                long startTime = cursor.getLong(acceptEncodingIndex);
                long endTime = cursor.getLong(distortionIndex);
                long createdAt = cursor.getLong(acceptLanguageIndex);
                int kindIndex = cursor.getInt(actualDataLengthIndex);
                this.converter.getClass();
                ValueKind valueKind = (ValueKind) CollectionsKt.listOf(new ValueKind[]{ZeroKind.INSTANCE, OneKind.INSTANCE}).get(kindIndex);
                sessionRecord = new SessionRecord(startTime, endTime, createdAt, valueKind, cursor.isNull(trackIndex) ? null : cursor.getString(trackIndex), cursor.isNull(mutedIndex) ? null : cursor.getString(mutedIndex), cursor.isNull(addToCartIndex) ? null : cursor.getString(addToCartIndex));
            }
            return sessionRecord;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.base.BaseDao
    public final List findByTypeAndKey(int type, String tag) {
        this.database.beginTransaction();
        try {
            List findLimited = findByLimit(1);
            this.database.setTransactionSuccessful();
            return findLimited;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final List findRecent(int limit) {
        this.database.beginTransaction();
        try {
            List findLimited = findByLimit(limit);
            this.database.setTransactionSuccessful();
            return findLimited;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final int deleteById(long beforeLanguage) {
        this.database.assertNotSuspendingTransaction();
        // acquire() hands out the shared compiled statement, which must go back through release()
        // in finally even when execution throws.
        SupportSQLiteStatement statement = this.deleteBeforeLanguageStatement.acquire();
        statement.bindLong(1, beforeLanguage);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteBeforeLanguageStatement.release(statement);
        }
    }

    @Override // app.base.BaseDao
    public final CacheRecord findByKeyAndId(String tag, long hlParam) {
        this.database.beginTransaction();
        try {
            SessionRecord findClosestByLanguage = findOne(hlParam);
            this.database.setTransactionSuccessful();
            return findClosestByLanguage;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final CacheRecord findByKey(String tag, int limit) {
        this.database.beginTransaction();
        try {
            SessionRecord sessionRecord = (SessionRecord) super.findByKey(tag, limit);
            this.database.setTransactionSuccessful();
            return sessionRecord;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.base.BaseDao
    public final List findByLimit(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purple LIMIT ?", 1);
        query.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptEncodingIndex = CursorUtil.getColumnIndex(cursor, "accept_encoding");
            int distortionIndex = CursorUtil.getColumnIndex(cursor, "distortion");
            int acceptLanguageIndex = CursorUtil.getColumnIndex(cursor, "accept_language");
            int actualDataLengthIndex = CursorUtil.getColumnIndex(cursor, "actual_data_length");
            int trackIndex = CursorUtil.getColumnIndex(cursor, "track");
            int mutedIndex = CursorUtil.getColumnIndex(cursor, "muted");
            int addToCartIndex = CursorUtil.getColumnIndex(cursor, "add_to_cart");
            // Sized to the cursor's row count, so the list does not need to grow while it is
            // filled.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, and an
            // empty result skips the loop.
            while (cursor.moveToNext()) {
                long startTime = cursor.getLong(acceptEncodingIndex);
                long endTime = cursor.getLong(distortionIndex);
                long createdAt = cursor.getLong(acceptLanguageIndex);
                int kindIndex = cursor.getInt(actualDataLengthIndex);
                this.converter.getClass();
                // Uses the same 0 to ZeroKind, 1 to OneKind mapping as findById, with the same
                // exception for other values.
                ValueKind valueKind = (ValueKind) CollectionsKt.listOf(new ValueKind[]{ZeroKind.INSTANCE, OneKind.INSTANCE}).get(kindIndex);
                arrayList.add(new SessionRecord(startTime, endTime, createdAt, valueKind, cursor.isNull(trackIndex) ? null : cursor.getString(trackIndex), cursor.isNull(mutedIndex) ? null : cursor.getString(mutedIndex), cursor.isNull(addToCartIndex) ? null : cursor.getString(addToCartIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
