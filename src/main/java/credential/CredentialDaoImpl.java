/*
 * Reads and writes rows of the credential table through a Room database, turning each cursor row
 * into a CredentialEntity and each entity back into bound statement values. Every write method
 * wraps its statement in beginTransaction, setTransactionSuccessful and endTransaction, so a
 * thrown error skips the success mark and the change is rolled back. Every query acquires a
 * RoomSQLiteQuery and releases it, together with its cursor, in a finally block. Rows carry a
 * distances flag: deleteByIds sets it to 1, findRecent returns only rows where it is 0, and count
 * deletes flagged rows whose accept_language is below a cutoff.
 */
package credential;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.BaseDao;
import app.framejson.FrameIntervalJson;
import app.lookup.ProviderLookup;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import cache.CacheRecord;

import delegate.DelegateType;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import entity.CredentialEntity;

public final class CredentialDaoImpl extends BaseDao {
  /**
   * Shared with the three adapters. The formatter column holds DelegateType.value when written and
   * is turned back into a DelegateType by the static ProviderLookup.getProvider when read.
   */
  public final ProviderLookup formatConverter;
  /**
   * Shared with the adapters. The drained list is stored as JSON text, written with
   * FrameIntervalJson.toJson and rebuilt with fromJson.
   */
  public final FrameIntervalJson listConverter;
  public final RoomDatabase database;
  /**
   * Used by insert and insertAll. INSERT OR IGNORE skips a row that breaks a constraint instead of
   * failing the statement.
   */
  public final InsertIgnoreAdapter insertAdapter;
  /**
   * Used by update. INSERT OR REPLACE removes any row that conflicts on a unique constraint and
   * then inserts the new one.
   */
  public final InsertReplaceAdapter replaceAdapter;
  /**
   * Used by updateEntry. It matches the stored row by accept_encoding.
   */
  public final UpdateAdapter updateAdapter;
  /**
   * Backs deleteById, which removes rows below an accept_language cutoff.
   */
  public final DeleteBeforeLanguageStatement deleteBeforeLanguageStatement;
  /**
   * Backs count, which removes flagged rows below an accept_language cutoff.
   */
  public final DeleteStaleStatement deleteStaleStatement;

  /**
   * Each adapter receives this DAO so that its bind method can reach formatConverter and
   * listConverter when an entity is written.
   */
  public CredentialDaoImpl(final MitetraConverterDatabase_Impl __db) {
    this.formatConverter = new ProviderLookup();
    this.listConverter = new FrameIntervalJson();
    this.database = __db;
    this.insertAdapter = new InsertIgnoreAdapter(this, __db);
    this.replaceAdapter = new InsertReplaceAdapter(this, __db);
    new DeleteByEncodingAdapter(__db);
    this.updateAdapter = new UpdateAdapter(this, __db);
    new DeleteByEncodingStatement(__db);
    new DeleteByAddToCartStatement(__db);
    this.deleteBeforeLanguageStatement = new DeleteBeforeLanguageStatement(__db);
    new DeleteLanguageInStatement(__db);
    new DeleteAllStatement(__db);
    this.deleteStaleStatement = new DeleteStaleStatement(__db);
  }

  @Override
  public final int deleteById(long language) {
    this.database.assertNotSuspendingTransaction();
    // The shared statement is handed back through release in the finally block, so the next
    // acquire can reuse it.
    final SupportSQLiteStatement _stmt = this.deleteBeforeLanguageStatement.acquire();
    _stmt.bindLong(1, language);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      this.deleteBeforeLanguageStatement.release(_stmt);
    }
  }

  @Override
  public final CacheRecord findOne(long value) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 1);
    _statement.bindLong(1, value);
    this.database.assertNotSuspendingTransaction();
    final RoomDatabase __db = this.database;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name before any row is read. A missing column throws
      // IllegalArgumentException, so nothing is read from the wrong slot.
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      final int _cursorIndexOfDrained = CursorUtil.getColumnIndexOrThrow(_cursor, "drained");
      final CredentialEntity _result;
      // moveToFirst is false when the result is empty, and that is how the null return arises.
      if (_cursor.moveToFirst()) {
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final String _tmpConstructed;
        // constructed, add_to_cart and drained are checked with isNull, so a NULL column becomes a
        // Java null.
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
        // distances is stored as an integer: 0 reads as false and any other value, such as 1,
        // reads as true.
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmpFormatterRaw;
        _tmpFormatterRaw = _cursor.getInt(_cursorIndexOfFormatter);
        this.formatConverter.getClass();
        // Reverses the adapters' bind step, which stores DelegateType.value in this column.
        _tmpFormatter = ProviderLookup.getProvider(_tmpFormatterRaw);
        final List _tmpDrained;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDrained)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDrained);
        }
        this.listConverter.getClass();
        ArrayList _json;
        // The JSON text, or null for a NULL column, goes to fromJson to rebuild the drained list.
        _json = FrameIntervalJson.fromJson(_tmp_1);
        _tmpDrained = _json;
        _result = new CredentialEntity(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpDrained);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final List<CacheRecord> findByLimit(int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential ORDER BY accept_language DESC LIMIT ?", 1);
    _statement.bindLong(1, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      final int _cursorIndexOfDrained = CursorUtil.getColumnIndexOrThrow(_cursor, "drained");
      // getCount sizes the list up front, and moveToNext then visits each row once. An empty
      // result leaves the list empty rather than null.
      final List<CredentialEntity> _result = new ArrayList<CredentialEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CredentialEntity _item;
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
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
        final int _tmpFormatterRaw;
        _tmpFormatterRaw = _cursor.getInt(_cursorIndexOfFormatter);
        this.formatConverter.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmpFormatterRaw);
        final List _tmpDrained;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDrained)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDrained);
        }
        this.listConverter.getClass();
        ArrayList _json;
        _json = FrameIntervalJson.fromJson(_tmp_1);
        _tmpDrained = _json;
        _item = new CredentialEntity(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpDrained);
        _result.add(_item);
      }
      // The cast through the raw List returns the same list typed as CacheRecord, which every
      // CredentialEntity is.
      return (List<CacheRecord>)(List) _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final int count(long language) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteStaleStatement.acquire();
    _stmt.bindLong(1, language);
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      this.deleteStaleStatement.release(_stmt);
    }
  }

  @Override
  public final int deleteByIds(final ArrayList<Long> enc) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _builder = StringUtil.newStringBuilder();
    _builder.append("UPDATE credential SET distances = ");
    _builder.append("?");
    _builder.append(" WHERE accept_encoding in (");
    final int _inputSize = enc.size();
    // Adds one placeholder per element. For example, enc of [3, 7] yields UPDATE credential SET
    // distances = ? WHERE accept_encoding in (?,?).
    StringUtil.appendPlaceholders(_builder, _inputSize);
    _builder.append(")");
    final String _sql = _builder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    // Always sets distances to 1, marking the rows for count.
    _stmt.bindLong(1, 1);
    // Placeholder 1 already holds the flag value, so the ids start at 2. For [3, 7], 3 binds to 2
    // and 7 binds to 3.
    int _argIndex = 2;
    for (Long _item : enc) {
      // A null element binds SQL NULL, which never satisfies IN, so it matches no row.
      if (_item == null) _stmt.bindNull(_argIndex); else _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public final List<Long> insertAll(final List entities) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final List<Long> _result = this.insertAdapter.insertAndReturnIdsList((List) entities);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public final int deleteAll(final List<Long> enc) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _builder = StringUtil.newStringBuilder();
    _builder.append("DELETE FROM credential WHERE accept_encoding IN (");
    final int _inputSize = enc.size();
    StringUtil.appendPlaceholders(_builder, _inputSize);
    _builder.append(")");
    final String _sql = _builder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : enc) {
      // A null id binds NULL and deletes nothing.
      if (_item == null) _stmt.bindNull(_argIndex); else _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public final CacheRecord findById(long value) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential WHERE accept_encoding IN (?)", 1);
    _statement.bindLong(1, value);
    this.database.assertNotSuspendingTransaction();
    final RoomDatabase __db = this.database;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      final int _cursorIndexOfDrained = CursorUtil.getColumnIndexOrThrow(_cursor, "drained");
      final CredentialEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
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
        final int _tmpFormatterRaw;
        _tmpFormatterRaw = _cursor.getInt(_cursorIndexOfFormatter);
        this.formatConverter.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmpFormatterRaw);
        final List _tmpDrained;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDrained)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDrained);
        }
        this.listConverter.getClass();
        ArrayList _json;
        _json = FrameIntervalJson.fromJson(_tmp_1);
        _tmpDrained = _json;
        _result = new CredentialEntity(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpDrained);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final List<CacheRecord> findRecent(int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential WHERE distances = ? ORDER BY accept_language DESC LIMIT ?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      final int _cursorIndexOfDrained = CursorUtil.getColumnIndexOrThrow(_cursor, "drained");
      final List<CredentialEntity> _result = new ArrayList<CredentialEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CredentialEntity _item;
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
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
        final int _tmpFormatterRaw;
        _tmpFormatterRaw = _cursor.getInt(_cursorIndexOfFormatter);
        this.formatConverter.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmpFormatterRaw);
        final List _tmpDrained;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDrained)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDrained);
        }
        this.listConverter.getClass();
        ArrayList _json;
        _json = FrameIntervalJson.fromJson(_tmp_1);
        _tmpDrained = _json;
        _item = new CredentialEntity(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpDrained);
        _result.add(_item);
      }
      return (List<CacheRecord>)(List) _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final long insert(final CacheRecord entity) {
    final CredentialEntity entity_ = (CredentialEntity) entity;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long _result = this.insertAdapter.insertAndReturnId(entity_);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public final List<CacheRecord> findByTypeAndKey(final int types,
      final String frag) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential WHERE constructed = ? AND formatter = ? ORDER BY accept_language DESC LIMIT ?", 3);
    int _argIndex = 1;
    // A null frag binds NULL, and constructed = NULL is never true in SQL, so a null frag yields
    // an empty list.
    if (frag == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, frag);
    _argIndex = 2;
    // types is compared with the stored integer, that is, the DelegateType.value the adapters
    // wrote.
    _statement.bindLong(_argIndex, types);
    _argIndex = 3;
    _statement.bindLong(_argIndex, 1);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      final int _cursorIndexOfDrained = CursorUtil.getColumnIndexOrThrow(_cursor, "drained");
      final List<CredentialEntity> _result = new ArrayList<CredentialEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CredentialEntity _item;
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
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
        final int _tmpFormatterRaw;
        _tmpFormatterRaw = _cursor.getInt(_cursorIndexOfFormatter);
        this.formatConverter.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmpFormatterRaw);
        final List _tmpDrained;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDrained)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDrained);
        }
        this.listConverter.getClass();
        ArrayList _json;
        _json = FrameIntervalJson.fromJson(_tmp_1);
        _tmpDrained = _json;
        _item = new CredentialEntity(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpDrained);
        _result.add(_item);
      }
      return (List<CacheRecord>)(List) _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final CacheRecord findByKeyAndId(final String k, final long v) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential WHERE constructed = ? ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 2);
    int _argIndex = 1;
    if (k == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, k);
    _argIndex = 2;
    _statement.bindLong(_argIndex, v);
    this.database.assertNotSuspendingTransaction();
    final RoomDatabase __db = this.database;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      final int _cursorIndexOfDrained = CursorUtil.getColumnIndexOrThrow(_cursor, "drained");
      final CredentialEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpAcceptEncoding;
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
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
        final int _tmpFormatterRaw;
        _tmpFormatterRaw = _cursor.getInt(_cursorIndexOfFormatter);
        this.formatConverter.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmpFormatterRaw);
        final List _tmpDrained;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDrained)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDrained);
        }
        this.listConverter.getClass();
        ArrayList _json;
        _json = FrameIntervalJson.fromJson(_tmp_1);
        _tmpDrained = _json;
        _result = new CredentialEntity(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAcceptLanguage,_tmpAddToCart,_tmpDistances,_tmpFormatter,_tmpDrained);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the inherited lookup inside a transaction.
  @Override
  public final CacheRecord findByKey(final String constructed, final int limit) {
    this.database.beginTransaction();
    try {
      // A null from the superclass passes through the cast unchanged, while a CacheRecord of
      // another type throws ClassCastException.
      final CredentialEntity _result = (CredentialEntity) super.findByKey(constructed, limit);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public final long update(final CacheRecord entity) {
    // Any CacheRecord that is not a CredentialEntity fails this cast with ClassCastException;
    // insert and updateEntry cast the same way.
    final CredentialEntity entity_ = (CredentialEntity) entity;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long _result = this.replaceAdapter.insertAndReturnId(entity_);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public final int updateEntry(final CacheRecord entity) {
    final CredentialEntity entity_ = (CredentialEntity) entity;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      int _total = 0;
      _total += this.updateAdapter.handle(entity_);
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }

}
