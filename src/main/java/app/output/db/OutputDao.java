/*
 * Room data-access object for the output table, built over the converter database. The constructor
 * creates three adapters (insert-or-ignore, insert-or-replace and update) and keeps a pooled
 * statement that deletes by accept_language below a bound value. Each write wraps its adapter or
 * statement in beginTransaction, setTransactionSuccessful and endTransaction, so a thrown
 * exception rolls the change back. Each read binds a RoomSQLiteQuery, finds columns by name,
 * rebuilds the builtin list through OutputListConverter and returns OutputEntity rows. Cursor and
 * query are always released in finally.
 */
package app.output.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.base.BaseDao;
import converters.OutputListConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import entities.OutputEntity;
import cache.CacheRecord;

public final class OutputDao extends BaseDao {
    /**
     * The three adapters read this through their dao field. Reads here use its static toList to
     * rebuild the builtin list from the stored string.
     */
    public final OutputListConverter converter = new OutputListConverter();
    public final RoomDatabase database;
    public final OutputInsertIgnoreAdapter insertAdapter;
    public final OutputInsertOrReplaceAdapter insertOrReplaceAdapter;
    public final OutputUpdateAdapter updateAdapter;
    /**
     * Held so that deleteById can acquire, bind and release the same pooled statement on every
     * call.
     */
    public final DeleteByAcceptLanguageLessQuery deleteLanguageLessQuery;

    /**
     * Each adapter receives this DAO so it can reach the shared converter. Every statement is
     * compiled against the given database.
     */
    public OutputDao(MitetraConverterDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new OutputInsertIgnoreAdapter(this, database);
        this.insertOrReplaceAdapter = new OutputInsertOrReplaceAdapter(this, database);
        new OutputDeleteByEncodingAdapter(database);
        this.updateAdapter = new OutputUpdateAdapter(this, database);
        new DeleteByAcceptEncodingQuery(database);
        new DeleteByAddToCartQuery(database);
        this.deleteLanguageLessQuery = new DeleteByAcceptLanguageLessQuery(database);
        new DeleteByAcceptLanguageInQuery(database);
        new DeleteAllOutputQuery(database);
    }

    /**
     * Builds "DELETE ... IN (?,?,...)" with one placeholder per list element. It binds each
     * element from index 1 as a long, or as NULL for a null element, and returns the number of
     * rows removed. Example: [5, null, 7] gives three placeholders bound to 5, NULL and 7.
     */
    @Override
    public final int deleteAll(List acceptEncodingIn) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM output WHERE accept_encoding IN (");
        StringUtil.appendPlaceholders(newStringBuilder, acceptEncodingIn.size());
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newStringBuilder.toString());
        Iterator it = acceptEncodingIn.iterator();
        int i = 1;
        while (it.hasNext()) {
            // Every element must be a Long or null; any other type fails this cast with
            // ClassCastException before anything is deleted.
            Long l = (Long) it.next();
            if (l == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l.longValue());
            }
            i++;
        }
        // setTransactionSuccessful is reached only if executeUpdateDelete returns. If it throws,
        // endTransaction in finally rolls the delete back.
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Looks up the row whose accept_encoding equals the argument, as an IN list of one. It reads
     * only the first cursor row and returns null when nothing matches.
     */
    @Override
    public final CacheRecord findById(long acceptEncoding) {
        OutputEntity outputEntity;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM output WHERE accept_encoding IN (?)", 1);
        query.bindLong(1, acceptEncoding);
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        String str = null;
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Indexes are resolved by column name, so the column order of SELECT * does not
            // matter. A missing column makes the lookup throw.
            int colAcceptEncoding = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int colExecute = CursorUtil.getColumnIndexOrThrow(cursor, "execute");
            int colBuiltin = CursorUtil.getColumnIndexOrThrow(cursor, "builtin");
            int colError = CursorUtil.getColumnIndexOrThrow(cursor, "error");
            int colAcceptLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int colAddToCart = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            if (cursor.moveToFirst()) {
                long encoding = cursor.getLong(colAcceptEncoding);
                int execute = cursor.getInt(colExecute);
                // A NULL builtin column reaches OutputListConverter.toList as a null string.
                String string = cursor.isNull(colBuiltin) ? null : cursor.getString(colBuiltin);
                this.converter.getClass();
                List builtin = OutputListConverter.toList(string);
                long error = cursor.getLong(colError);
                long language = cursor.getLong(colAcceptLanguage);
                // add_to_cart is nullable, so str stays null unless the column holds a value.
                if (!cursor.isNull(colAddToCart)) {
                    str = cursor.getString(colAddToCart);
                }
                outputEntity = new OutputEntity(encoding, execute, builtin, error, language, str);
            } else {
                outputEntity = null;
            }
            return outputEntity;
        } finally {
            // The cursor is closed and the pooled query released even when reading throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the row whose accept_language is nearest the argument, by smallest absolute
     * difference, or null when the table is empty. Example: rows holding 10 and 25 with argument
     * 20 give differences 10 and 5, so the 25 row is returned. The query sets no order among rows
     * that tie.
     */
    @Override
    public final OutputEntity findOne(long acceptLanguage) {
        OutputEntity outputEntity;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM output ORDER BY ABS(accept_language - ?) ASC LIMIT 1", 1);
        query.bindLong(1, acceptLanguage);
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        String str = null;
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int colAcceptEncoding = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int colExecute = CursorUtil.getColumnIndexOrThrow(cursor, "execute");
            int colBuiltin = CursorUtil.getColumnIndexOrThrow(cursor, "builtin");
            int colError = CursorUtil.getColumnIndexOrThrow(cursor, "error");
            int colAcceptLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int colAddToCart = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            if (cursor.moveToFirst()) {
                long encoding = cursor.getLong(colAcceptEncoding);
                int execute = cursor.getInt(colExecute);
                String string = cursor.isNull(colBuiltin) ? null : cursor.getString(colBuiltin);
                this.converter.getClass();
                List builtin = OutputListConverter.toList(string);
                long error = cursor.getLong(colError);
                long language = cursor.getLong(colAcceptLanguage);
                if (!cursor.isNull(colAddToCart)) {
                    str = cursor.getString(colAddToCart);
                }
                outputEntity = new OutputEntity(encoding, execute, builtin, error, language, str);
            } else {
                outputEntity = null;
            }
            return outputEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes every row whose accept_language is below the argument and returns the count removed.
     * Example: rows holding 3, 8 and 12 with argument 10 lose 3 and 8, and the call returns 2.
     */
    @Override
    public final int deleteById(long acceptLanguageLess) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteLanguageLessQuery.acquire();
        acquire.bindLong(1, acceptLanguageLess);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            // The statement goes back to its pool only after the transaction ends, so later calls
            // can reuse it.
            this.deleteLanguageLessQuery.release(acquire);
        }
    }

    /**
     * Reads up to i rows into OutputEntity objects, with no ORDER BY. An empty table gives an
     * empty list, and SQLite treats a negative LIMIT as no limit.
     */
    @Override
    public final List findByLimit(int i) {
        long encoding;
        int savedColAcceptEncoding;
        String str;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM output LIMIT ?", 1);
        query.bindLong(1, i);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int colAcceptEncoding = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int colExecute = CursorUtil.getColumnIndexOrThrow(cursor, "execute");
            int colBuiltin = CursorUtil.getColumnIndexOrThrow(cursor, "builtin");
            int colError = CursorUtil.getColumnIndexOrThrow(cursor, "error");
            int colAcceptLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int colAddToCart = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            // The list is presized to the cursor's row count.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long rowEncoding = cursor.getLong(colAcceptEncoding);
                int execute = cursor.getInt(colExecute);
                // Both branches copy the same encoding and column index; only str differs, and it
                // is null when the builtin column is NULL.
                if (cursor.isNull(colBuiltin)) {
                    savedColAcceptEncoding = colAcceptEncoding;
                    encoding = rowEncoding;
                    str = null;
                } else {
                    encoding = rowEncoding;
                    savedColAcceptEncoding = colAcceptEncoding;
                    str = cursor.getString(colBuiltin);
                }
                this.converter.getClass();
                arrayList.add(new OutputEntity(encoding, execute, OutputListConverter.toList(str), cursor.getLong(colError), cursor.getLong(colAcceptLanguage), cursor.isNull(colAddToCart) ? null : cursor.getString(colAddToCart)));
                colAcceptEncoding = savedColAcceptEncoding;
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int deleteByIds(ArrayList toDelete) {
        return 0;
    }

    @Override
    public final int count(long toDelete) {
        this.database.beginTransaction();
        try {
            this.database.setTransactionSuccessful();
            return 0;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The cast makes any CacheRecord that is not an OutputEntity throw ClassCastException. The
     * update adapter rewrites the row matched by accept_encoding, and handle returns the number of
     * rows changed, which is 0 when no row matches.
     */
    @Override
    public final int updateEntry(CacheRecord t) {
        OutputEntity outputEntity = (OutputEntity) t;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int handle = this.updateAdapter.handle(outputEntity);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts each entity with INSERT OR IGNORE and returns the row ids in list order. An entity
     * skipped by the conflict clause is reported as -1.
     */
    @Override
    public final List insertAll(List t) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List insertAndReturnIdsList = this.insertAdapter.insertAndReturnIdsList(t);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts one entity with INSERT OR IGNORE and returns its row id, or -1 when a conflict
     * skipped it.
     */
    @Override
    public final long insert(CacheRecord t) {
        OutputEntity outputEntity = (OutputEntity) t;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(outputEntity);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes with INSERT OR REPLACE rather than UPDATE. A row that conflicts on a unique key is
     * deleted and the entity inserted in its place, and the new row id is returned.
     */
    @Override
    public final long update(CacheRecord t) {
        OutputEntity outputEntity = (OutputEntity) t;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertOrReplaceAdapter.insertAndReturnId(outputEntity);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * key is not used. The call returns the row nearest acceptLanguage via findOne, run inside a
     * transaction.
     */
    @Override
    public final CacheRecord findByKeyAndId(String key, long acceptLanguage) {
        this.database.beginTransaction();
        try {
            OutputEntity outputEntity = findOne(acceptLanguage);
            this.database.setTransactionSuccessful();
            return outputEntity;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Delegates to the BaseDao implementation inside a transaction and casts the result to
     * OutputEntity.
     */
    @Override
    public final CacheRecord findByKey(String key, int index) {
        this.database.beginTransaction();
        try {
            OutputEntity outputEntity = (OutputEntity) super.findByKey(key, index);
            this.database.setTransactionSuccessful();
            return outputEntity;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * type and key are not used. The call returns a list of at most one row from findByLimit(1).
     */
    @Override
    public final List findByTypeAndKey(int type, String key) {
        this.database.beginTransaction();
        try {
            List selectLimit = findByLimit(1);
            this.database.setTransactionSuccessful();
            return selectLimit;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns up to i rows via findByLimit inside a transaction. With no ORDER BY, the rows are
     * not sorted by any column.
     */
    @Override
    public final List findRecent(int i) {
        this.database.beginTransaction();
        try {
            List selectLimit = findByLimit(i);
            this.database.setTransactionSuccessful();
            return selectLimit;
        } finally {
            this.database.endTransaction();
        }
    }
}
