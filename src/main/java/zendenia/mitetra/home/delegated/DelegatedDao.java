package zendenia.mitetra.home.delegated;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseDao;
import app.lookup.ProviderLookup;

import cache.CacheRecord;

import model.net.SizedRecord;

import delegate.DelegateType;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * Data access for the delegated table. Every read maps all thirteen columns into a SizedRecord.
 * Every write runs in its own transaction, which commits only if the statement finishes without
 * throwing.
 */
public final class DelegatedDao extends BaseDao {
  public final RoomDatabase database;

  public final DelegatedInsertIgnoreAdapter insertIgnoreAdapter;

  public final DelegatedInsertReplaceAdapter insertReplaceAdapter;

  public final DelegatedUpdateAdapter updateAdapter;

  public final DeleteByAcceptLanguageBeforeQuery deleteByAcceptLanguageBeforeQuery;

  public final DeleteByDistanceAndLanguageBeforeQuery deleteByDistanceAndLanguageBeforeQuery;

  public final ProviderLookup providerLookup = new ProviderLookup();

  /**
   * All adapters and queries are tied to the database passed in here, so this object must not be
   * shared across database instances.
   */
  public DelegatedDao(MitetraConverterDatabase_Impl database) {
    this.database = database;
    insertIgnoreAdapter = new DelegatedInsertIgnoreAdapter(this, database);
    insertReplaceAdapter = new DelegatedInsertReplaceAdapter(this, database);
    new DelegatedDeleteByKeyAdapter(database);
    updateAdapter = new DelegatedUpdateAdapter(this, database);
    new DeleteByAcceptEncodingQuery(database);
    new DeleteByAddToCartQuery(database);
    deleteByAcceptLanguageBeforeQuery = new DeleteByAcceptLanguageBeforeQuery(database);
    new DeleteByAcceptLanguageInQuery(database);
    new DeleteAllQuery(database);
    deleteByDistanceAndLanguageBeforeQuery = new DeleteByDistanceAndLanguageBeforeQuery(database);
  }

  /**
   * Runs the pooled statement of deleteByAcceptLanguageBeforeQuery with key as its only argument,
   * inside a transaction of its own, and returns the number of rows that statement changed, which
   * is 0 when none matched.
   */
  @Override
  public final int deleteById(long key) {
    // Fails fast if called from inside a suspending transaction, before a pooled statement is
    // taken.
    database.assertNotSuspendingTransaction();
    // The shared pooled statement is acquired here and must be released in the finally block, or
    // later calls cannot reuse it.
    SupportSQLiteStatement _stmt = deleteByAcceptLanguageBeforeQuery.acquire();
    // Binding indices start at 1, matching the first placeholder of the statement.
    int _argIndex = 1;
    // Binding happens on every call because the same pooled statement object is reused from one
    // call to the next.
    _stmt.bindLong(_argIndex, key);
    // The transaction starts only after binding, so a binding error leaves no open transaction.
    database.beginTransaction();
    try {
      // executeUpdateDelete reports the rows changed by this one statement, not a running total
      // for the transaction.
      final int _result = _stmt.executeUpdateDelete();
      // Marking success just before returning means any exception from the delete rolls the change
      // back in endTransaction.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // The release comes after endTransaction so the statement goes back to the pool only once
      // the commit or rollback is done.
      deleteByAcceptLanguageBeforeQuery.release(_stmt);
    }
  }

  /**
   * Finds the single row whose decode_data lies closest to targetValue and maps it into a
   * SizedRecord, returning null when the table is empty. Nothing is written, so no transaction is
   * opened. The query object comes from Room's shared pool and goes back to it in the finally
   * block.
   */
  @Override
  public final CacheRecord findOne(long targetValue) {
    // Picks the row whose decode_data is nearest the target in either direction. With a target of
    // 100 and rows holding 90 and 115, the row with 90 wins (distance 10 against 15). The query
    // does not fix the order among rows at equal distance.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM delegated ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, targetValue);
    database.assertNotSuspendingTransaction();
    // The false argument leaves the cursor uncopied and the null passes no cancellation signal, so
    // the cursor reads straight from the database until it is closed in the finally block.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are resolved by name once per query, and a missing column throws
      // immediately instead of reading the wrong field.
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfAcquired = CursorUtil.getColumnIndexOrThrow(_cursor, "acquired");
      final int _cursorIndexOfAsynchronous = CursorUtil.getColumnIndexOrThrow(_cursor, "asynchronous");
      final int _cursorIndexOfDelimiter = CursorUtil.getColumnIndexOrThrow(_cursor, "delimiter");
      final int _cursorIndexOfFailedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_status");
      final int _cursorIndexOfPreserve = CursorUtil.getColumnIndexOrThrow(_cursor, "preserve");
      final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(_cursor, "stream");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      // Declared final without a value, so the compiler checks that both branches below assign it
      // exactly once.
      final SizedRecord _result;
      // Only the first row is read. An empty table gives null rather than an exception.
      if (_cursor.moveToFirst()) {
        // accept_encoding, decode_data and accept_language are read as primitives, so a NULL in
        // these columns would come back as 0.
        final long _tmpAcceptEncoding;
        // For a row storing accept_encoding 7 this yields 7, and the value becomes the first
        // constructor argument of the record.
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final String _tmpConstructed;
        // Nullable text columns are checked first, so a missing value becomes null instead of
        // whatever getString would return for NULL.
        if (_cursor.isNull(_cursorIndexOfConstructed)) {
          _tmpConstructed = null;
        } else {
          _tmpConstructed = _cursor.getString(_cursorIndexOfConstructed);
        }
        final long _tmpDecodeData;
        // This is the column the ABS ordering measures against, so the returned record's value is
        // the one nearest the target among all stored rows.
        _tmpDecodeData = _cursor.getLong(_cursorIndexOfDecodeData);
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final String _tmpAcquired;
        if (_cursor.isNull(_cursorIndexOfAcquired)) {
          _tmpAcquired = null;
        } else {
          _tmpAcquired = _cursor.getString(_cursorIndexOfAcquired);
        }
        final Long _tmpAsynchronous;
        // Boxed types are used for the nullable numeric columns so that NULL stays distinct from
        // 0.
        if (_cursor.isNull(_cursorIndexOfAsynchronous)) {
          _tmpAsynchronous = null;
        } else {
          _tmpAsynchronous = _cursor.getLong(_cursorIndexOfAsynchronous);
        }
        final Integer _tmpDelimiter;
        if (_cursor.isNull(_cursorIndexOfDelimiter)) {
          _tmpDelimiter = null;
        } else {
          _tmpDelimiter = _cursor.getInt(_cursorIndexOfDelimiter);
        }
        final Integer _tmpFailedStatus;
        if (_cursor.isNull(_cursorIndexOfFailedStatus)) {
          _tmpFailedStatus = null;
        } else {
          _tmpFailedStatus = _cursor.getInt(_cursorIndexOfFailedStatus);
        }
        final String _tmpPreserve;
        if (_cursor.isNull(_cursorIndexOfPreserve)) {
          _tmpPreserve = null;
        } else {
          _tmpPreserve = _cursor.getString(_cursorIndexOfPreserve);
        }
        final String _tmpStream;
        if (_cursor.isNull(_cursorIndexOfStream)) {
          _tmpStream = null;
        } else {
          _tmpStream = _cursor.getString(_cursorIndexOfStream);
        }
        final long _tmpAcceptLanguage;
        // accept_language is the column that findByLimit, findRecent and findByTypeAndKey sort on
        // in descending order.
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final boolean _tmpDistances;
        final int _tmp;
        // Read as an int and then narrowed to a boolean below. deleteByIds writes 1 into this
        // column and findRecent selects rows where it is 0.
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        // Any nonzero stored value reads as true, not only 1.
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        // The formatter column stores the integer form of a DelegateType, and findByTypeAndKey
        // compares against this same integer directly.
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        final ProviderLookup _static = providerLookup;
        // Dereferences the lookup field so that a null field would fail here with
        // NullPointerException before the static call. The field is final and set at construction,
        // so this never fails.
        _static.getClass();
        // The stored integer is turned back into a DelegateType. The integer written on insert
        // must be one this lookup understands, or the mapping differs.
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        // The thirteen arguments follow the order in which the columns were read above. Several
        // share a type, such as the three plain longs or the five strings, so swapping two of them
        // would still compile but would put values in the wrong record fields.
        _result = new SizedRecord(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAddToCart,_tmpAcquired,_tmpAsynchronous,_tmpDelimiter,_tmpFailedStatus,_tmpPreserve,_tmpStream,_tmpAcceptLanguage,_tmpDistances,_tmpFormatter);
      } else {
        _result = null;
      }
      // The record no longer needs the cursor, because every value has already been copied out of
      // it. The finally block closes the cursor after this return value is fixed.
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to its pool. Both run even
      // if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the newest n rows by accept_language into a list of SizedRecord. The list is built fresh
   * on each call, and it is empty, not null, when the table has no rows or n is 0.
   */
  @Override
  public final List findByLimit(int n) {
    // Newest first by accept_language. The bound n caps the row count, and a negative n removes
    // the cap.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM delegated ORDER BY accept_language DESC LIMIT ?", 1);
    int _argIndex = 1;
    // The int n is widened to long for binding. With n = 3 and five rows holding accept_language 1
    // to 5, the list holds the rows with 5, 4 and 3, in that order.
    _statement.bindLong(_argIndex, n);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfAcquired = CursorUtil.getColumnIndexOrThrow(_cursor, "acquired");
      final int _cursorIndexOfAsynchronous = CursorUtil.getColumnIndexOrThrow(_cursor, "asynchronous");
      final int _cursorIndexOfDelimiter = CursorUtil.getColumnIndexOrThrow(_cursor, "delimiter");
      final int _cursorIndexOfFailedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_status");
      final int _cursorIndexOfPreserve = CursorUtil.getColumnIndexOrThrow(_cursor, "preserve");
      final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(_cursor, "stream");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      // The cursor's row count is used as the initial capacity, so the list does not resize while
      // filling.
      final List<SizedRecord> _result = new ArrayList<SizedRecord>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once. The loop body
      // does not run at all when the result is empty.
      while (_cursor.moveToNext()) {
        final SizedRecord _item;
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
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final String _tmpAcquired;
        if (_cursor.isNull(_cursorIndexOfAcquired)) {
          _tmpAcquired = null;
        } else {
          _tmpAcquired = _cursor.getString(_cursorIndexOfAcquired);
        }
        final Long _tmpAsynchronous;
        if (_cursor.isNull(_cursorIndexOfAsynchronous)) {
          _tmpAsynchronous = null;
        } else {
          _tmpAsynchronous = _cursor.getLong(_cursorIndexOfAsynchronous);
        }
        final Integer _tmpDelimiter;
        if (_cursor.isNull(_cursorIndexOfDelimiter)) {
          _tmpDelimiter = null;
        } else {
          _tmpDelimiter = _cursor.getInt(_cursorIndexOfDelimiter);
        }
        final Integer _tmpFailedStatus;
        if (_cursor.isNull(_cursorIndexOfFailedStatus)) {
          _tmpFailedStatus = null;
        } else {
          _tmpFailedStatus = _cursor.getInt(_cursorIndexOfFailedStatus);
        }
        final String _tmpPreserve;
        if (_cursor.isNull(_cursorIndexOfPreserve)) {
          _tmpPreserve = null;
        } else {
          _tmpPreserve = _cursor.getString(_cursorIndexOfPreserve);
        }
        final String _tmpStream;
        if (_cursor.isNull(_cursorIndexOfStream)) {
          _tmpStream = null;
        } else {
          _tmpStream = _cursor.getString(_cursorIndexOfStream);
        }
        final long _tmpAcceptLanguage;
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final boolean _tmpDistances;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        final ProviderLookup _static = providerLookup;
        _static.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        // Each row becomes its own record. Only the column positions and the lookup field are
        // reused between iterations.
        _item = new SizedRecord(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAddToCart,_tmpAcquired,_tmpAsynchronous,_tmpDelimiter,_tmpFailedStatus,_tmpPreserve,_tmpStream,_tmpAcceptLanguage,_tmpDistances,_tmpFormatter);
        // Rows are appended in cursor order, so the returned list keeps the descending
        // accept_language order from the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the pooled statement of deleteByDistanceAndLanguageBeforeQuery with key bound, in a
   * transaction of its own, and returns how many rows that statement changed. It reads no rows, so
   * the count comes from the write itself rather than from a query.
   */
  @Override
  public final int count(long key) {
    database.assertNotSuspendingTransaction();
    // Same pattern as deleteById, but on a separate pooled statement. The key is bound to its
    // single placeholder.
    SupportSQLiteStatement _stmt = deleteByDistanceAndLanguageBeforeQuery.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, key);
    database.beginTransaction();
    try {
      // Returns the number of rows affected, which is 0 when the key matches nothing.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // As in deleteById, the commit or rollback finishes before the statement goes back to its
      // pool.
      database.endTransaction();
      deleteByDistanceAndLanguageBeforeQuery.release(_stmt);
    }
  }

  /**
   * Sets the distances flag to true on every row whose accept_encoding appears in ids, all in one
   * transaction, and returns how many rows matched. Rows changed here stop appearing in
   * findRecent, which selects only a flag of 0. The statement is built for the list's size on each
   * call and is not pooled.
   */
  @Override
  public final int deleteByIds(final ArrayList ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE delegated SET distances = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE accept_encoding in (");
    // The size is read first, so a null list throws NullPointerException here, before any SQL is
    // compiled or any transaction is started.
    final int _inputSize = ids.size();
    // One placeholder per element, so the SQL text grows with the list length. The index counter
    // below must advance once per element to stay aligned with it.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // An empty list leaves the parentheses empty. SQLite accepts an empty IN list and matches no
    // row with it, so the call returns 0.
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The compiled statement belongs to this call only, which is why the finally block below ends
    // the transaction without releasing anything.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholder 1 is the SET value, which is always 1, so every matched row ends up with its
    // distances flag true. The id placeholders therefore start at index 2. For ids [5, 9], the SQL
    // is "UPDATE delegated SET distances = ? WHERE accept_encoding in (?,?)" with the arguments 1,
    // 5, 9.
    _stmt.bindLong(_argIndex, 1L);
    _argIndex = 2;
    // Each element is cast to Long as it is bound, so a list holding another type throws
    // ClassCastException here, before the transaction starts and before any row changes.
    for (Long _item : (ArrayList<Long>) ids) {
      // A null id is bound as SQL NULL, and NULL never compares equal inside IN, so it matches no
      // row. The null does not fail the call.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // The item is unboxed to long here, and the null branch above is what keeps this unboxing
        // from throwing.
        _stmt.bindLong(_argIndex, _item);
      }
      // After the loop, _argIndex equals the list size plus 2, one past the last placeholder.
      _argIndex++;
    }
    // The update commits only if executeUpdateDelete returns normally. The return value counts
    // matched rows, and duplicate ids in the list count once.
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts every entity in list through the ignore adapter inside one transaction and returns
   * their row ids as a list.
   */
  @Override
  public final List insertAll(List list) {
    // The check comes before beginTransaction, so a call from the wrong context throws without
    // leaving a transaction open.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole batch runs in one transaction: a failure partway rolls back every row inserted
      // by this call. The returned ids follow the order of the input list.
      final List<Long> _result = insertIgnoreAdapter.insertAndReturnIdsList(list);
      // This line is reached only after the adapter has written the whole list. An exception
      // anywhere before it means nothing from this batch is kept.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes every row whose accept_encoding is in ids, in one transaction, and returns the number
   * removed. For ids [3, 3, 8] the SQL is "DELETE FROM delegated WHERE accept_encoding IN (?,?,?)"
   * bound to 3, 3 and 8. The repeated 3 adds nothing beyond the first, so the count equals the
   * rows whose accept_encoding is 3 or 8.
   */
  @Override
  public final int deleteAll(final List ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM delegated WHERE accept_encoding IN (");
    // As in deleteByIds, a null list throws NullPointerException at this call. An empty list
    // yields "IN ()", which deletes nothing and returns 0.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled for this exact list size, so it is rebuilt on every call rather
    // than taken from a shared pool.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    // Numbering starts at 1 here because the ids are the only placeholders. In deleteByIds the
    // flag value takes index 1 instead.
    int _argIndex = 1;
    // The same binding rules apply as in the update: elements must be Long, and nulls delete
    // nothing.
    for (Long _item : (List<Long>) ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // Unboxing here is guarded by the null branch just above, as in deleteByIds.
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      // Returns the number of rows deleted. Ids that match nothing add 0 to the count.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the row whose accept_encoding equals the given value as a SizedRecord, mapped the same
   * way as findOne. The ids parameter is a single long value.
   */
  @Override
  public final CacheRecord findById(long ids) {
    // An IN list with a single placeholder behaves as an equality test on accept_encoding. At most
    // the first matching row is mapped.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM delegated WHERE accept_encoding IN (?)", 1);
    int _argIndex = 1;
    // With ids 42 the query becomes accept_encoding IN (42), which selects the same rows as
    // accept_encoding = 42.
    _statement.bindLong(_argIndex, ids);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfAcquired = CursorUtil.getColumnIndexOrThrow(_cursor, "acquired");
      final int _cursorIndexOfAsynchronous = CursorUtil.getColumnIndexOrThrow(_cursor, "asynchronous");
      final int _cursorIndexOfDelimiter = CursorUtil.getColumnIndexOrThrow(_cursor, "delimiter");
      final int _cursorIndexOfFailedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_status");
      final int _cursorIndexOfPreserve = CursorUtil.getColumnIndexOrThrow(_cursor, "preserve");
      final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(_cursor, "stream");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      final SizedRecord _result;
      // No matching id gives null, so callers must handle the absent case.
      if (_cursor.moveToFirst()) {
        final long _tmpAcceptEncoding;
        // This is read back as the record's first field, so a returned record carries the same
        // accept_encoding value that was searched for.
        _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final String _tmpConstructed;
        if (_cursor.isNull(_cursorIndexOfConstructed)) {
          _tmpConstructed = null;
        } else {
          _tmpConstructed = _cursor.getString(_cursorIndexOfConstructed);
        }
        final long _tmpDecodeData;
        _tmpDecodeData = _cursor.getLong(_cursorIndexOfDecodeData);
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final String _tmpAcquired;
        if (_cursor.isNull(_cursorIndexOfAcquired)) {
          _tmpAcquired = null;
        } else {
          _tmpAcquired = _cursor.getString(_cursorIndexOfAcquired);
        }
        final Long _tmpAsynchronous;
        if (_cursor.isNull(_cursorIndexOfAsynchronous)) {
          _tmpAsynchronous = null;
        } else {
          _tmpAsynchronous = _cursor.getLong(_cursorIndexOfAsynchronous);
        }
        final Integer _tmpDelimiter;
        if (_cursor.isNull(_cursorIndexOfDelimiter)) {
          _tmpDelimiter = null;
        } else {
          _tmpDelimiter = _cursor.getInt(_cursorIndexOfDelimiter);
        }
        final Integer _tmpFailedStatus;
        if (_cursor.isNull(_cursorIndexOfFailedStatus)) {
          _tmpFailedStatus = null;
        } else {
          _tmpFailedStatus = _cursor.getInt(_cursorIndexOfFailedStatus);
        }
        final String _tmpPreserve;
        if (_cursor.isNull(_cursorIndexOfPreserve)) {
          _tmpPreserve = null;
        } else {
          _tmpPreserve = _cursor.getString(_cursorIndexOfPreserve);
        }
        final String _tmpStream;
        if (_cursor.isNull(_cursorIndexOfStream)) {
          _tmpStream = null;
        } else {
          _tmpStream = _cursor.getString(_cursorIndexOfStream);
        }
        final long _tmpAcceptLanguage;
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final boolean _tmpDistances;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        final ProviderLookup _static = providerLookup;
        _static.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        _result = new SizedRecord(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAddToCart,_tmpAcquired,_tmpAsynchronous,_tmpDelimiter,_tmpFailedStatus,_tmpPreserve,_tmpStream,_tmpAcceptLanguage,_tmpDistances,_tmpFormatter);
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
   * Returns up to n rows whose distances flag is still 0, newest first by accept_language.
   * Together with deleteByIds this works as flag and skip: rows keep coming back here until
   * deleteByIds sets their flag, and after that they are left out.
   */
  @Override
  public final List findRecent(int n) {
    // There are two placeholders, so acquire is told 2 arguments. Index 1 takes the flag value and
    // index 2 takes the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM delegated WHERE distances = ? ORDER BY accept_language DESC LIMIT ?", 2);
    int _argIndex = 1;
    // Only rows whose distances flag is 0 (false) are returned. These are the rows that
    // deleteByIds has not yet set to 1.
    _statement.bindLong(_argIndex, 0L);
    _argIndex = 2;
    // In SQLite a negative LIMIT means no limit, so a negative n returns every row whose flag is
    // 0.
    _statement.bindLong(_argIndex, n);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfAcquired = CursorUtil.getColumnIndexOrThrow(_cursor, "acquired");
      final int _cursorIndexOfAsynchronous = CursorUtil.getColumnIndexOrThrow(_cursor, "asynchronous");
      final int _cursorIndexOfDelimiter = CursorUtil.getColumnIndexOrThrow(_cursor, "delimiter");
      final int _cursorIndexOfFailedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_status");
      final int _cursorIndexOfPreserve = CursorUtil.getColumnIndexOrThrow(_cursor, "preserve");
      final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(_cursor, "stream");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      // The capacity comes from getCount. For n = 5 over eight unflagged rows, that count is 5.
      final List<SizedRecord> _result = new ArrayList<SizedRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SizedRecord _item;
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
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final String _tmpAcquired;
        if (_cursor.isNull(_cursorIndexOfAcquired)) {
          _tmpAcquired = null;
        } else {
          _tmpAcquired = _cursor.getString(_cursorIndexOfAcquired);
        }
        final Long _tmpAsynchronous;
        if (_cursor.isNull(_cursorIndexOfAsynchronous)) {
          _tmpAsynchronous = null;
        } else {
          _tmpAsynchronous = _cursor.getLong(_cursorIndexOfAsynchronous);
        }
        final Integer _tmpDelimiter;
        if (_cursor.isNull(_cursorIndexOfDelimiter)) {
          _tmpDelimiter = null;
        } else {
          _tmpDelimiter = _cursor.getInt(_cursorIndexOfDelimiter);
        }
        final Integer _tmpFailedStatus;
        if (_cursor.isNull(_cursorIndexOfFailedStatus)) {
          _tmpFailedStatus = null;
        } else {
          _tmpFailedStatus = _cursor.getInt(_cursorIndexOfFailedStatus);
        }
        final String _tmpPreserve;
        if (_cursor.isNull(_cursorIndexOfPreserve)) {
          _tmpPreserve = null;
        } else {
          _tmpPreserve = _cursor.getString(_cursorIndexOfPreserve);
        }
        final String _tmpStream;
        if (_cursor.isNull(_cursorIndexOfStream)) {
          _tmpStream = null;
        } else {
          _tmpStream = _cursor.getString(_cursorIndexOfStream);
        }
        final long _tmpAcceptLanguage;
        // The query has already sorted on this column, so successive records carry values that do
        // not increase.
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final boolean _tmpDistances;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        final ProviderLookup _static = providerLookup;
        _static.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        _item = new SizedRecord(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAddToCart,_tmpAcquired,_tmpAsynchronous,_tmpDelimiter,_tmpFailedStatus,_tmpPreserve,_tmpStream,_tmpAcceptLanguage,_tmpDistances,_tmpFormatter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one entity inside its own transaction and returns the long that the ignore adapter
   * reports for it.
   */
  @Override
  public final long insert(CacheRecord entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // This uses the ignore adapter, so a conflicting row already stored is kept unchanged. The
      // entity must be a SizedRecord, or the cast throws before the insert.
      final long _result = insertIgnoreAdapter.insertAndReturnId((SizedRecord) entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns a list holding at most the newest row, by accept_language, whose constructed equals
   * the given string and whose formatter equals the given int. With rows for constructed "x" and
   * formatter 2 holding accept_language 10 and 20, a call with (2, "x") returns just the row with
   * 20.
   */
  @Override
  public final List findByTypeAndKey(int formatter,
      final String constructed) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM delegated WHERE constructed = ? AND formatter = ? ORDER BY accept_language DESC LIMIT ?", 3);
    int _argIndex = 1;
    // As in the closest lookup, a null constructed matches no row and yields an empty list rather
    // than rows with a null column.
    if (constructed == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, constructed);
    }
    _argIndex = 2;
    // The int is compared directly against the stored formatter column, without going through
    // ProviderLookup, so callers must pass the stored integer form rather than a DelegateType.
    _statement.bindLong(_argIndex, formatter);
    _argIndex = 3;
    // only the newest matching row is returned
    _statement.bindLong(_argIndex, 1);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfAcquired = CursorUtil.getColumnIndexOrThrow(_cursor, "acquired");
      final int _cursorIndexOfAsynchronous = CursorUtil.getColumnIndexOrThrow(_cursor, "asynchronous");
      final int _cursorIndexOfDelimiter = CursorUtil.getColumnIndexOrThrow(_cursor, "delimiter");
      final int _cursorIndexOfFailedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_status");
      final int _cursorIndexOfPreserve = CursorUtil.getColumnIndexOrThrow(_cursor, "preserve");
      final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(_cursor, "stream");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      // Because the limit is bound to 1, the initial capacity here is 0 or 1.
      final List<SizedRecord> _result = new ArrayList<SizedRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SizedRecord _item;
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
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final String _tmpAcquired;
        if (_cursor.isNull(_cursorIndexOfAcquired)) {
          _tmpAcquired = null;
        } else {
          _tmpAcquired = _cursor.getString(_cursorIndexOfAcquired);
        }
        final Long _tmpAsynchronous;
        if (_cursor.isNull(_cursorIndexOfAsynchronous)) {
          _tmpAsynchronous = null;
        } else {
          _tmpAsynchronous = _cursor.getLong(_cursorIndexOfAsynchronous);
        }
        final Integer _tmpDelimiter;
        if (_cursor.isNull(_cursorIndexOfDelimiter)) {
          _tmpDelimiter = null;
        } else {
          _tmpDelimiter = _cursor.getInt(_cursorIndexOfDelimiter);
        }
        final Integer _tmpFailedStatus;
        if (_cursor.isNull(_cursorIndexOfFailedStatus)) {
          _tmpFailedStatus = null;
        } else {
          _tmpFailedStatus = _cursor.getInt(_cursorIndexOfFailedStatus);
        }
        final String _tmpPreserve;
        if (_cursor.isNull(_cursorIndexOfPreserve)) {
          _tmpPreserve = null;
        } else {
          _tmpPreserve = _cursor.getString(_cursorIndexOfPreserve);
        }
        final String _tmpStream;
        if (_cursor.isNull(_cursorIndexOfStream)) {
          _tmpStream = null;
        } else {
          _tmpStream = _cursor.getString(_cursorIndexOfStream);
        }
        final long _tmpAcceptLanguage;
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final boolean _tmpDistances;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        final ProviderLookup _static = providerLookup;
        _static.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        _item = new SizedRecord(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAddToCart,_tmpAcquired,_tmpAsynchronous,_tmpDelimiter,_tmpFailedStatus,_tmpPreserve,_tmpStream,_tmpAcceptLanguage,_tmpDistances,_tmpFormatter);
        // At most one add happens here, because the SQL limit is bound to 1.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row whose constructed equals the given string and whose decode_data lies closest
   * to targetValue. With constructed "a" and target 50, rows "a"/40 and "a"/70 give the row with
   * 40 (distance 10 against 20). A row "b"/50 is excluded despite its distance of 0.
   */
  @Override
  public final CacheRecord findByKeyAndId(
      final String constructed, long targetValue) {
    // Both the constructed match and the nearest-decode_data ordering apply. With no matching
    // constructed value, the result is null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM delegated WHERE constructed = ? ORDER BY ABS(decode_data - ?) ASC LIMIT 1", 2);
    int _argIndex = 1;
    // A null constructed binds NULL, and "constructed = NULL" is never true in SQL, so a null
    // argument always yields null here. It does not match rows whose column is null.
    if (constructed == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, constructed);
    }
    _argIndex = 2;
    // The target is bound to the second placeholder, the one inside ABS(decode_data - ?). Binding
    // follows the order of the placeholders in the SQL text.
    _statement.bindLong(_argIndex, targetValue);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfConstructed = CursorUtil.getColumnIndexOrThrow(_cursor, "constructed");
      final int _cursorIndexOfDecodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "decode_data");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfAcquired = CursorUtil.getColumnIndexOrThrow(_cursor, "acquired");
      final int _cursorIndexOfAsynchronous = CursorUtil.getColumnIndexOrThrow(_cursor, "asynchronous");
      final int _cursorIndexOfDelimiter = CursorUtil.getColumnIndexOrThrow(_cursor, "delimiter");
      final int _cursorIndexOfFailedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_status");
      final int _cursorIndexOfPreserve = CursorUtil.getColumnIndexOrThrow(_cursor, "preserve");
      final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(_cursor, "stream");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfFormatter = CursorUtil.getColumnIndexOrThrow(_cursor, "formatter");
      final SizedRecord _result;
      // moveToFirst returns false when no row has the given constructed value, and control then
      // goes to the null branch.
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
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final String _tmpAcquired;
        if (_cursor.isNull(_cursorIndexOfAcquired)) {
          _tmpAcquired = null;
        } else {
          _tmpAcquired = _cursor.getString(_cursorIndexOfAcquired);
        }
        final Long _tmpAsynchronous;
        if (_cursor.isNull(_cursorIndexOfAsynchronous)) {
          _tmpAsynchronous = null;
        } else {
          _tmpAsynchronous = _cursor.getLong(_cursorIndexOfAsynchronous);
        }
        final Integer _tmpDelimiter;
        if (_cursor.isNull(_cursorIndexOfDelimiter)) {
          _tmpDelimiter = null;
        } else {
          _tmpDelimiter = _cursor.getInt(_cursorIndexOfDelimiter);
        }
        final Integer _tmpFailedStatus;
        if (_cursor.isNull(_cursorIndexOfFailedStatus)) {
          _tmpFailedStatus = null;
        } else {
          _tmpFailedStatus = _cursor.getInt(_cursorIndexOfFailedStatus);
        }
        final String _tmpPreserve;
        if (_cursor.isNull(_cursorIndexOfPreserve)) {
          _tmpPreserve = null;
        } else {
          _tmpPreserve = _cursor.getString(_cursorIndexOfPreserve);
        }
        final String _tmpStream;
        if (_cursor.isNull(_cursorIndexOfStream)) {
          _tmpStream = null;
        } else {
          _tmpStream = _cursor.getString(_cursorIndexOfStream);
        }
        final long _tmpAcceptLanguage;
        _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final boolean _tmpDistances;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDistances);
        _tmpDistances = _tmp != 0;
        final DelegateType _tmpFormatter;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFormatter);
        final ProviderLookup _static = providerLookup;
        _static.getClass();
        _tmpFormatter = ProviderLookup.getProvider(_tmp_1);
        _result = new SizedRecord(_tmpAcceptEncoding,_tmpConstructed,_tmpDecodeData,_tmpAddToCart,_tmpAcquired,_tmpAsynchronous,_tmpDelimiter,_tmpFailedStatus,_tmpPreserve,_tmpStream,_tmpAcceptLanguage,_tmpDistances,_tmpFormatter);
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
   * Runs the inherited findByKey inside a transaction on this DAO's database and returns its
   * result cast to SizedRecord.
   */
  @Override
  public final CacheRecord findByKey(String str, int n) {
    // The inherited lookup runs inside this transaction, so all of its reads see one consistent
    // state. There is no suspending-transaction check before beginning here.
    database.beginTransaction();
    try {
      // The inherited result is cast to SizedRecord, so it must be null or a SizedRecord, or the
      // call throws and rolls back.
      final SizedRecord _result = (SizedRecord) super.findByKey(str,n);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Writes entity through the replace adapter in its own transaction and returns the long that
   * adapter reports. Among the methods shown, it is the only one that writes through that adapter.
   */
  @Override
  public final long update(CacheRecord entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Unlike insert, this uses the replace adapter, so a conflicting stored row is replaced by
      // this entity.
      final long _result = insertReplaceAdapter.insertAndReturnId((SizedRecord) entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Applies entity through the update adapter in its own transaction and returns the count the
   * adapter reports.
   */
  @Override
  public final int updateEntry(CacheRecord entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The update count is returned as a plain int: 0 when no row matched the entity, otherwise
      // the rows changed. The cast throws ClassCastException before anything is written if the
      // entry is not a SizedRecord.
      final int _total = updateAdapter.handle((SizedRecord) entity);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }
}
