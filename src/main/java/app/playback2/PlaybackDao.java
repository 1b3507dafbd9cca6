package app.playback2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.BaseDao;
import cache.CacheRecord;
import zendenia.mitetra.home.MitetraConverterDatabase_Impl;
import entity.PlaybackEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the playback table to PlaybackEntry objects. Every row reader sets nullable columns to null
 * explicitly and reads the flag columns as booleans.
 */
public final class PlaybackDao extends BaseDao {
    /**
     * Every query and write here goes through this database. Write methods open and close their
     * own transaction on it.
     */
    public final RoomDatabase __db;
    public final PlaybackInsertIgnoreAdapter __insertAdapterPlaybackEntry;
    public final PlaybackInsertReplaceAdapter __insertAdapterPlaybackEntry_1;
    public final PlaybackEntityUpdater __updateAdapterPlaybackEntry;
    public final DeleteByLanguageBefore __preparedStmtOfDeleteByAcceptEncoding;
    public final DeleteDistancedBeforeLanguage __preparedStmtOfDeleteByExternal;

    /**
     * Only the adapters kept in fields are used by the methods below. The others are built here
     * and not stored.
     */
    public PlaybackDao(MitetraConverterDatabase_Impl __db) {
        this.__db = __db;
        this.__insertAdapterPlaybackEntry = new PlaybackInsertIgnoreAdapter(__db);
        this.__insertAdapterPlaybackEntry_1 = new PlaybackInsertReplaceAdapter(__db);
        new PlaybackEntityDeleter(__db);
        this.__updateAdapterPlaybackEntry = new PlaybackEntityUpdater(__db);
        new DeleteByEncoding(__db);
        new DeleteByAddToCart(__db);
        this.__preparedStmtOfDeleteByAcceptEncoding = new DeleteByLanguageBefore(__db);
        new DeleteByLanguageIn(__db);
        new DeleteAll(__db);
        this.__preparedStmtOfDeleteByExternal = new DeleteDistancedBeforeLanguage(__db);
    }

    @Override
    public PlaybackEntry findOne(long external) {
        // Picks the row whose external value is nearest the key, in either direction. With rows at
        // 100 and 250 and a key of 180, the gaps are 80 and 70, so the row at 250 wins. Among rows
        // with the same gap, no order is set, so any one of them may come back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM playback ORDER BY ABS(external - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, external);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indices are resolved by column name, so the column order of SELECT * does not
            // matter. A missing column throws before any row is read.
            int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
            int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
            int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork");
            int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
            int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
            int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            int _cursorIndexOfForce = CursorUtil.getColumnIndexOrThrow(_cursor, "force");
            int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
            int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
            int _cursorIndexOfFakes = CursorUtil.getColumnIndexOrThrow(_cursor, "fakes");
            int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
            int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
            int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
            PlaybackEntry _result = null;
            // An empty table leaves the result null rather than throwing.
            if (_cursor.moveToFirst()) {
                long acceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
                long acceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
                String artwork;
                if (_cursor.isNull(_cursorIndexOfArtwork)) {
                    artwork = null;
                } else {
                    artwork = _cursor.getString(_cursorIndexOfArtwork);
                }
                String blocked;
                if (_cursor.isNull(_cursorIndexOfBlocked)) {
                    blocked = null;
                } else {
                    blocked = _cursor.getString(_cursorIndexOfBlocked);
                }
                Integer cmd;
                if (_cursor.isNull(_cursorIndexOfCmd)) {
                    cmd = null;
                } else {
                    cmd = _cursor.getInt(_cursorIndexOfCmd);
                }
                String complete;
                if (_cursor.isNull(_cursorIndexOfComplete)) {
                    complete = null;
                } else {
                    complete = _cursor.getString(_cursorIndexOfComplete);
                }
                Long force;
                if (_cursor.isNull(_cursorIndexOfForce)) {
                    force = null;
                } else {
                    force = _cursor.getLong(_cursorIndexOfForce);
                }
                long fps = _cursor.getLong(_cursorIndexOfFps);
                long externalValue = _cursor.getLong(_cursorIndexOfExternal);
                // Any non-zero stored integer reads as true.
                boolean fakes = _cursor.getInt(_cursorIndexOfFakes) != 0;
                String freq;
                if (_cursor.isNull(_cursorIndexOfFreq)) {
                    freq = null;
                } else {
                    freq = _cursor.getString(_cursorIndexOfFreq);
                }
                boolean distances = _cursor.getInt(_cursorIndexOfDistances) != 0;
                String addToCart;
                if (_cursor.isNull(_cursorIndexOfAddToCart)) {
                    addToCart = null;
                } else {
                    addToCart = _cursor.getString(_cursorIndexOfAddToCart);
                }
                _result = new PlaybackEntry(acceptEncoding, acceptLanguage, artwork, blocked, cmd, complete, force, fps, externalValue, fakes, freq, distances, addToCart);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteById(long key) {
        this.__db.assertNotSuspendingTransaction();
        // The prepared statement is taken from a shared holder and must be handed back in the
        // finally block, after the transaction ends, whether or not the delete succeeds.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByAcceptEncoding.acquire();
        _stmt.bindLong(1, key);
        // Without setTransactionSuccessful before endTransaction, the delete is rolled back even
        // though the statement ran.
        this.__db.beginTransaction();
        try {
            // Returns the number of rows deleted, which can be 0.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByAcceptEncoding.release(_stmt);
        }
    }

    @Override
    public List<Long> insertAll(List plays) {
        // Checked before the transaction begins so a call from the wrong coroutine context fails
        // before anything is written.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list is inserted inside one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and every row from this call is rolled back.
            List<Long> _result = this.__insertAdapterPlaybackEntry.insertAndReturnIdsList(plays);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<PlaybackEntry> findByLimit(int limit) {
        // There is no ORDER BY, so which rows fill the limit is up to SQLite. In SQLite a negative
        // limit means no limit.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM playback LIMIT ?", 1);
        _statement.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
            int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
            int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork");
            int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
            int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
            int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            int _cursorIndexOfForce = CursorUtil.getColumnIndexOrThrow(_cursor, "force");
            int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
            int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
            int _cursorIndexOfFakes = CursorUtil.getColumnIndexOrThrow(_cursor, "fakes");
            int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
            int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
            int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
            // Sized from the cursor count so the list does not grow while rows are added.
            List<PlaybackEntry> _result = new ArrayList<>(_cursor.getCount());
            long acceptEncoding;
            while (_cursor.moveToNext()) {
                acceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
                long acceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
                String artwork;
                if (_cursor.isNull(_cursorIndexOfArtwork)) {
                    artwork = null;
                } else {
                    artwork = _cursor.getString(_cursorIndexOfArtwork);
                }
                String blocked;
                if (_cursor.isNull(_cursorIndexOfBlocked)) {
                    blocked = null;
                } else {
                    blocked = _cursor.getString(_cursorIndexOfBlocked);
                }
                Integer cmd;
                if (_cursor.isNull(_cursorIndexOfCmd)) {
                    cmd = null;
                } else {
                    cmd = _cursor.getInt(_cursorIndexOfCmd);
                }
                String complete;
                if (_cursor.isNull(_cursorIndexOfComplete)) {
                    complete = null;
                } else {
                    complete = _cursor.getString(_cursorIndexOfComplete);
                }
                Long force;
                if (_cursor.isNull(_cursorIndexOfForce)) {
                    force = null;
                } else {
                    force = _cursor.getLong(_cursorIndexOfForce);
                }
                long fps = _cursor.getLong(_cursorIndexOfFps);
                long external = _cursor.getLong(_cursorIndexOfExternal);
                boolean fakes = _cursor.getInt(_cursorIndexOfFakes) != 0;
                String freq;
                if (_cursor.isNull(_cursorIndexOfFreq)) {
                    freq = null;
                } else {
                    freq = _cursor.getString(_cursorIndexOfFreq);
                }
                boolean distances = _cursor.getInt(_cursorIndexOfDistances) != 0;
                String addToCart;
                if (_cursor.isNull(_cursorIndexOfAddToCart)) {
                    addToCart = null;
                } else {
                    addToCart = _cursor.getString(_cursorIndexOfAddToCart);
                }
                _result.add(new PlaybackEntry(acceptEncoding, acceptLanguage, artwork, blocked, cmd, complete, force, fps, external, fakes, freq, distances, addToCart));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count(long external) {
        this.__db.assertNotSuspendingTransaction();
        // Same pattern as deleteById: acquire, bind, run inside a transaction, then
        // release in finally so the statement can be reused.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByExternal.acquire();
        _stmt.bindLong(1, external);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByExternal.release(_stmt);
        }
    }

    @Override
    public int deleteByIds(ArrayList<Long> acceptEncoding) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE playback SET distances = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE accept_encoding in (");
        // An empty list yields "in ()". SQLite accepts that, matches no row, and the call returns
        // 0.
        int _inputSize = acceptEncoding.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // The statement is compiled for each call because the number of placeholders depends on
        // the list size, so it cannot come from a shared prepared statement.
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        // Index 1 is the new flag value, and the list items fill indices 2 and up. With three keys
        // the SQL is "... distances = ? WHERE accept_encoding in (?,?,?)", and keys bind to 2, 3
        // and 4. Placeholder count and bind count must stay equal.
        int _argIndex = 1;
        // The flag is always set to 1, so this call only ever marks rows as true and never clears
        // them. findRecent reads the rows still at 0.
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 2;
        for (Long _item : acceptEncoding) {
            // A null key binds SQL NULL, and that never matches under IN, so it updates no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteAll(List<Long> acceptEncodings) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM playback WHERE accept_encoding IN (");
        // Placeholder count follows the list size, so every element gets exactly one bind index,
        // starting at 1. An empty list deletes nothing and returns 0.
        int _inputSize = acceptEncodings.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : acceptEncodings) {
            // A null element binds NULL, and that matches no row under IN.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public CacheRecord findById(long acceptEncoding) {
        // A single placeholder inside IN works as a plain equality test. Only the first matching
        // row is mapped, and null is returned when none match.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM playback WHERE accept_encoding IN (?)", 1);
        _statement.bindLong(1, acceptEncoding);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
            int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
            int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork");
            int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
            int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
            int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            int _cursorIndexOfForce = CursorUtil.getColumnIndexOrThrow(_cursor, "force");
            int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
            int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
            int _cursorIndexOfFakes = CursorUtil.getColumnIndexOrThrow(_cursor, "fakes");
            int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
            int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
            int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
            PlaybackEntry _result = null;
            if (_cursor.moveToFirst()) {
                long acceptEncoding1 = _cursor.getLong(_cursorIndexOfAcceptEncoding);
                long acceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
                String artwork;
                if (_cursor.isNull(_cursorIndexOfArtwork)) {
                    artwork = null;
                } else {
                    artwork = _cursor.getString(_cursorIndexOfArtwork);
                }
                String blocked;
                if (_cursor.isNull(_cursorIndexOfBlocked)) {
                    blocked = null;
                } else {
                    blocked = _cursor.getString(_cursorIndexOfBlocked);
                }
                Integer cmd;
                if (_cursor.isNull(_cursorIndexOfCmd)) {
                    cmd = null;
                } else {
                    cmd = _cursor.getInt(_cursorIndexOfCmd);
                }
                String complete;
                if (_cursor.isNull(_cursorIndexOfComplete)) {
                    complete = null;
                } else {
                    complete = _cursor.getString(_cursorIndexOfComplete);
                }
                Long force;
                if (_cursor.isNull(_cursorIndexOfForce)) {
                    force = null;
                } else {
                    force = _cursor.getLong(_cursorIndexOfForce);
                }
                long fps = _cursor.getLong(_cursorIndexOfFps);
                long external = _cursor.getLong(_cursorIndexOfExternal);
                boolean fakes = _cursor.getInt(_cursorIndexOfFakes) != 0;
                String freq;
                if (_cursor.isNull(_cursorIndexOfFreq)) {
                    freq = null;
                } else {
                    freq = _cursor.getString(_cursorIndexOfFreq);
                }
                boolean distances = _cursor.getInt(_cursorIndexOfDistances) != 0;
                String addToCart;
                if (_cursor.isNull(_cursorIndexOfAddToCart)) {
                    addToCart = null;
                } else {
                    addToCart = _cursor.getString(_cursorIndexOfAddToCart);
                }
                _result = new PlaybackEntry(acceptEncoding1, acceptLanguage, artwork, blocked, cmd, complete, force, fps, external, fakes, freq, distances, addToCart);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PlaybackEntry> findRecent(int limit) {
        // distances is stored as 0 or 1, so binding 0 selects rows whose flag reads as false. The
        // highest external values come first.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM playback WHERE distances = ? ORDER BY external DESC LIMIT ?", 2);
        _statement.bindLong(1, 0);
        _statement.bindLong(2, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
            int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
            int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork");
            int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
            int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
            int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            int _cursorIndexOfForce = CursorUtil.getColumnIndexOrThrow(_cursor, "force");
            int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
            int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
            int _cursorIndexOfFakes = CursorUtil.getColumnIndexOrThrow(_cursor, "fakes");
            int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
            int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
            int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
            List<PlaybackEntry> _result = new ArrayList<>(_cursor.getCount());
            long acceptEncoding;
            while (_cursor.moveToNext()) {
                acceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
                long acceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
                String artwork;
                if (_cursor.isNull(_cursorIndexOfArtwork)) {
                    artwork = null;
                } else {
                    artwork = _cursor.getString(_cursorIndexOfArtwork);
                }
                String blocked;
                if (_cursor.isNull(_cursorIndexOfBlocked)) {
                    blocked = null;
                } else {
                    blocked = _cursor.getString(_cursorIndexOfBlocked);
                }
                Integer cmd;
                if (_cursor.isNull(_cursorIndexOfCmd)) {
                    cmd = null;
                } else {
                    cmd = _cursor.getInt(_cursorIndexOfCmd);
                }
                String complete;
                if (_cursor.isNull(_cursorIndexOfComplete)) {
                    complete = null;
                } else {
                    complete = _cursor.getString(_cursorIndexOfComplete);
                }
                Long force;
                if (_cursor.isNull(_cursorIndexOfForce)) {
                    force = null;
                } else {
                    force = _cursor.getLong(_cursorIndexOfForce);
                }
                long fps = _cursor.getLong(_cursorIndexOfFps);
                long external = _cursor.getLong(_cursorIndexOfExternal);
                boolean fakes = _cursor.getInt(_cursorIndexOfFakes) != 0;
                String freq;
                if (_cursor.isNull(_cursorIndexOfFreq)) {
                    freq = null;
                } else {
                    freq = _cursor.getString(_cursorIndexOfFreq);
                }
                boolean distances = _cursor.getInt(_cursorIndexOfDistances) != 0;
                String addToCart;
                if (_cursor.isNull(_cursorIndexOfAddToCart)) {
                    addToCart = null;
                } else {
                    addToCart = _cursor.getString(_cursorIndexOfAddToCart);
                }
                _result.add(new PlaybackEntry(acceptEncoding, acceptLanguage, artwork, blocked, cmd, complete, force, fps, external, fakes, freq, distances, addToCart));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(CacheRecord play) {
        // The cast throws ClassCastException for any CacheRecord that is not a PlaybackEntry. This
        // happens before any transaction is opened.
        PlaybackEntry item = (PlaybackEntry) play;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertAdapterPlaybackEntry.insertAndReturnId(item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public CacheRecord findByKeyAndId(String freq, long external) {
        // The read runs inside its own transaction. Because findOne only asserts the
        // coroutine context and does not begin one, the transaction here is the outer one.
        this.__db.beginTransaction();
        try {
            CacheRecord _result = findOne(external);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<PlaybackEntry> findByTypeAndKey(int type, String freq) {
        // Wraps the read in a transaction. The result can be empty when the table has no rows.
        this.__db.beginTransaction();
        try {
            // Always reads a single row; the type and key are not used here.
            List<PlaybackEntry> _result = findByLimit(1);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public CacheRecord findByKey(String freq, int fakes) {
        // Delegates to the base class inside a transaction. The base class call is committed only
        // if it returns without throwing.
        this.__db.beginTransaction();
        try {
            CacheRecord _result = super.findByKey(freq, fakes);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long update(CacheRecord play) {
        // Same cast rule as insert. This method writes through the second insert adapter,
        // not the one insert uses.
        PlaybackEntry item = (PlaybackEntry) play;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertAdapterPlaybackEntry_1.insertAndReturnId(item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int updateEntry(CacheRecord entry) {
        // The cast happens before the transaction opens, so a wrong type leaves the database
        // untouched.
        PlaybackEntry record = (PlaybackEntry) entry;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The returned count comes from the update adapter's handle call.
            int _total = this.__updateAdapterPlaybackEntry.handle(record);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

}
