/*
 * Reads and writes PageRecord rows of the continues table through Room, synchronously. Writes go
 * through the adapters and shared statements built in the constructor, and each runs in its own
 * transaction that commits only when the statement returns without throwing. Reads bind arguments
 * into a pooled RoomSQLiteQuery, walk the cursor and rebuild each row as a PageRecord, converting
 * formatter and sizes through ProviderLookup and ProviderKt and distances through a non-zero test.
 * The distances flag links two methods: deleteByIds sets it to 1, and findRecent only returns rows
 * where it is 0.
 */
package app.continues;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.BaseDao;
import app.lookup.ProviderLookup;
import app.model2.PageRecord;
import app.prefs.ProviderKt;
import app.state.IntState;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import cache.CacheRecord;

import delegate.DelegateType;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked,deprecation")
public final class ContinueDaoImpl extends BaseDao {
  /**
   * Database every call runs against; it also supplies the begin, success and end calls that
   * bracket each write.
   */
  public final RoomDatabase __db;

  /**
   * Adapter behind insert and insertAll; it reports the new row ids.
   */
  public final ContinuesInsertIgnoreAdapter __insertionAdapterOfPageRecord;

  /**
   * Second insertion adapter, used only by update, which therefore returns a row id rather than a
   * changed-row count.
   */
  public final ContinuesInsertReplaceAdapter __insertionAdapterOfPageRecord_1;

  /**
   * Adapter behind updateEntry; its handle result is the number of rows changed.
   */
  public final ContinuesUpdateAdapter __updateAdapterOfPageRecord;

  /**
   * Shared one-argument statement run by count; it is acquired and released around each call so
   * the compiled form is reused.
   */
  public final DeleteContinuesByDistanceAndLanguage __preparedStmtOfClear;

  /**
   * Shared one-argument statement run by deleteById.
   */
  public final DeleteContinuesBeforeLanguage __preparedStmtOfDeleteById;

  /**
   * Only its static getProvider is used, to turn the stored formatter int into a DelegateType.
   */
  public final ProviderLookup __playbackModeConverter = new ProviderLookup();

  /**
   * Only its static providerAt is used, to turn the stored sizes int into an IntState.
   */
  public final ProviderKt __qualityConverter = new ProviderKt();

  /**
   * Every helper is built against the same database, so all adapters and statements take part in
   * its transactions.
   */
  public ContinueDaoImpl(MitetraConverterDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageRecord = new ContinuesInsertIgnoreAdapter(this, __db);
    this.__insertionAdapterOfPageRecord_1 = new ContinuesInsertReplaceAdapter(this, __db);
    // Built against the database but not kept; no method here uses it.
    new ContinuesDeleteAdapter(__db);
    this.__updateAdapterOfPageRecord = new ContinuesUpdateAdapter(this, __db);
    new DeleteContinuesByEncoding(__db);
    new DeleteContinuesByCart(__db);
    this.__preparedStmtOfClear = new DeleteContinuesByDistanceAndLanguage(__db) ;
    new DeleteContinuesByLanguages(__db);
    new DeleteAllContinues(__db);
    this.__preparedStmtOfDeleteById = new DeleteContinuesBeforeLanguage(__db) ;
  }

  /**
   * Inserts one record through the first insertion adapter and returns its row id. A CacheRecord
   * that is not a PageRecord fails the cast before anything is written.
   */
  @Override
  public long insert(final CacheRecord item) {
    // Room throws here if the thread is inside a suspending transaction, before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = this.__insertionAdapterOfPageRecord.insertAndReturnId((PageRecord) item);
      // Reached only when the insert did not throw; without it endTransaction rolls the insert
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Despite its name, writes through the second insertion adapter and returns the row id it
   * reports, not a count of changed rows.
   */
  @Override
  public long update(final CacheRecord item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = this.__insertionAdapterOfPageRecord_1.insertAndReturnId((PageRecord) item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole collection in one transaction, so if any insert throws, none are committed;
   * one id comes back per item.
   */
  @Override
  public List<Long> insertAll(final List items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = this.__insertionAdapterOfPageRecord.insertAndReturnIdsList((java.util.Collection<PageRecord>) items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the changed-row count reported by the update adapter. The running total starts at 0,
   * so the single handle call gives the result directly.
   */
  @Override
  public int updateEntry(final CacheRecord item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=this.__updateAdapterOfPageRecord.handle((PageRecord) item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the shared statement with acceptLanguage as its only argument and returns how many rows
   * it changed or removed, not a count of matching rows.
   */
  @Override
  public int count(final long acceptLanguage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // SQLite placeholder indexes start at 1.
    _stmt.bindLong(_argIndex, acceptLanguage);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the statement affected.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally, after endTransaction, so the shared statement is returned even when
      // execution throws.
      this.__preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind and release pattern as count; the count of deleted rows is the result.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id fills the statement's single placeholder.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      this.__preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Looks up the row whose accept_encoding equals the argument; the one-value IN list acts as
   * equality. Returns the first row the cursor yields, or null when none match.
   */
  @Override
  public CacheRecord findById(final long acceptEncoding) {
    final String _sql = "SELECT * FROM continues WHERE accept_encoding IN (?)";
    // Borrows a pooled query sized for one argument; release in finally hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, acceptEncoding);
    __db.assertNotSuspendingTransaction();
    // Reads run outside any transaction. The false flag asks DBUtil not to copy the cursor into
    // memory first, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once per query, so the mapping does not depend on the
      // table's column order.
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndex(_cursor, "accept_encoding");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndex(_cursor, "locale");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndex(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndex(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndex(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndex(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndex(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndex(_cursor, "formatter");
      final int _cursorIndexOfSizes = CursorUtil.getColumnIndex(_cursor, "sizes");
      final PageRecord _result;
      if (_cursor.moveToFirst()) {
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final String _tmpLocale;
        // Text columns are null-checked first, so a NULL locale becomes a null String.
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        }
        final String _tmpConstructed;
        if (_cursor.isNull(_cursorIndexOfConstructed)) {
          _tmpConstructed = null;
        } else {
          _tmpConstructed = _cursor.getString(_cursorIndexOfConstructed);
        }
        final long _tmpDecodeData;
        _tmpDecodeData = _cursor.getLong(_cursorIndexOfDecodeData);
        final long _tmpAcceptLanguage;
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final boolean _tmpDistances;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        // distances is stored as an integer; any non-zero value, such as 1, reads as true, and 0
        // reads as false.
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        // The getClass result is discarded; the conversion itself is the static getProvider call
        // on the stored int.
        __playbackModeConverter.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        final IntState _tmpSizes;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSizes);
        __qualityConverter.getClass();
        // The stored sizes int is mapped to an IntState the same way, through
        // ProviderKt.providerAt.
        _tmpSizes = ProviderKt.providerAt(_tmp_2);
        // Arguments follow the column order read above; swapping two longs or two strings would
        // still compile but would put data in the wrong fields.
        _result = new PageRecord(_tmpAcceptEncoding,_tmpLocale,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpSizes);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row whose decode_data is closest to the argument, or null on an empty table.
   * Example: stored values 100 and 130 with decodeData 120 give distances 20 and 10, so the 130
   * row wins. SQLite picks the order of rows tied on distance.
   */
  @Override
  public CacheRecord findOne(final long decodeData) {
    final String _sql = "SELECT * FROM continues ORDER BY ABS(decode_data - ?) ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, decodeData);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndex(_cursor, "accept_encoding");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndex(_cursor, "locale");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndex(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndex(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndex(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndex(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndex(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndex(_cursor, "formatter");
      final int _cursorIndexOfSizes = CursorUtil.getColumnIndex(_cursor, "sizes");
      final PageRecord _result;
      // Only the first, nearest row is mapped; LIMIT 1 ensures there is no other.
      if (_cursor.moveToFirst()) {
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final String _tmpLocale;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        }
        final String _tmpConstructed;
        if (_cursor.isNull(_cursorIndexOfConstructed)) {
          _tmpConstructed = null;
        } else {
          _tmpConstructed = _cursor.getString(_cursorIndexOfConstructed);
        }
        final long _tmpDecodeData;
        _tmpDecodeData = _cursor.getLong(_cursorIndexOfDecodeData);
        final long _tmpAcceptLanguage;
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final boolean _tmpDistances;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        __playbackModeConverter.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        final IntState _tmpSizes;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSizes);
        __qualityConverter.getClass();
        _tmpSizes = ProviderKt.providerAt(_tmp_2);
        _result = new PageRecord(_tmpAcceptEncoding,_tmpLocale,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpSizes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same nearest-decode_data search as findOne, limited to rows whose constructed column equals
   * the given string.
   */
  @Override
  public CacheRecord findByKeyAndId(final String constructed,
      final long decodeData) {
    final String _sql = "SELECT * FROM continues WHERE constructed = ? ORDER BY ABS(decode_data - ?) ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null key is bound as SQL NULL, and constructed = NULL is never true, so a null key yields
    // null.
    if (constructed == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, constructed);
    }
    // decode_data goes into the second placeholder, inside ABS.
    _argIndex = 2;
    _statement.bindLong(_argIndex, decodeData);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndex(_cursor, "accept_encoding");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndex(_cursor, "locale");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndex(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndex(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndex(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndex(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndex(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndex(_cursor, "formatter");
      final int _cursorIndexOfSizes = CursorUtil.getColumnIndex(_cursor, "sizes");
      final PageRecord _result;
      if (_cursor.moveToFirst()) {
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final String _tmpLocale;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        }
        final String _tmpConstructed;
        if (_cursor.isNull(_cursorIndexOfConstructed)) {
          _tmpConstructed = null;
        } else {
          _tmpConstructed = _cursor.getString(_cursorIndexOfConstructed);
        }
        final long _tmpDecodeData;
        _tmpDecodeData = _cursor.getLong(_cursorIndexOfDecodeData);
        final long _tmpAcceptLanguage;
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final boolean _tmpDistances;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        __playbackModeConverter.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        final IntState _tmpSizes;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSizes);
        __qualityConverter.getClass();
        _tmpSizes = ProviderKt.providerAt(_tmp_2);
        _result = new PageRecord(_tmpAcceptEncoding,_tmpLocale,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpSizes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the inherited findByKey inside one transaction that is committed only if it returns
   * normally. A non-null result that is not a PageRecord fails the cast.
   */
  @Override
  public CacheRecord findByKey(String constructed, int decodeData) {
    __db.beginTransaction();
    try {
      PageRecord result = (PageRecord) super.findByKey(constructed, decodeData);
      __db.setTransactionSuccessful();
      return result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a list of at most one record: the matching row with the largest accept_language,
   * because the LIMIT placeholder is bound to the constant 1. The list is empty when nothing
   * matches or when constructed is null.
   */
  @Override
  public List<CacheRecord> findByTypeAndKey(final int formatter,
      final String constructed) {
    final String _sql = "SELECT * FROM continues WHERE constructed = ? AND formatter = ? ORDER BY accept_language DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (constructed == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, constructed);
    }
    _argIndex = 2;
    // formatter is compared as its raw stored int, not converted through ProviderLookup.
    _statement.bindLong(_argIndex, formatter);
    _argIndex = 3;
    // Fixed limit of 1; this is why the list can hold at most one record.
    final long _tmpLong = 1;
    _statement.bindLong(_argIndex, _tmpLong);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndex(_cursor, "accept_encoding");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndex(_cursor, "locale");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndex(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndex(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndex(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndex(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndex(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndex(_cursor, "formatter");
      final int _cursorIndexOfSizes = CursorUtil.getColumnIndex(_cursor, "sizes");
      // Capacity comes from the cursor's row count, which is 0 or 1 here.
      final List<CacheRecord> _result = new ArrayList<CacheRecord>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty cursor skips the loop and yields an
      // empty list.
      while (_cursor.moveToNext()) {
        final PageRecord _item;
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final String _tmpLocale;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        }
        final String _tmpConstructed;
        if (_cursor.isNull(_cursorIndexOfConstructed)) {
          _tmpConstructed = null;
        } else {
          _tmpConstructed = _cursor.getString(_cursorIndexOfConstructed);
        }
        final long _tmpDecodeData;
        _tmpDecodeData = _cursor.getLong(_cursorIndexOfDecodeData);
        final long _tmpAcceptLanguage;
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final boolean _tmpDistances;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        __playbackModeConverter.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        final IntState _tmpSizes;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSizes);
        __qualityConverter.getClass();
        _tmpSizes = ProviderKt.providerAt(_tmp_2);
        _item = new PageRecord(_tmpAcceptEncoding,_tmpLocale,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpSizes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit records from the whole table, highest accept_language first. Example:
   * limit 3 over five rows returns the three largest accept_language values. Limit 0 returns an
   * empty list, and SQLite treats a negative LIMIT as no limit.
   */
  @Override
  public java.util.List<CacheRecord> findByLimit(final int limit) {
    final String _sql = "SELECT * FROM continues ORDER BY accept_language DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndex(_cursor, "accept_encoding");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndex(_cursor, "locale");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndex(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndex(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndex(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndex(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndex(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndex(_cursor, "formatter");
      final int _cursorIndexOfSizes = CursorUtil.getColumnIndex(_cursor, "sizes");
      final java.util.List<CacheRecord> _result = new ArrayList<CacheRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PageRecord _item;
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final String _tmpLocale;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        }
        final String _tmpConstructed;
        if (_cursor.isNull(_cursorIndexOfConstructed)) {
          _tmpConstructed = null;
        } else {
          _tmpConstructed = _cursor.getString(_cursorIndexOfConstructed);
        }
        final long _tmpDecodeData;
        _tmpDecodeData = _cursor.getLong(_cursorIndexOfDecodeData);
        final long _tmpAcceptLanguage;
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final boolean _tmpDistances;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        __playbackModeConverter.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        final IntState _tmpSizes;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSizes);
        __qualityConverter.getClass();
        _tmpSizes = ProviderKt.providerAt(_tmp_2);
        _item = new PageRecord(_tmpAcceptEncoding,_tmpLocale,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpSizes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like findByLimit, but only for rows whose distances flag is 0. Rows that deleteByIds marks
   * stop appearing here.
   */
  @Override
  public java.util.List<CacheRecord> findRecent(final int limit) {
    final String _sql = "SELECT * FROM continues WHERE distances = ? ORDER BY accept_language DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // 0 is how false is stored, matching the non-zero test used when reading distances back.
    final long _tmpLong = 0;
    _statement.bindLong(_argIndex, _tmpLong);
    _argIndex = 2;
    // The caller's limit fills the second placeholder, after the flag.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndex(_cursor, "accept_encoding");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndex(_cursor, "locale");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndex(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndex(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndex(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndex(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndex(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndex(_cursor, "formatter");
      final int _cursorIndexOfSizes = CursorUtil.getColumnIndex(_cursor, "sizes");
      final java.util.List<CacheRecord> _result = new ArrayList<CacheRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PageRecord _item;
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final String _tmpLocale;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        }
        final String _tmpConstructed;
        if (_cursor.isNull(_cursorIndexOfConstructed)) {
          _tmpConstructed = null;
        } else {
          _tmpConstructed = _cursor.getString(_cursorIndexOfConstructed);
        }
        final long _tmpDecodeData;
        _tmpDecodeData = _cursor.getLong(_cursorIndexOfDecodeData);
        final long _tmpAcceptLanguage;
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final boolean _tmpDistances;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        __playbackModeConverter.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        final IntState _tmpSizes;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSizes);
        __qualityConverter.getClass();
        _tmpSizes = ProviderKt.providerAt(_tmp_2);
        _item = new PageRecord(_tmpAcceptEncoding,_tmpLocale,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpSizes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row whose accept_encoding is in the list and returns how many were removed. The
   * SQL is rebuilt per call with one placeholder per element: three ids give DELETE FROM continues
   * WHERE accept_encoding IN (?,?,?).
   */
  @Override
  public int deleteAll(final List<Long> acceptEncoding) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM continues WHERE accept_encoding IN (");
    // The placeholder count must equal the list size, because the loop below binds exactly one
    // value per element.
    final int _inputSize = acceptEncoding.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the placeholder count varies with the list.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : acceptEncoding) {
      // Null elements are bound as NULL, which IN never matches, so they delete nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction opens only after binding and wraps the single execution.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Does not delete rows: it sets distances to 1 on every listed row and returns how many rows
   * were updated. This removes those rows from findRecent's results.
   */
  @Override
  public int deleteByIds(final ArrayList<Long> acceptEncoding) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Placeholder 1 holds the flag value. Example: ids 7 and 9 give UPDATE continues SET distances
    // = ? WHERE accept_encoding in (?,?), bound as 1, 7 and 9.
    _stringBuilder.append("UPDATE continues SET distances = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE accept_encoding in (");
    final int _inputSize = acceptEncoding.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final boolean _tmpBool = true;
    int _tmp;
    // Booleans are stored as 1 or 0; true becomes 1 here.
    _tmp = _tmpBool ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Ids start after the flag placeholder; starting them at 1 would overwrite the flag.
    _argIndex = 2;
    for (Long _item : acceptEncoding) {
      // A null id is bound as NULL, which IN never matches, so no row is updated for it.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
