/*
 * Reads and writes rows of the died table through Room, turning each row into a DiedRecord and
 * back. Each write, whether it goes through an adapter or a SQL statement, runs in its own
 * transaction. That transaction is marked successful only after the write returns, so a call that
 * throws commits nothing. Each read takes a pooled query, binds its arguments in placeholder order
 * and maps cursor rows with the same column-to-field steps. It closes the cursor and releases the
 * query in finally. Two int columns become objects through the converter fields, and distances
 * becomes a boolean that deleteByIds sets and findRecent filters on.
 */
package app.dao.died;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.BaseDao;
import cache.CacheRecord;
import delegate.DelegateType;
import app.model.DiedRecord;
import app.lookup.ProviderLookup;
import app.prefs.ProviderKt;
import app.state.IntState;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class DiedDao extends BaseDao {
    /**
     * The one database that every adapter, shared statement and query here runs against; its
     * begin, mark-successful and end calls bracket each write.
     */
    public final RoomDatabase __db;
    /**
     * Shared statement run by deleteById, acquired and released around each call rather than
     * compiled each time.
     */
    public final DeleteByLanguageBeforeQuery __preparedStmtOfDeleteById;
    /**
     * Shared statement run by count with one id bound to its only placeholder.
     */
    public final DeleteByDistanceLanguageQuery __preparedStmtOfResetById;
    /**
     * Used by insert and insertAll, so single and batch inserts go through the same adapter.
     */
    public final InsertIgnoreAdapter __insertionAdapterOfCacheDao;
    /**
     * Used only by update, which is how update and insert can behave differently on the same
     * record.
     */
    public final InsertReplaceAdapter __entryInsertionAdapterOfCacheDao;
    /**
     * Used by updateEntry; its handle result is the number of rows changed.
     */
    public final UpdateAdapter __updateAdapterOfCacheDao;
    /**
     * Maps the int in the formatter column to the DelegateType given to each DiedRecord built from
     * a row.
     */
    public final ProviderLookup __converter = new ProviderLookup();
    /**
     * Maps the int in the blacklist column to the IntState given to each DiedRecord built from a
     * row.
     */
    public final ProviderKt __blacklistTypeConverter = new ProviderKt();

    /**
     * Binds every adapter and shared statement to the same database as __db, so their writes join
     * the transactions this class opens on it.
     */
    public DiedDao(MitetraConverterDatabase_Impl database) {
        this.__db = database;
        this.__insertionAdapterOfCacheDao = new InsertIgnoreAdapter(this, database);
        this.__entryInsertionAdapterOfCacheDao = new InsertReplaceAdapter(this, database);
        // Statements created here without a field are not used by this DAO.
        new DeleteByEncodingAdapter(database);
        this.__updateAdapterOfCacheDao = new UpdateAdapter(this, database);
        new DeleteByEncodingQuery(database);
        new DeleteByAddToCartQuery(database);
        this.__preparedStmtOfDeleteById = new DeleteByLanguageBeforeQuery(database);
        new DeleteByLanguageInQuery(database);
        new DeleteAllQuery(database);
        this.__preparedStmtOfResetById = new DeleteByDistanceLanguageQuery(database);
    }

    /**
     * Inserts through the entry adapter, not the one insert uses, so the two methods
     * can differ in conflict handling. A record that is not a DiedRecord fails the cast before any
     * transaction starts.
     */
    @Override
    public long update(CacheRecord record) {
        DiedRecord entity = (DiedRecord) record;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAdapter = this.__entryInsertionAdapterOfCacheDao.insertAndReturnId(entity);
            this.__db.setTransactionSuccessful();
            return insertAdapter;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insert(CacheRecord record) {
        DiedRecord entity = (DiedRecord) record;
        // The check runs before any transaction is opened, so a call it rejects leaves nothing
        // open to end.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAdapter = this.__insertionAdapterOfCacheDao.insertAndReturnId(entity);
            // Marked only after the adapter returns; if the insert throws, endTransaction in
            // finally runs without the mark and the insert is rolled back.
            this.__db.setTransactionSuccessful();
            return insertAdapter;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List insertAll(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List<Long> list2 = this.__insertionAdapterOfCacheDao.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return list2;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Updates by the record's key through the update adapter and returns the number of rows
     * changed, 0 when no row matched.
     */
    @Override
    public int updateEntry(CacheRecord entry) {
        DiedRecord record = (DiedRecord) entry;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int result = this.__updateAdapterOfCacheDao.handle(record);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteById(long id) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released in finally after
        // endTransaction, so it goes back to its holder whether the delete succeeds or throws.
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteById.acquire();
        stmt.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            // Returns the number of rows the statement changed, 0 when no row matches the id.
            int result = stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(stmt);
        }
    }

    @Override
    public int deleteAll(List ids) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("DELETE FROM died WHERE accept_encoding IN (");
        // Adds one placeholder per id, so ids [5, null, 9] give "DELETE FROM died WHERE
        // accept_encoding IN (?,?,?)".
        StringUtil.appendPlaceholders(sb, ids.size());
        sb.append(")");
        String sql = sb.toString();
        SupportSQLiteStatement stmt = this.__db.compileStatement(sql);
        // SQLite placeholders are numbered from 1, so the first id binds at position 1.
        int stringCount = 1;
        for (Long id : (List<Long>) ids) {
            // A null id binds as NULL, which IN never matches, so that entry removes no row. Only
            // the other ids count.
            if (id == null) {
                stmt.bindNull(stringCount);
            } else {
                stmt.bindLong(stringCount, id.longValue());
            }
            stringCount++;
        }
        this.__db.beginTransaction();
        try {
            int result = stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int count(long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfResetById.acquire();
        stmt.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            int result = stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfResetById.release(stmt);
        }
    }

    @Override
    public int deleteByIds(ArrayList ids) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("UPDATE died SET distances = ");
        sb.append("?");
        sb.append(" WHERE accept_encoding in (");
        // For ids [7, 8] the SQL becomes "UPDATE died SET distances = ? WHERE accept_encoding in
        // (?,?)", with three placeholders in all.
        StringUtil.appendPlaceholders(sb, ids.size());
        sb.append(")");
        String sql = sb.toString();
        SupportSQLiteStatement stmt = this.__db.compileStatement(sql);
        // Placeholder 1 is the new distances value, which findRecent reads back as true
        // because it is non-zero.
        stmt.bindLong(1, 1L);
        // Position 1 already holds the new distances value, so ids start at 2. For [7, 8], 7 binds
        // at 2 and 8 at 3.
        int stringCount = 2;
        for (Long id : (ArrayList<Long>) ids) {
            // A null id binds as NULL and matches no row, but it still takes a position so later
            // ids stay aligned.
            if (id == null) {
                stmt.bindNull(stringCount);
            } else {
                stmt.bindLong(stringCount, id.longValue());
            }
            stringCount++;
        }
        this.__db.beginTransaction();
        try {
            int result = stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public CacheRecord findByKey(String constructed, int formatter) {
        // Runs the base class lookup inside one transaction on __db, so any statements it issues
        // there commit or roll back together.
        this.__db.beginTransaction();
        try {
            // The result is cast to DiedRecord, so a null passes through while any other record
            // type throws before the transaction is marked successful.
            DiedRecord cacheRecord = (DiedRecord) super.findByKey(constructed, formatter);
            this.__db.setTransactionSuccessful();
            return cacheRecord;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public CacheRecord findOne(long decodeId) {
        CacheRecord cacheRecord;
        // Picks the row whose decode_data is nearest to decodeId. With rows at 10 and 25 and
        // decodeId 20, the distances are 10 and 5, so the row at 25 is returned. The query does
        // not fix which of two equally near rows wins.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM died ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, decodeId);
        this.__db.assertNotSuspendingTransaction();
        // The false argument leaves the cursor uncopied and the null passes no cancellation
        // signal, so the cursor must be read before the finally block closes it.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading. A column missing from
            // the table makes the lookup throw instead of reading the wrong column.
            int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
            int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
            int _cursorIndexOfEncodingScore = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
            int _cursorIndexOfBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklist");
            int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
            int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
            int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
            int _cursorIndexOfTotalDecode = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
            // An empty table gives no first row, so the method returns null rather than throwing.
            if (!_cursor.moveToFirst()) {
                cacheRecord = null;
            } else {
                long _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
                // Only the two text columns are null-checked. The long and int columns are read
                // directly.
                String _tmpConstructed = _cursor.isNull(_cursorIndexOfConstructed) ? null : _cursor.getString(_cursorIndexOfConstructed);
                long _tmpEncodingScore = _cursor.getLong(_cursorIndexOfEncodingScore);
                int _tmp = _cursor.getInt(_cursorIndexOfBlacklist);
                IntState _tmpBlacklist = this.__blacklistTypeConverter.providerAt(_tmp);
                long _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
                String _tmpAddToCart = _cursor.isNull(_cursorIndexOfAddToCart) ? null : _cursor.getString(_cursorIndexOfAddToCart);
                int _tmp2 = _cursor.getInt(_cursorIndexOfDistances);
                // Any non-zero stored value reads as true, so 1 written by deleteByIds and any
                // other non-zero value map alike.
                boolean _tmpDistances = _tmp2 != 0;
                int _tmp3 = _cursor.getInt(_cursorIndexOfTotalDecode);
                DelegateType _tmpTotalDecode = this.__converter.getProvider(_tmp3);
                cacheRecord = new DiedRecord(_tmpAcceptEncoding, _tmpConstructed, _tmpEncodingScore, _tmpBlacklist, _tmpAcceptLanguage, _tmpAddToCart, _tmpDistances, _tmpTotalDecode);
            }
            return cacheRecord;
        } finally {
            // The cursor is closed before the query is released, and both happen even if a
            // converter or constructor throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CacheRecord findByKeyAndId(String constructed, long decodeId) {
        CacheRecord cacheRecord;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM died WHERE constructed = ? ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 2);
        if (constructed == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, constructed);
        }
        // decodeId fills the second placeholder, inside the ABS ordering term, after the
        // constructed filter.
        _statement.bindLong(2, decodeId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
            int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
            int _cursorIndexOfEncodingScore = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
            int _cursorIndexOfBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklist");
            int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
            int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
            int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
            int _cursorIndexOfTotalDecode = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
            if (!_cursor.moveToFirst()) {
                cacheRecord = null;
            } else {
                long _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
                String _tmpConstructed = _cursor.isNull(_cursorIndexOfConstructed) ? null : _cursor.getString(_cursorIndexOfConstructed);
                long _tmpEncodingScore = _cursor.getLong(_cursorIndexOfEncodingScore);
                int _tmp = _cursor.getInt(_cursorIndexOfBlacklist);
                IntState _tmpBlacklist = this.__blacklistTypeConverter.providerAt(_tmp);
                long _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
                String _tmpAddToCart = _cursor.isNull(_cursorIndexOfAddToCart) ? null : _cursor.getString(_cursorIndexOfAddToCart);
                int _tmp2 = _cursor.getInt(_cursorIndexOfDistances);
                boolean _tmpDistances = _tmp2 != 0;
                int _tmp3 = _cursor.getInt(_cursorIndexOfTotalDecode);
                DelegateType _tmpTotalDecode = this.__converter.getProvider(_tmp3);
                cacheRecord = new DiedRecord(_tmpAcceptEncoding, _tmpConstructed, _tmpEncodingScore, _tmpBlacklist, _tmpAcceptLanguage, _tmpAddToCart, _tmpDistances, _tmpTotalDecode);
            }
            return cacheRecord;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List findByLimit(int limit) {
        List<DiedRecord> list;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM died ORDER BY accept_language DESC LIMIT ?", 1);
        _statement.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
            int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
            int _cursorIndexOfEncodingScore = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
            int _cursorIndexOfBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklist");
            int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
            int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
            int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
            int _cursorIndexOfTotalDecode = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
            // The list is pre-sized to the cursor's row count, so adding every row needs no
            // regrowth.
            List<DiedRecord> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                // The loop ends when moveToNext finds no row, so an empty result returns an empty
                // list, never null.
                if (!_cursor.moveToNext()) {
                    break;
                }
                long _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
                String _tmpConstructed = _cursor.isNull(_cursorIndexOfConstructed) ? null : _cursor.getString(_cursorIndexOfConstructed);
                long _tmpEncodingScore = _cursor.getLong(_cursorIndexOfEncodingScore);
                int _tmp = _cursor.getInt(_cursorIndexOfBlacklist);
                IntState _tmpBlacklist = this.__blacklistTypeConverter.providerAt(_tmp);
                long _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
                String _tmpAddToCart = _cursor.isNull(_cursorIndexOfAddToCart) ? null : _cursor.getString(_cursorIndexOfAddToCart);
                int _tmp2 = _cursor.getInt(_cursorIndexOfDistances);
                boolean _tmpDistances = _tmp2 != 0;
                int _tmp3 = _cursor.getInt(_cursorIndexOfTotalDecode);
                DelegateType _tmpTotalDecode = this.__converter.getProvider(_tmp3);
                _result.add(new DiedRecord(_tmpAcceptEncoding, _tmpConstructed, _tmpEncodingScore, _tmpBlacklist, _tmpAcceptLanguage, _tmpAddToCart, _tmpDistances, _tmpTotalDecode));
            }
            list = _result;
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Selects rows whose distances column is 0, newest accept_language first, up to limit rows.
     * These are the rows deleteByIds has not yet marked with 1.
     */
    @Override
    public List findRecent(int limit) {
        List<DiedRecord> list;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM died WHERE distances = ? ORDER BY accept_language DESC LIMIT ?", 2);
        // Binding 0 selects only rows whose distances is still unset by deleteByIds. The limit
        // fills the second placeholder.
        _statement.bindLong(1, 0L);
        _statement.bindLong(2, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
            int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
            int _cursorIndexOfEncodingScore = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
            int _cursorIndexOfBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklist");
            int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
            int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
            int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
            int _cursorIndexOfTotalDecode = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
            List<DiedRecord> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    break;
                }
                long _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
                String _tmpConstructed = _cursor.isNull(_cursorIndexOfConstructed) ? null : _cursor.getString(_cursorIndexOfConstructed);
                long _tmpEncodingScore = _cursor.getLong(_cursorIndexOfEncodingScore);
                int _tmp = _cursor.getInt(_cursorIndexOfBlacklist);
                IntState _tmpBlacklist = this.__blacklistTypeConverter.providerAt(_tmp);
                long _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
                String _tmpAddToCart = _cursor.isNull(_cursorIndexOfAddToCart) ? null : _cursor.getString(_cursorIndexOfAddToCart);
                int _tmp2 = _cursor.getInt(_cursorIndexOfDistances);
                boolean _tmpDistances = _tmp2 != 0;
                int _tmp3 = _cursor.getInt(_cursorIndexOfTotalDecode);
                DelegateType _tmpTotalDecode = this.__converter.getProvider(_tmp3);
                _result.add(new DiedRecord(_tmpAcceptEncoding, _tmpConstructed, _tmpEncodingScore, _tmpBlacklist, _tmpAcceptLanguage, _tmpAddToCart, _tmpDistances, _tmpTotalDecode));
            }
            list = _result;
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CacheRecord findById(long acceptEncoding) {
        CacheRecord cacheRecord;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM died WHERE accept_encoding IN (?)", 1);
        _statement.bindLong(1, acceptEncoding);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
            int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
            int _cursorIndexOfEncodingScore = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
            int _cursorIndexOfBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklist");
            int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
            int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
            int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
            int _cursorIndexOfTotalDecode = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
            if (!_cursor.moveToFirst()) {
                cacheRecord = null;
            } else {
                long _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
                String _tmpConstructed = _cursor.isNull(_cursorIndexOfConstructed) ? null : _cursor.getString(_cursorIndexOfConstructed);
                long _tmpEncodingScore = _cursor.getLong(_cursorIndexOfEncodingScore);
                int _tmp = _cursor.getInt(_cursorIndexOfBlacklist);
                IntState _tmpBlacklist = this.__blacklistTypeConverter.providerAt(_tmp);
                long _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
                String _tmpAddToCart = _cursor.isNull(_cursorIndexOfAddToCart) ? null : _cursor.getString(_cursorIndexOfAddToCart);
                int _tmp2 = _cursor.getInt(_cursorIndexOfDistances);
                boolean _tmpDistances = _tmp2 != 0;
                int _tmp3 = _cursor.getInt(_cursorIndexOfTotalDecode);
                DelegateType _tmpTotalDecode = this.__converter.getProvider(_tmp3);
                cacheRecord = new DiedRecord(_tmpAcceptEncoding, _tmpConstructed, _tmpEncodingScore, _tmpBlacklist, _tmpAcceptLanguage, _tmpAddToCart, _tmpDistances, _tmpTotalDecode);
            }
            return cacheRecord;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List findByTypeAndKey(int formatterIndex, String constructed) {
        List<DiedRecord> list;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM died WHERE constructed = ? AND formatter = ? ORDER BY accept_language DESC LIMIT ?", 3);
        if (constructed == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, constructed);
        }
        // The formatter index is bound as the stored int, the same value the __converter lookup
        // reads back when building DelegateType.
        _statement.bindLong(2, formatterIndex);
        // The limit placeholder is always bound to 1, so the list holds at most the one matching
        // row with the largest accept_language.
        _statement.bindLong(3, 1L);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
            int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
            int _cursorIndexOfEncodingScore = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
            int _cursorIndexOfBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklist");
            int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
            int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
            int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
            int _cursorIndexOfTotalDecode = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
            List<DiedRecord> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    break;
                }
                long _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
                String _tmpConstructed = _cursor.isNull(_cursorIndexOfConstructed) ? null : _cursor.getString(_cursorIndexOfConstructed);
                long _tmpEncodingScore = _cursor.getLong(_cursorIndexOfEncodingScore);
                int _tmp = _cursor.getInt(_cursorIndexOfBlacklist);
                IntState _tmpBlacklist = this.__blacklistTypeConverter.providerAt(_tmp);
                long _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
                String _tmpAddToCart = _cursor.isNull(_cursorIndexOfAddToCart) ? null : _cursor.getString(_cursorIndexOfAddToCart);
                int _tmp2 = _cursor.getInt(_cursorIndexOfDistances);
                boolean _tmpDistances = _tmp2 != 0;
                int _tmp3 = _cursor.getInt(_cursorIndexOfTotalDecode);
                DelegateType _tmpTotalDecode = this.__converter.getProvider(_tmp3);
                _result.add(new DiedRecord(_tmpAcceptEncoding, _tmpConstructed, _tmpEncodingScore, _tmpBlacklist, _tmpAcceptLanguage, _tmpAddToCart, _tmpDistances, _tmpTotalDecode));
            }
            list = _result;
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
