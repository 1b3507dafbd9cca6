/*
 * Writes go through Room adapters or compiled statements, each wrapped in a transaction that
 * commits only when the statement returns. Reads acquire a pooled RoomSQLiteQuery and run it
 * through read, which maps every row to a TimedEntry and releases the query. accept_language
 * orders rows by recency and decode_data matches them by nearness. deleteByIds sets distances to
 * 1, count deletes marked rows below a cut-off, and findRecent reads only unmarked rows.
 */
package zendenia.mitetra.home.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.BaseDao;
import app.lookup.ProviderLookup;
import cache.CacheRecord;
import model.net.TimedEntry;
import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the fine table, mapping its rows to TimedEntry (id, code, name, start, end,
 * label, enabled, value in column order). Every write runs in its own transaction.
 */
public final class FineDaoImpl extends BaseDao {
    /**
     * Every write asserts that it is not inside a suspending transaction before it begins its own.
     */
    public final RoomDatabase database;
    public final InsertFineIgnore insertAdapter;
    public final InsertFineReplace replaceAdapter;
    public final UpdateFineEntity updateAdapter;
    public final DeleteFineBelowLanguage deleteDistancedStatement;
    /**
     * Converts between DelegateType and the integer stored in the formatter column.
     */
    public final ProviderLookup converter = new ProviderLookup();

    public FineDaoImpl(MitetraConverterDatabase_Impl database) {
        this.database = database;
        // The adapters and the delete statement are built once here and reused on every call.
        this.insertAdapter = new InsertFineIgnore(this, database);
        this.replaceAdapter = new InsertFineReplace(this, database);
        this.updateAdapter = new UpdateFineEntity(this, database);
        this.deleteDistancedStatement = new DeleteFineBelowLanguage(database);
    }

    @Override
    public final long insert(CacheRecord record) {
        database.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in
        // finally rolls the insert back.
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId((TimedEntry) record);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final long update(CacheRecord record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // This goes through the replace adapter, so it inserts too and returns the row id
            // rather than a count.
            long id = replaceAdapter.insertAndReturnId((TimedEntry) record);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final List insertAll(List records) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One transaction covers the whole list, so if any record fails, none of them is
            // stored.
            List ids = insertAdapter.insertAndReturnIdsList(records);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final int updateEntry(CacheRecord entry) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int count = updateAdapter.handle((TimedEntry) entry);
            database.setTransactionSuccessful();
            return count;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the rows whose accept_language is below the argument.
     */
    @Override
    public final int deleteById(long acceptLanguage) {
        database.assertNotSuspendingTransaction();
        // A new statement is compiled on every call. The bound is strict: with 1000, a row at 999
        // is deleted and a row at 1000 stays.
        SupportSQLiteStatement statement = database.compileStatement("DELETE FROM fine WHERE accept_language < ?");
        statement.bindLong(1, acceptLanguage);
        return execute(statement);
    }

    /**
     * Deletes the rows already marked (distances = 1) whose accept_language is below the argument.
     */
    @Override
    public final int count(long acceptLanguage) {
        database.assertNotSuspendingTransaction();
        // The pooled statement is borrowed and always given back in finally, even when execute
        // throws, so later calls can reuse it.
        SupportSQLiteStatement statement = deleteDistancedStatement.acquire();
        statement.bindLong(1, acceptLanguage);
        try {
            return execute(statement);
        } finally {
            deleteDistancedStatement.release(statement);
        }
    }

    @Override
    public final int deleteAll(List ids) {
        database.assertNotSuspendingTransaction();
        StringBuilder sql = StringUtil.newStringBuilder();
        // One ? per id is appended, bound from index 1. For example, three ids give
        // accept_encoding IN (?,?,?).
        sql.append("DELETE FROM fine WHERE accept_encoding IN (");
        StringUtil.appendPlaceholders(sql, ids.size());
        sql.append(")");
        SupportSQLiteStatement statement = database.compileStatement(sql.toString());
        bindIds(statement, 1, ids);
        return execute(statement);
    }

    /**
     * Marks the rows with these keys (distances = 1).
     */
    @Override
    public final int deleteByIds(ArrayList ids) {
        database.assertNotSuspendingTransaction();
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("UPDATE fine SET distances = ? WHERE accept_encoding in (");
        StringUtil.appendPlaceholders(sql, ids.size());
        sql.append(")");
        SupportSQLiteStatement statement = database.compileStatement(sql.toString());
        // Index 1 holds the mark value 1, so the ids start at index 2. For example, ids 5 and 9
        // bind 1, 5 and 9.
        statement.bindLong(1, 1);
        bindIds(statement, 2, ids);
        return execute(statement);
    }

    @Override
    public final CacheRecord findById(long id) {
        // The single placeholder matches exactly one key, and no match gives null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM fine WHERE accept_encoding IN (?)", 1);
        query.bindLong(1, id);
        return first(read(query));
    }

    /**
     * The row whose decode_data is nearest the argument, or null for an empty table.
     */
    @Override
    public final CacheRecord findOne(long decodeData) {
        // Nearness is the absolute difference. For example, with rows at 100 and 130 and the
        // argument 120, the row at 130 wins, 10 away against 20.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM fine ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 1);
        query.bindLong(1, decodeData);
        return first(read(query));
    }

    @Override
    public final CacheRecord findByKeyAndId(String constructed, long decodeData) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM fine WHERE constructed = ? ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 2);
        // A null key binds NULL, which no row equals in SQL, so the result is then null.
        bindString(query, 1, constructed);
        query.bindLong(2, decodeData);
        return first(read(query));
    }

    @Override
    public final CacheRecord findByKey(String constructed, int formatter) {
        // Whatever BaseDao.findByKey does runs inside one transaction here, and a throw skips the
        // commit.
        database.beginTransaction();
        try {
            TimedEntry entry = (TimedEntry) super.findByKey(constructed, formatter);
            database.setTransactionSuccessful();
            return entry;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The latest row with this constructed value and formatter code (at most one).
     */
    @Override
    public final List findByTypeAndKey(int formatter, String constructed) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM fine WHERE constructed = ? AND formatter = ? ORDER BY accept_language DESC LIMIT ?", 3);
        bindString(query, 1, constructed);
        query.bindLong(2, formatter);
        // The third parameter fixes the limit at 1, so the list holds one row or none.
        query.bindLong(3, 1);
        return read(query);
    }

    @Override
    public final List findByLimit(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM fine ORDER BY accept_language DESC LIMIT ?", 1);
        // Rows come newest first by accept_language. SQLite treats a negative limit as no limit,
        // so -1 returns every row.
        query.bindLong(1, limit);
        return read(query);
    }

    /**
     * The latest rows not yet marked (distances = 0).
     */
    @Override
    public final List findRecent(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM fine WHERE distances = ? ORDER BY accept_language DESC LIMIT ?", 2);
        query.bindLong(1, 0);
        query.bindLong(2, limit);
        return read(query);
    }

    /**
     * Runs one write in its own transaction and returns the count of affected rows. A throw leaves
     * the transaction uncommitted.
     */
    private int execute(SupportSQLiteStatement statement) {
        database.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return count;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds ids in order from index, one slot each, to match the placeholders the caller built. A
     * null binds NULL, and every other id must be a Long or the cast throws.
     */
    private static void bindIds(SupportSQLiteStatement statement, int index, List ids) {
        for (Object id : ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, (Long) id);
            }
            index++;
        }
    }

    private static void bindString(RoomSQLiteQuery query, int index, String value) {
        if (value == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, value);
        }
    }

    private static CacheRecord first(List rows) {
        return rows.isEmpty() ? null : (CacheRecord) rows.get(0);
    }

    private List read(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        // false asks for no copy of the cursor, and null means no cancellation signal.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A result that lacks any
            // of these columns throws.
            int acceptEncoding = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int transcriptList = CursorUtil.getColumnIndexOrThrow(cursor, "transcript_list");
            int constructed = CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int decodeData = CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int acceptLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int addToCart = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int distances = CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int formatter = CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            ArrayList rows = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only constructed and add_to_cart are read as nullable. distances becomes true
                // for any non-zero value, and formatter is turned into a provider through
                // ProviderLookup.
                rows.add(new TimedEntry(cursor.getLong(acceptEncoding), cursor.getInt(transcriptList),
                        cursor.isNull(constructed) ? null : cursor.getString(constructed), cursor.getLong(decodeData),
                        cursor.getLong(acceptLanguage), cursor.isNull(addToCart) ? null : cursor.getString(addToCart),
                        cursor.getInt(distances) != 0, ProviderLookup.getProvider(cursor.getInt(formatter))));
            }
            return rows;
        } finally {
            // The cursor is closed and the query goes back to Room's pool even when mapping
            // throws, so the query must not be used after read returns.
            cursor.close();
            query.release();
        }
    }
}
