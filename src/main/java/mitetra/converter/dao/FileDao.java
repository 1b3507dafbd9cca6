/*
 * Reads and writes rows of the SQLite table file through Room, turning each row into a
 * ResumableEntry and back. Every write runs between beginTransaction and endTransaction, with
 * setTransactionSuccessful only after the statement returns, so an exception rolls it back. Reads
 * take pooled RoomSQLiteQuery objects and release them, with their cursor, in finally. Inserts and
 * saves go through the entity adapters, which bind columns in one fixed order and reach this DAO's
 * formatConverter. Two fixed delete statements are held as fields and acquired per call, while
 * statements whose IN list depends on the input are built anew on each call.
 */
package mitetra.converter.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.BaseDao;
import app.lookup.ProviderLookup;
import app.upload.ResumableEntry;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cache.CacheRecord;

import delegate.DelegateType;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * Every public method here overrides one from BaseDao or its supertypes; rows come back as
 * ResumableEntry but are typed as CacheRecord or a raw List.
 */
public final class FileDao extends BaseDao {
    /**
     * Writes with INSERT OR IGNORE and serves insert and insertAll, so a row that hits a
     * constraint conflict is skipped, not overwritten.
     */
    public final FileInsertAdapter insertAdapter;
    /**
     * Writes with INSERT OR REPLACE and serves update, so a conflicting existing row is replaced
     * by the new one.
     */
    public final FileReplaceAdapter replaceAdapter;
    /**
     * Runs UPDATE OR ABORT keyed on accept_encoding and serves updateEntry.
     */
    public final FileUpdateAdapter updateAdapter;
    /**
     * Shared compiled statement for deleteById; each use pairs acquire with release so it can be
     * reused.
     */
    public final DeleteByAcceptLanguageBeforeQuery deleteByAcceptLanguageBeforeStatement;
    /**
     * Shared compiled statement for count, used with the same acquire and release pairing.
     */
    public final DeleteByDistancesQuery deleteByDistancesStatement;
    /**
     * Read-side code dereferences it before mapping the int formatter column through
     * ProviderLookup.getProvider, and the adapters reach it through their fileDao field.
     */
    public final ProviderLookup formatConverter = new ProviderLookup();
    /**
     * The database that every query, statement and transaction in this DAO runs against.
     */
    public final RoomDatabase database;

    /**
     * The adapters receive this DAO so their bind methods can reach formatConverter, which its
     * field declaration has already set before this body runs.
     */
    public FileDao(MitetraConverterDatabase_Impl dataSource) {
        this.database = dataSource;
        this.insertAdapter = new FileInsertAdapter(this, dataSource);
        this.replaceAdapter = new FileReplaceAdapter(this, dataSource);
        new FileDeleteAdapter(dataSource);
        this.updateAdapter = new FileUpdateAdapter(this, dataSource);
        new DeleteByAcceptEncodingQuery(dataSource);
        new DeleteByAddToCartQuery(dataSource);
        this.deleteByAcceptLanguageBeforeStatement = new DeleteByAcceptLanguageBeforeQuery(dataSource);
        new DeleteByAcceptLanguageInQuery(dataSource);
        new DeleteAllFilesQuery(dataSource);
        this.deleteByDistancesStatement = new DeleteByDistancesQuery(dataSource);
    }

    /**
     * Deletes every row whose accept_language is strictly below someLong and returns how many
     * went; rows at 5, 10 and 20 with someLong 10 lose only the row at 5.
     */
    @Override
    public final int deleteById(long someLong) {
        RoomDatabase db = this.database;
        // Throws when called from inside a suspending transaction context, before any statement is
        // acquired.
        db.assertNotSuspendingTransaction();
        DeleteByAcceptLanguageBeforeQuery deleteByAcceptLanguageBeforeQuery = this.deleteByAcceptLanguageBeforeStatement;
        // acquire hands out the shared compiled statement, or a fresh one if it is already in use,
        // so binding must follow acquire on that instance.
        SupportSQLiteStatement statement = deleteByAcceptLanguageBeforeQuery.acquire();
        statement.bindLong(1, someLong);
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        db.beginTransaction();
        try {
            int intResult = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return intResult;
        } finally {
            // Release follows endTransaction inside finally, so the statement goes back to its
            // shared slot even when the delete fails.
            db.endTransaction();
            deleteByAcceptLanguageBeforeQuery.release(statement);
        }
    }

    /**
     * Returns the one row whose decode_data lies closest to someLong, or null for an empty table;
     * rows at 100, 250 and 400 with someLong 300 differ by 200, 50 and 100, so 250 wins.
     */
    @Override
    public final CacheRecord findOne(long someLong) {
        // The argument count given to acquire must match the placeholders; release in finally
        // returns the object to Room's pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 1);
        query.bindLong(1, someLong);
        this.database.assertNotSuspendingTransaction();
        // maybeCopy is false and no cancellation signal is passed, so the cursor reads the
        // database directly.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Indexes are looked up once by name, and a missing column throws before any row is
            // read.
            int indexAcceptEncoding = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int indexConstructed = CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int indexDecodeData = CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int indexResolution = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            int indexCrash = CursorUtil.getColumnIndexOrThrow(cursor, "crash");
            int indexAcceptLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int indexAddToCart = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int indexDistances = CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int indexFormatter = CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            ResumableEntry resumableEntry = null;
            // Only the first row is read; on an empty result moveToFirst is false and null is
            // returned.
            if (cursor.moveToFirst()) {
                long acceptEncoding = cursor.getLong(indexAcceptEncoding);
                // Text columns check isNull so SQL NULL becomes Java null, while numeric columns
                // are read straight into longs.
                String constructed = cursor.isNull(indexConstructed) ? null : cursor.getString(indexConstructed);
                long decodeData = cursor.getLong(indexDecodeData);
                String resolution = cursor.isNull(indexResolution) ? null : cursor.getString(indexResolution);
                String crash = cursor.isNull(indexCrash) ? null : cursor.getString(indexCrash);
                long acceptLanguage = cursor.getLong(indexAcceptLanguage);
                String addToCart = cursor.isNull(indexAddToCart) ? null : cursor.getString(indexAddToCart);
                // The adapters store this flag as 1 or 0, and any nonzero value reads back as
                // true.
                boolean distances = cursor.getInt(indexDistances) != 0;
                int intProvider = cursor.getInt(indexFormatter);
                ProviderLookup providerLookup = this.formatConverter;
                // After formatConverter is dereferenced, getProvider maps the stored int code back
                // to a DelegateType, the reverse of binding formatter.value in the adapters.
                providerLookup.getClass();
                DelegateType convertedProvider = ProviderLookup.getProvider(intProvider);
                resumableEntry = new ResumableEntry(acceptEncoding, constructed, decodeData, resolution, crash, acceptLanguage, addToCart, distances, convertedProvider);
            }
            return resumableEntry;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns up to someInt rows, highest accept_language first; someInt 3 over rows at 1, 4, 9
     * and 7 gives 9, 7, 4, and 0 gives an empty list.
     */
    @Override
    public final List findByLimit(int someInt) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file ORDER BY accept_language DESC LIMIT ?", 1);
        query.bindLong(1, someInt);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int indexAcceptEncoding = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int indexConstructed = CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int indexDecodeData = CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int indexResolution = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            int indexCrash = CursorUtil.getColumnIndexOrThrow(cursor, "crash");
            int indexAcceptLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int indexAddToCart = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int indexDistances = CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int indexFormatter = CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            // getCount sizes the list to the number of matched rows before reading them.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // moveToNext starts before the first row, so every row, the first included, is mapped
            // as in findOne and added in ORDER BY order.
            while (cursor.moveToNext()) {
                long acceptEncoding = cursor.getLong(indexAcceptEncoding);
                String constructed = cursor.isNull(indexConstructed) ? null : cursor.getString(indexConstructed);
                long decodeData = cursor.getLong(indexDecodeData);
                String resolution = cursor.isNull(indexResolution) ? null : cursor.getString(indexResolution);
                String crash = cursor.isNull(indexCrash) ? null : cursor.getString(indexCrash);
                long acceptLanguage = cursor.getLong(indexAcceptLanguage);
                String addToCart = cursor.isNull(indexAddToCart) ? null : cursor.getString(indexAddToCart);
                boolean distances = cursor.getInt(indexDistances) != 0;
                int intProvider = cursor.getInt(indexFormatter);
                ProviderLookup providerLookup = this.formatConverter;
                providerLookup.getClass();
                DelegateType convertedProvider = ProviderLookup.getProvider(intProvider);
                ResumableEntry resumableEntry = new ResumableEntry(acceptEncoding, constructed, decodeData, resolution, crash, acceptLanguage, addToCart, distances, convertedProvider);
                arrayList.add(resumableEntry);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes rows whose distances flag is 1 and whose accept_language is below someLong,
     * returning the number deleted; with someLong 10 a flagged row at 5 goes, but an unflagged row
     * at 5 or a flagged one at 12 stays.
     */
    @Override
    public final int count(long someLong) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        DeleteByDistancesQuery deleteByDistancesQuery = this.deleteByDistancesStatement;
        // Follows the same acquire, transaction and release order as deleteById, with the same
        // rollback if the delete throws.
        SupportSQLiteStatement statement = deleteByDistancesQuery.acquire();
        statement.bindLong(1, someLong);
        db.beginTransaction();
        try {
            int intResult = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return intResult;
        } finally {
            db.endTransaction();
            deleteByDistancesQuery.release(statement);
        }
    }

    /**
     * Sets distances to 1 on every row whose accept_encoding is in the list and returns how many
     * rows changed; no row is deleted.
     */
    @Override
    public final int deleteByIds(ArrayList arrayList) {
        this.database.assertNotSuspendingTransaction();
        // The SQL text varies with the list length and is compiled on every call; for [7, 9] it
        // reads UPDATE file SET distances = ? WHERE accept_encoding in (?,?).
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE file SET distances = ");
        builder.append("?");
        builder.append(" WHERE accept_encoding in (");
        // An empty list yields in (), which SQLite accepts and which matches nothing, so 0 is
        // returned.
        StringUtil.appendPlaceholders(builder, arrayList.size());
        builder.append(")");
        String sql = builder.toString();
        RoomDatabase db = this.database;
        SupportSQLiteStatement statement = db.compileStatement(sql);
        // Parameter 1 is the new flag value, fixed at 1, so ids start at parameter 2; for [7, 9]
        // the bindings are 1, 7, 9.
        statement.bindLong(1, 1);
        int iteratorIndex = 2;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Each element must be a Long or the cast throws ClassCastException, and a null
            // element binds NULL, which IN never matches.
            Long l = (Long) it.next();
            if (l == null) {
                statement.bindNull(iteratorIndex);
            } else {
                statement.bindLong(iteratorIndex, l.longValue());
            }
            iteratorIndex++;
        }
        // All binding is done before the transaction begins, so only the update itself runs inside
        // it.
        db.beginTransaction();
        try {
            int intResult = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return intResult;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts every entry with INSERT OR IGNORE in one transaction and returns their row ids in
     * list order; an entry skipped on a conflict gets -1 in its slot.
     */
    @Override
    public final List insertAll(List list) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back entries already written, so the batch is all or nothing.
            List ids = this.insertAdapter.insertAndReturnIdsList(list);
            db.setTransactionSuccessful();
            return ids;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every row whose accept_encoding is in the list and returns the count; for [3, 8] the
     * SQL is DELETE FROM file WHERE accept_encoding IN (?,?) with 3 and 8 bound.
     */
    @Override
    public final int deleteAll(List list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM file WHERE accept_encoding IN (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        String sql = builder.toString();
        RoomDatabase db = this.database;
        SupportSQLiteStatement statement = db.compileStatement(sql);
        // No fixed parameter comes first, so ids bind from 1; element rules match deleteByIds,
        // with Long elements only, null matching nothing and an empty list deleting nothing.
        int iteratorIndex = 1;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Long l = (Long) it.next();
            if (l == null) {
                statement.bindNull(iteratorIndex);
            } else {
                statement.bindLong(iteratorIndex, l.longValue());
            }
            iteratorIndex++;
        }
        db.beginTransaction();
        try {
            int intResult = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return intResult;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Looks up the row whose accept_encoding equals someLong, as IN with one placeholder acts as
     * equality; returns null when none matches and reads only the first row otherwise.
     */
    @Override
    public final CacheRecord findById(long someLong) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file WHERE accept_encoding IN (?)", 1);
        query.bindLong(1, someLong);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int indexAcceptEncoding = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int indexConstructed = CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int indexDecodeData = CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int indexResolution = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            int indexCrash = CursorUtil.getColumnIndexOrThrow(cursor, "crash");
            int indexAcceptLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int indexAddToCart = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int indexDistances = CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int indexFormatter = CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            ResumableEntry resumableEntry = null;
            if (cursor.moveToFirst()) {
                long acceptEncoding = cursor.getLong(indexAcceptEncoding);
                String constructed = cursor.isNull(indexConstructed) ? null : cursor.getString(indexConstructed);
                long decodeData = cursor.getLong(indexDecodeData);
                String resolution = cursor.isNull(indexResolution) ? null : cursor.getString(indexResolution);
                String crash = cursor.isNull(indexCrash) ? null : cursor.getString(indexCrash);
                long acceptLanguage = cursor.getLong(indexAcceptLanguage);
                String addToCart = cursor.isNull(indexAddToCart) ? null : cursor.getString(indexAddToCart);
                boolean distances = cursor.getInt(indexDistances) != 0;
                int intProvider = cursor.getInt(indexFormatter);
                ProviderLookup providerLookup = this.formatConverter;
                providerLookup.getClass();
                DelegateType convertedProvider = ProviderLookup.getProvider(intProvider);
                resumableEntry = new ResumableEntry(acceptEncoding, constructed, decodeData, resolution, crash, acceptLanguage, addToCart, distances, convertedProvider);
            }
            return resumableEntry;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns up to someInt rows whose distances flag is 0, highest accept_language first, so rows
     * that deleteByIds has flagged are left out.
     */
    @Override
    public final List findRecent(int someInt) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file WHERE distances = ? ORDER BY accept_language DESC LIMIT ?", 2);
        // Parameter 1 is fixed at 0 and parameter 2 is the caller's limit, which is why acquire is
        // given 2 arguments.
        query.bindLong(1, 0);
        query.bindLong(2, someInt);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int indexAcceptEncoding = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int indexConstructed = CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int indexDecodeData = CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int indexResolution = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            int indexCrash = CursorUtil.getColumnIndexOrThrow(cursor, "crash");
            int indexAcceptLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int indexAddToCart = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int indexDistances = CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int indexFormatter = CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long acceptEncoding = cursor.getLong(indexAcceptEncoding);
                String constructed = cursor.isNull(indexConstructed) ? null : cursor.getString(indexConstructed);
                long decodeData = cursor.getLong(indexDecodeData);
                String resolution = cursor.isNull(indexResolution) ? null : cursor.getString(indexResolution);
                String crash = cursor.isNull(indexCrash) ? null : cursor.getString(indexCrash);
                long acceptLanguage = cursor.getLong(indexAcceptLanguage);
                String addToCart = cursor.isNull(indexAddToCart) ? null : cursor.getString(indexAddToCart);
                boolean distances = cursor.getInt(indexDistances) != 0;
                int intProvider = cursor.getInt(indexFormatter);
                ProviderLookup providerLookup = this.formatConverter;
                providerLookup.getClass();
                DelegateType convertedProvider = ProviderLookup.getProvider(intProvider);
                ResumableEntry resumableEntry = new ResumableEntry(acceptEncoding, constructed, decodeData, resolution, crash, acceptLanguage, addToCart, distances, convertedProvider);
                arrayList.add(resumableEntry);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts one entry with INSERT OR IGNORE in its own transaction and returns its row id; on a
     * constraint conflict the row is skipped and -1 comes back.
     */
    @Override
    public final long insert(CacheRecord record) {
        // Any CacheRecord that is not a ResumableEntry makes this cast throw ClassCastException.
        ResumableEntry resumableEntry = (ResumableEntry) record;
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long longResult = this.insertAdapter.insertAndReturnId(resumableEntry);
            db.setTransactionSuccessful();
            return longResult;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * type binds the formatter code and the LIMIT is fixed at 1, so at most one row comes back.
     */
    @Override
    public final List findByTypeAndKey(int type, String str) {
        // Rows must match both the constructed key and the formatter code, and among them the
        // highest accept_language is kept.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file WHERE constructed = ? AND formatter = ? ORDER BY accept_language DESC LIMIT ?", 3);
        // A null str binds NULL, and constructed = NULL is never true in SQL, so a null key always
        // gives an empty list.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        query.bindLong(2, type);
        query.bindLong(3, 1);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int indexAcceptEncoding = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int indexConstructed = CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int indexDecodeData = CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int indexResolution = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            int indexCrash = CursorUtil.getColumnIndexOrThrow(cursor, "crash");
            int indexAcceptLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int indexAddToCart = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int indexDistances = CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int indexFormatter = CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long acceptEncoding = cursor.getLong(indexAcceptEncoding);
                String constructed = cursor.isNull(indexConstructed) ? null : cursor.getString(indexConstructed);
                long decodeData = cursor.getLong(indexDecodeData);
                String resolution = cursor.isNull(indexResolution) ? null : cursor.getString(indexResolution);
                String crash = cursor.isNull(indexCrash) ? null : cursor.getString(indexCrash);
                long acceptLanguage = cursor.getLong(indexAcceptLanguage);
                String addToCart = cursor.isNull(indexAddToCart) ? null : cursor.getString(indexAddToCart);
                boolean distances = cursor.getInt(indexDistances) != 0;
                int intFormatter = cursor.getInt(indexFormatter);
                ProviderLookup providerLookup = this.formatConverter;
                providerLookup.getClass();
                DelegateType convertedProvider = ProviderLookup.getProvider(intFormatter);
                ResumableEntry resumableEntry = new ResumableEntry(acceptEncoding, constructed, decodeData, resolution, crash, acceptLanguage, addToCart, distances, convertedProvider);
                arrayList.add(resumableEntry);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Among rows whose constructed equals str, returns the one with decode_data closest to
     * someLong, or null; matches at 10 and 40 with someLong 30 differ by 20 and 10, so 40 is
     * returned.
     */
    @Override
    public final CacheRecord findByKeyAndId(String str, long someLong) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file WHERE constructed = ? ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 2);
        // A null str binds NULL, which equality never matches, so the result is then null.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        query.bindLong(2, someLong);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int indexAcceptEncoding = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int indexConstructed = CursorUtil.getColumnIndexOrThrow(cursor, "constructed");
            int indexDecodeData = CursorUtil.getColumnIndexOrThrow(cursor, "decode_data");
            int indexResolution = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            int indexCrash = CursorUtil.getColumnIndexOrThrow(cursor, "crash");
            int indexAcceptLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int indexAddToCart = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int indexDistances = CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            int indexFormatter = CursorUtil.getColumnIndexOrThrow(cursor, "formatter");
            ResumableEntry resumableEntry = null;
            if (cursor.moveToFirst()) {
                long acceptEncoding = cursor.getLong(indexAcceptEncoding);
                String constructed = cursor.isNull(indexConstructed) ? null : cursor.getString(indexConstructed);
                long decodeData = cursor.getLong(indexDecodeData);
                String resolution = cursor.isNull(indexResolution) ? null : cursor.getString(indexResolution);
                String crash = cursor.isNull(indexCrash) ? null : cursor.getString(indexCrash);
                long acceptLanguage = cursor.getLong(indexAcceptLanguage);
                String addToCart = cursor.isNull(indexAddToCart) ? null : cursor.getString(indexAddToCart);
                boolean distances = cursor.getInt(indexDistances) != 0;
                int intFormatter = cursor.getInt(indexFormatter);
                ProviderLookup providerLookup = this.formatConverter;
                providerLookup.getClass();
                DelegateType convertedProvider = ProviderLookup.getProvider(intFormatter);
                resumableEntry = new ResumableEntry(acceptEncoding, constructed, decodeData, resolution, crash, acceptLanguage, addToCart, distances, convertedProvider);
            }
            return resumableEntry;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Runs the inherited findByKey inside a transaction, so any statements it issues commit
     * together or roll back if it throws; its result must be a ResumableEntry or null for the
     * cast.
     */
    @Override
    public final CacheRecord findByKey(String str, int someInt) {
        RoomDatabase db = this.database;
        db.beginTransaction();
        try {
            ResumableEntry resumableEntry = (ResumableEntry) super.findByKey(str, someInt);
            db.setTransactionSuccessful();
            return resumableEntry;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes the entry with INSERT OR REPLACE in its own transaction, so a row in uniqueness
     * conflict is removed before the new one goes in, and the new row id is returned.
     */
    @Override
    public final long update(CacheRecord record) {
        ResumableEntry resumableEntry = (ResumableEntry) record;
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long longResult = this.replaceAdapter.insertAndReturnId(resumableEntry);
            db.setTransactionSuccessful();
            return longResult;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites the row whose accept_encoding equals the entry's and returns the number of rows
     * changed, 0 when no row has that key; a constraint conflict throws and rolls back.
     */
    @Override
    public final int updateEntry(CacheRecord cacheEntry) {
        ResumableEntry resumableEntry = (ResumableEntry) cacheEntry;
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            int count = this.updateAdapter.handle(resumableEntry);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }
}
