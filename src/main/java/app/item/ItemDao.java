/*
 * Stores AppConfig objects as rows of the SQLite table item through Room, and rebuilds them from
 * rows. The constructor binds the database and creates the adapters and the delete-by-key
 * statement that the write methods reuse. Each write runs inside beginTransaction,
 * setTransactionSuccessful and endTransaction, so an exception before the success mark rolls the
 * change back. The three readers, findById, findOne and findByLimit, bind one argument into a
 * pooled query and look up column indexes by name. They build each AppConfig from three plain
 * columns plus ten nested values, and each nested value is null when all of its columns are NULL.
 * The remaining find methods wrap one of these readers, or BaseDao's findByKey, in a transaction.
 */
package app.item;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.BaseDao;
import app.base.PlaybackSettings;
import app.config.RetryConfig;
import app.continues.ContinuesConfig;
import app.prefs2.ThrottleInfo;
import app.settings.RemoteConfig;

import share.ShareInfo;
import flags.BooleanFlag;
import history.HistoryInfo;
import cache.CacheRecord;
import appconfig.AppConfig;
import pairs.StringPair;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import octet.OctetInfo;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no row data between calls. Its fields hold only the database and the helper objects made
 * in the constructor. Every cursor a reader opens is closed in a finally block, and every
 * transaction a method begins is ended in a finally block, before that method returns or throws.
 */
public final class ItemDao extends BaseDao {

  /**
   * The database every method runs against. It is set once in the constructor from the database
   * passed in, and it supplies the transactions, compiled statements and query cursors used below.
   */
  public final RoomDatabase __db;

  /**
   * Adapter shared by insert and insertAll. insert hands it one AppConfig after the cast, while
   * insertAll hands it the whole list at once so that every element is written under a single
   * transaction.
   */
  public final ItemInsertionAdapter insertionAdapter;

  /**
   * Used only by update.
   */
  public final ItemReplaceAdapter replaceAdapter;

  /**
   * Used only by updateEntry, through handle.
   */
  public final ItemUpdateAdapter2 updateAdapter;

  /**
   * Reusable delete statement. deleteById acquires it, binds the key at index 1, runs it, and must
   * release it afterwards so that the next caller can acquire it again.
   */
  public final ItemDeleteByAcceptLanguageBelow deleteByIdStatement;

  /**
   * Every helper is built against the same database object that __db keeps. The statements they
   * compile and the transactions the methods open therefore all belong to one database.
   */
  public ItemDao(final MitetraConverterDatabase_Impl database) {
    this.__db = database;
    this.insertionAdapter = new ItemInsertionAdapter(database);
    this.replaceAdapter = new ItemReplaceAdapter(database);
    // Some statements are created without being kept.
    new ItemUpdateAdapter2(database);
    this.updateAdapter = new ItemUpdateAdapter2(database);
    new ItemDeleteByAcceptEncoding(database);
    new ItemDeleteByAddToCart(database);
    this.deleteByIdStatement = new ItemDeleteByAcceptLanguageBelow(database);
    new ItemDeleteByAcceptLanguageIn(database);
    new ItemDeleteAll(database);
  }

  /**
   * Writes one record through replaceAdapter and returns the long id that adapter reports. The
   * cast to AppConfig comes first, so a CacheRecord of another type throws ClassCastException
   * before the guard or any transaction runs.
   */
  @Override
  public long update(final CacheRecord item) {
    final AppConfig _entity = (AppConfig) item;
    // Room's guard runs before the transaction is opened. It throws IllegalStateException when the
    // thread has inherited a suspending transaction's context without holding a transaction
    // itself, so a call from such a thread fails before writing anything.
    this.__db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is never reached, and endTransaction
    // in finally rolls back whatever the adapter had written.
    this.__db.beginTransaction();
    try {
      // insertAndReturnId writes the row and reports its id as a long, which is passed back to the
      // caller unchanged.
      final long _result = this.replaceAdapter.insertAndReturnId(_entity);
      // Marks success only after the adapter has returned. The commit itself happens in
      // endTransaction, or at the outermost endTransaction when the caller already holds a
      // transaction on this thread.
      this.__db.setTransactionSuccessful();
      // The return value is fixed here, but it reaches the caller only after the finally block has
      // ended the transaction.
      return _result;
    } finally {
      // Runs on both the normal and the exception path, so no transaction opened by update stays
      // open on this thread after the method returns or throws.
      this.__db.endTransaction();
    }
  }

  /**
   * Updates through updateAdapter and returns the number of rows it reports. That number is 0
   * when no stored row matches the entity.
   */
  @Override
  public int updateEntry(final CacheRecord entry) {
    // The cast succeeds only when the entry really is an AppConfig; otherwise it throws before
    // the transaction begins.
    final AppConfig _entity = (AppConfig) entry;
    this.__db.assertNotSuspendingTransaction();
    // The transaction covers only the handle call. The cast and the guard above run outside it, so
    // a failure in either leaves nothing to roll back.
    this.__db.beginTransaction();
    try {
      // Starts at 0 and handle's count is added exactly once, so the method returns what handle
      // reports without change.
      int total = 0;
      total += this.updateAdapter.handle(_entity);
      // An exception from handle skips this line. endTransaction then rolls the update back, and
      // the exception reaches the caller instead of a count.
      this.__db.setTransactionSuccessful();
      return total;
    } finally {
      // Runs whether handle returned or threw, so the transaction opened above never stays open
      // past this method.
      this.__db.endTransaction();
    }
  }

  @Override
  public int count(final long acceptEncoding) {
    return 0;
  }

  /**
   * Runs the statement held by deleteByIdStatement with the key bound to its first slot, and
   * returns executeUpdateDelete's count of deleted rows, which is 0 when no row matched. The WHERE
   * clause is defined in that statement class, not here.
   */
  @Override
  public int deleteById(final long acceptEncoding) {
    this.__db.assertNotSuspendingTransaction();
    // acquire hands this call the shared statement. The matching release sits in finally, so even
    // a failed delete gives the statement back for the next acquire.
    final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    int _argIndex = 1;
    // Bound before the transaction opens. Index 1 is the first ? in the statement's SQL.
    _stmt.bindLong(_argIndex, acceptEncoding);
    this.__db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows that SQLite reports as changed by this
      // DELETE.
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      // Released after endTransaction in the same finally block, so the statement is not handed to
      // another caller while this call still uses it.
      this.deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Runs findOne inside a transaction. The long argument is passed on as the target
   * value for accept_language. The result is null when the table has no rows.
   */
  @Override
  public CacheRecord findByKeyAndId(final String scheme, final long acceptEncoding) {
    // Wrapping the read in a transaction means that findOne's own
    // suspending-transaction check runs with this transaction already open.
    this.__db.beginTransaction();
    try {
      // findOne opens and closes its own cursor and query object, and this method adds only the
      // transaction. An exception from the mapping skips setTransactionSuccessful, so the
      // transaction ends without success and the exception propagates.
      final AppConfig _result = this.findOne(acceptEncoding);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Same flow as update, but through insertionAdapter. A non-AppConfig record throws
   * ClassCastException before the transaction begins.
   */
  @Override
  public long insert(final CacheRecord record) {
    final AppConfig _entity = (AppConfig) record;
    // Starts at 0 only so the variable is set before the try. On the normal path the adapter's id
    // always replaces it before it is returned.
    long _result = 0L;
    this.__db.assertNotSuspendingTransaction();
    // Opened only after the cast and the guard, so neither failure leaves a transaction to clean
    // up.
    this.__db.beginTransaction();
    try {
      _result = this.insertionAdapter.insertAndReturnId(_entity);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int deleteByIds(final ArrayList items) {
    return 0;
  }

  /**
   * Inserts every element of the list under one transaction. If an element fails part-way, the
   * rows already inserted by this call are rolled back with it. Unlike insert, no cast to
   * AppConfig is made here, and the list goes to the adapter as it is.
   */
  @Override
  public List insertAll(final List items) {
    List _result;
    // Guard first, then the transaction, in the same order as the single-row writes.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The result is the id list that insertAndReturnIdsList builds. No size check comes first,
      // so the transaction is opened and committed even for an empty list.
      _result = this.insertionAdapter.insertAndReturnIdsList(items);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Builds the DELETE on each call, because the number of ? marks must equal the list size. For
   * keys [5, 9, 12] the text becomes DELETE FROM item WHERE accept_encoding IN (?,?,?), with 5, 9
   * and 12 bound at indexes 1, 2 and 3. The result is the count of rows removed.
   */
  @Override
  public int deleteAll(final List acceptEncoding) {
    this.__db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM item WHERE accept_encoding IN (");
    // The size is read once. The list must not change before the bind loop, or the loop would bind
    // more or fewer values than the placeholders written here.
    final int _inputSize = acceptEncoding.size();
    // An empty list appends nothing, which gives IN () with no placeholders and no values to bind.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on every call, since the SQL text depends on the list size. It is not the pooled
    // statement that deleteById acquires.
    final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
    int _argIndex = 1;
    // Each element is cast to Long when the loop reaches it, so a non-Long element throws
    // ClassCastException here, before the transaction begins.
    for (final Long _item : (List<Long>) acceptEncoding) {
      // A null key binds SQL NULL. accept_encoding compared with NULL is never true, so a null
      // element deletes no row on its own.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // Advances for null and non-null elements alike, which keeps element k on placeholder k.
      _argIndex++;
    }
    // All binding is finished before the transaction opens, and only executeUpdateDelete runs
    // inside it.
    this.__db.beginTransaction();
    try {
      // Counts rows actually removed. A repeated key or a key with no stored row adds nothing: for
      // [5, 5, 7] with one row keyed 5 and none keyed 7, the result is 1.
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Wraps BaseDao's findByKey in a transaction and narrows its result to AppConfig. A null from
   * the base method passes the cast and comes back as null. Any other type throws
   * ClassCastException, which skips setTransactionSuccessful.
   */
  @Override
  public CacheRecord findByKey(final String scheme, final int acceptEncoding) {
    this.__db.beginTransaction();
    try {
      final AppConfig _result = (AppConfig) super.findByKey(scheme, acceptEncoding);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  // Always reads a single row, whatever type and key are passed.
  @Override
  public List findByTypeAndKey(final int type, final String key) {
    this.__db.beginTransaction();
    try {
      // With a limit of 1 the list holds at most one AppConfig, and it is empty when the table has
      // no rows. The query has no ORDER BY, so SQLite decides which row is returned.
      final List _result = this.findByLimit(1);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns up to the given number of rows through findByLimit. Running the read inside a
   * transaction keeps the rows consistent if the cursor has to be filled in more than one pass.
   */
  @Override
  public List findRecent(final int acceptLanguage) {
    this.__db.beginTransaction();
    try {
      // A negative value returns every row and 0 returns none, following the LIMIT rules in
      // findByLimit.
      final List _result = this.findByLimit(acceptLanguage);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Maps the first row whose accept_encoding equals the key, and returns null when no row does.
   * With one bound value, IN (?) matches exactly as accept_encoding = ? would.
   */
  @Override
  public AppConfig findById(final long acceptEncoding) {
    final String _sql = "SELECT * FROM item WHERE accept_encoding IN (?)";
    // acquire takes a query object from Room's pool, sized for one argument. release in finally
    // hands it back, and after that it must not be used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The value is kept in the query object and reaches SQLite only when DBUtil.query runs below.
    _statement.bindLong(_argIndex, acceptEncoding);
    // The guard runs after binding but before the cursor is opened, so a call from a thread that
    // holds a suspending transaction's context fails without touching the database.
    this.__db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory first, and the null signal means the query cannot
    // be cancelled part-way.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Indexes are looked up by name before any row is read, so the mapping does not rely on the
      // order in which SELECT * lists columns. getColumnIndexOrThrow throws
      // IllegalArgumentException when a column is missing from the result.
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      // The local index names below do not follow the column names; for example, artistduration
      // goes into _cursorIndexOfSuccessful. Follow each column by its string, not by the variable
      // it lands in.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistartist_name");
      final int _cursorIndexOfSuccessful = CursorUtil.getColumnIndexOrThrow(_cursor, "artistduration");
      // Like the two artist columns, each column from here on starts with its group's prefix, such
      // as history in historydomain. Each group's index variables are used only in that group's
      // block below.
      final int _cursorIndexOfConnProxy = CursorUtil.getColumnIndexOrThrow(_cursor, "searchpref_conn_proxy");
      final int _cursorIndexOfMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "historypref_conn_proxy");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "historydomain");
      final int _cursorIndexOfOpus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyopus");
      final int _cursorIndexOfMigrated2 = CursorUtil.getColumnIndexOrThrow(_cursor, "historymigrated");
      final int _cursorIndexOfConnProxy2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sharepref_conn_proxy");
      final int _cursorIndexOfCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "sharecanceled");
      final int _cursorIndexOfEnqueue = CursorUtil.getColumnIndexOrThrow(_cursor, "shareenqueue");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "sharelanguage");
      final int _cursorIndexOfPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "shareplaying");
      final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "shareredirect");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "sharespeed");
      final int _cursorIndexOfSpend = CursorUtil.getColumnIndexOrThrow(_cursor, "sharespend");
      final int _cursorIndexOfThumbs = CursorUtil.getColumnIndexOrThrow(_cursor, "sharethumbs");
      final int _cursorIndexOfYtPlayerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareyt_player");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareappId");
      final int _cursorIndexOfConnProxy3 = CursorUtil.getColumnIndexOrThrow(_cursor, "messagepref_conn_proxy");
      final int _cursorIndexOfMigrated3 = CursorUtil.getColumnIndexOrThrow(_cursor, "messagemigrated");
      final int _cursorIndexOfEncodeTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetxt");
      final int _cursorIndexOfCollapse = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecollapse");
      final int _cursorIndexOfExp = CursorUtil.getColumnIndexOrThrow(_cursor, "messageexp");
      final int _cursorIndexOfExtern = CursorUtil.getColumnIndexOrThrow(_cursor, "messageextern");
      final int _cursorIndexOfFmt = CursorUtil.getColumnIndexOrThrow(_cursor, "messagefmt");
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "messageinput");
      final int _cursorIndexOfWifiItems = CursorUtil.getColumnIndexOrThrow(_cursor, "messageitems");
      final int _cursorIndexOfKbps = CursorUtil.getColumnIndexOrThrow(_cursor, "messagekbps");
      final int _cursorIndexOfMacintosh = CursorUtil.getColumnIndexOrThrow(_cursor, "messagemacintosh");
      final int _cursorIndexOfChannelQualities = CursorUtil.getColumnIndexOrThrow(_cursor, "messagequalities");
      final int _cursorIndexOfTimeoutMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetrack_time");
      final int _cursorIndexOfBandwidthTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetracks");
      final int _cursorIndexOfComplexity = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecomplexity");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "messagefile_group");
      final int _cursorIndexOfRecorder = CursorUtil.getColumnIndexOrThrow(_cursor, "messagegame_recorder");
      final int _cursorIndexOfNotices = CursorUtil.getColumnIndexOrThrow(_cursor, "messagenotices");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "messageplayed");
      final int _cursorIndexOfDerived = CursorUtil.getColumnIndexOrThrow(_cursor, "messagederived");
      final int _cursorIndexOfNormalize = CursorUtil.getColumnIndexOrThrow(_cursor, "messagenormalize");
      final int _cursorIndexOfRequestFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "messagerequest_failed");
      final int _cursorIndexOfScenario = CursorUtil.getColumnIndexOrThrow(_cursor, "messagescenario");
      final int _cursorIndexOfConnProxy4 = CursorUtil.getColumnIndexOrThrow(_cursor, "originpref_conn_proxy");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "originbookmark");
      final int _cursorIndexOfBoost = CursorUtil.getColumnIndexOrThrow(_cursor, "originboost");
      final int _cursorIndexOfStatsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "originstats");
      final int _cursorIndexOfCipherVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "origincipher");
      final int _cursorIndexOfStories = CursorUtil.getColumnIndexOrThrow(_cursor, "originstories");
      final int _cursorIndexOfConnecting = CursorUtil.getColumnIndexOrThrow(_cursor, "originconnecting");
      final int _cursorIndexOfOriginContent = CursorUtil.getColumnIndexOrThrow(_cursor, "origincontent");
      final int _cursorIndexOfInject = CursorUtil.getColumnIndexOrThrow(_cursor, "origininject");
      final int _cursorIndexOfOriginInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "origininternal");
      final int _cursorIndexOfLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "originload");
      final int _cursorIndexOfOriginMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "originmbps");
      final int _cursorIndexOfOriginSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "originsubject");
      final int _cursorIndexOfNoDirects = CursorUtil.getColumnIndexOrThrow(_cursor, "origindirects");
      final int _cursorIndexOfAdaptive = CursorUtil.getColumnIndexOrThrow(_cursor, "sitepref_conn_proxy");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sitecurrency");
      final int _cursorIndexOfPrfConnProxy = CursorUtil.getColumnIndexOrThrow(_cursor, "sitemusic");
      final int _cursorIndexOfPrfServerHost = CursorUtil.getColumnIndexOrThrow(_cursor, "sitelocal");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "sitemedium");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "sitephoto");
      final int _cursorIndexOfLivestream = CursorUtil.getColumnIndexOrThrow(_cursor, "siteposters");
      final int _cursorIndexOfPrfConnProxy2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fetchpref_conn_proxy");
      final int _cursorIndexOfPrfServerHost2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fetchadaptive");
      final int _cursorIndexOfPrfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "fetchreaction");
      final int _cursorIndexOfConnProxy5 = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledpref_conn_proxy");
      final int _cursorIndexOfConnEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledestimate");
      final int _cursorIndexOfServerHost = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledmutate");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledabsolute");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledalphanumeric");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledauthenticator");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledbidirectional");
      final int _cursorIndexOfCookies = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledbinding");
      final int _cursorIndexOfDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledcloud_storage");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledcompatibility");
      final int _cursorIndexOfRun = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledcredentials");
      final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "throttleddirect");
      final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledeffective");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledoffers");
      final int _cursorIndexOfVideoQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledoverlay");
      final int _cursorIndexOfVideoScale = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledstereo");
      final int _cursorIndexOfMuxed = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledlens_type");
      final int _cursorIndexOfConnProxy6 = CursorUtil.getColumnIndexOrThrow(_cursor, "octetpref_conn_proxy");
      final int _cursorIndexOfDetectHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "octetasynchronously");
      final int _cursorIndexOfOverrideLength = CursorUtil.getColumnIndexOrThrow(_cursor, "octetpreferred");
      final int _cursorIndexOfSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "octetrotation_degrees");
      // Final and assigned on both branches, so every path either builds exactly one AppConfig or
      // sets null.
      final AppConfig _result;
      // moveToFirst is false for an empty cursor. If several rows share the key, only the first
      // one returned is mapped and the rest are ignored.
      if (_cursor.moveToFirst()) {
        // The two key columns are read with getLong and no null check. add_to_cart, the third
        // plain column, keeps NULL as a null String.
        final long _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final long _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final StringPair _tmpArtist;
        // The pair exists whenever at least one of its two columns holds a value. A name with a
        // NULL duration gives a StringPair of that name and null, while two NULLs give no pair at
        // all.
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSuccessful)) {
          _tmpArtist = null;
        } else {
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpSuccessful;
          if (_cursor.isNull(_cursorIndexOfSuccessful)) {
            _tmpSuccessful = null;
          } else {
            _tmpSuccessful = _cursor.getString(_cursorIndexOfSuccessful);
          }
          _tmpArtist = new StringPair(_tmpName, _tmpSuccessful);
        }
        // A one-column group. The flag exists exactly when searchpref_conn_proxy is not NULL, and
        // it holds true for any non-zero integer, such as 1 or 2, and false for 0.
        final BooleanFlag _tmpSearch;
        if (!_cursor.isNull(_cursorIndexOfConnProxy)) {
          final boolean _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfConnProxy) != 0;
          _tmpSearch = new BooleanFlag(_tmp);
        } else {
          _tmpSearch = null;
        }
        final HistoryInfo _tmpHistory;
        // HistoryInfo is skipped only when all four history columns are NULL. If any one of them
        // has a value, all four are read: the text column keeps NULL as null, while the boolean
        // and the two numbers are read with getInt and getLong without a NULL check.
        if (_cursor.isNull(_cursorIndexOfMigrated) && _cursor.isNull(_cursorIndexOfDomain)
                && _cursor.isNull(_cursorIndexOfOpus) && _cursor.isNull(_cursorIndexOfMigrated2)) {
          _tmpHistory = null;
        } else {
          final boolean _tmpMigrated2;
          // historypref_conn_proxy becomes HistoryInfo's first argument, a boolean, through a
          // local named _tmpMigrated2.
          _tmpMigrated2 = _cursor.getInt(_cursorIndexOfMigrated) != 0;
          final int _tmpDomain;
          _tmpDomain = _cursor.getInt(_cursorIndexOfDomain);
          final String _tmpOpus;
          if (_cursor.isNull(_cursorIndexOfOpus)) {
            _tmpOpus = null;
          } else {
            _tmpOpus = _cursor.getString(_cursorIndexOfOpus);
          }
          final long _tmpMigrated3;
          // historymigrated is read with getLong and historydomain with getInt, matching
          // HistoryInfo's long fourth parameter and int second parameter.
          _tmpMigrated3 = _cursor.getLong(_cursorIndexOfMigrated2);
          _tmpHistory = new HistoryInfo(_tmpMigrated2, _tmpDomain, _tmpOpus, _tmpMigrated3);
        }
        final ShareInfo _tmpShare;
        // Eleven share columns decide whether ShareInfo is built. A row with only shareappId set
        // still produces one, with its primitive fields read by getInt and getLong from NULL
        // cells.
        if (_cursor.isNull(_cursorIndexOfConnProxy2) && _cursor.isNull(_cursorIndexOfCanceled)
                && _cursor.isNull(_cursorIndexOfEnqueue) && _cursor.isNull(_cursorIndexOfLanguage)
                && _cursor.isNull(_cursorIndexOfPlaying)
                && _cursor.isNull(_cursorIndexOfRedirect)
                && _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfSpend)
                && _cursor.isNull(_cursorIndexOfThumbs)
                && _cursor.isNull(_cursorIndexOfYtPlayerUrl)
                && _cursor.isNull(_cursorIndexOfAppId)) {
          _tmpShare = null;
        } else {
          final boolean _tmpConnProxy2;
          _tmpConnProxy2 = _cursor.getInt(_cursorIndexOfConnProxy2) != 0;
          final long _tmpCanceled;
          _tmpCanceled = _cursor.getLong(_cursorIndexOfCanceled);
          final long _tmpEnqueue;
          _tmpEnqueue = _cursor.getLong(_cursorIndexOfEnqueue);
          final long _tmpLanguage;
          _tmpLanguage = _cursor.getLong(_cursorIndexOfLanguage);
          final int _tmpPlaying;
          _tmpPlaying = _cursor.getInt(_cursorIndexOfPlaying);
          final long _tmpRedirect;
          _tmpRedirect = _cursor.getLong(_cursorIndexOfRedirect);
          final long _tmpSpeed;
          _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
          final long _tmpSpend;
          _tmpSpend = _cursor.getLong(_cursorIndexOfSpend);
          final int _tmpThumbs;
          _tmpThumbs = _cursor.getInt(_cursorIndexOfThumbs);
          final String _tmpYtPlayerUrl;
          // shareyt_player and shareappId are the group's two text columns. They are the only
          // share values that can arrive in ShareInfo as null.
          if (_cursor.isNull(_cursorIndexOfYtPlayerUrl)) {
            _tmpYtPlayerUrl = null;
          } else {
            _tmpYtPlayerUrl = _cursor.getString(_cursorIndexOfYtPlayerUrl);
          }
          final String _tmpAppId;
          if (_cursor.isNull(_cursorIndexOfAppId)) {
            _tmpAppId = null;
          } else {
            _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
          }
          // Arguments follow the read order above: the boolean, eight numbers, then the two
          // strings. Several neighbouring parameters share the type long, so a change in order
          // here or in ShareInfo would still compile but would place values in the wrong fields.
          _tmpShare = new ShareInfo(_tmpConnProxy2, _tmpCanceled, _tmpEnqueue, _tmpLanguage, _tmpPlaying, _tmpRedirect, _tmpSpeed, _tmpSpend, _tmpThumbs, _tmpYtPlayerUrl, _tmpAppId);
        }
        final RemoteConfig _tmpMessage;
        // RemoteConfig is the largest group, with 23 columns, and it is null only when every one
        // of them is NULL.
        if (_cursor.isNull(_cursorIndexOfConnProxy3) && _cursor.isNull(_cursorIndexOfMigrated3)
                && _cursor.isNull(_cursorIndexOfEncodeTxt)
                && _cursor.isNull(_cursorIndexOfCollapse) && _cursor.isNull(_cursorIndexOfExp)
                && _cursor.isNull(_cursorIndexOfExtern) && _cursor.isNull(_cursorIndexOfFmt)
                && _cursor.isNull(_cursorIndexOfInput)
                && _cursor.isNull(_cursorIndexOfWifiItems)
                && _cursor.isNull(_cursorIndexOfKbps)
                && _cursor.isNull(_cursorIndexOfMacintosh)
                && _cursor.isNull(_cursorIndexOfChannelQualities)
                && _cursor.isNull(_cursorIndexOfTimeoutMillis)
                && _cursor.isNull(_cursorIndexOfBandwidthTracks)
                && _cursor.isNull(_cursorIndexOfComplexity)
                && _cursor.isNull(_cursorIndexOfGroup)
                && _cursor.isNull(_cursorIndexOfRecorder)
                && _cursor.isNull(_cursorIndexOfNotices)
                && _cursor.isNull(_cursorIndexOfPlayed)
                && _cursor.isNull(_cursorIndexOfDerived)
                && _cursor.isNull(_cursorIndexOfNormalize)
                && _cursor.isNull(_cursorIndexOfRequestFailed)
                && _cursor.isNull(_cursorIndexOfScenario)) {
          _tmpMessage = null;
        } else {
          final boolean _tmpConnProxy3;
          _tmpConnProxy3 = _cursor.getInt(_cursorIndexOfConnProxy3) != 0;
          final long _tmpMigrated4;
          _tmpMigrated4 = _cursor.getLong(_cursorIndexOfMigrated3);
          final boolean _tmpEncodeTxt;
          _tmpEncodeTxt = _cursor.getInt(_cursorIndexOfEncodeTxt) != 0;
          final long _tmpCollapse;
          _tmpCollapse = _cursor.getLong(_cursorIndexOfCollapse);
          final long _tmpExp;
          _tmpExp = _cursor.getLong(_cursorIndexOfExp);
          final long _tmpExtern;
          _tmpExtern = _cursor.getLong(_cursorIndexOfExtern);
          // messagefmt, messagetracks and messagefile_group are the group's three columns read as
          // float.
          final float _tmpFmt;
          _tmpFmt = _cursor.getFloat(_cursorIndexOfFmt);
          final int _tmpInput;
          _tmpInput = _cursor.getInt(_cursorIndexOfInput);
          final long _tmpWifiItems;
          _tmpWifiItems = _cursor.getLong(_cursorIndexOfWifiItems);
          final long _tmpKbps;
          _tmpKbps = _cursor.getLong(_cursorIndexOfKbps);
          // messagemacintosh and messagequalities are the only numeric columns in the whole row
          // that are read into boxed types. Every other number in every group is a primitive and
          // cannot carry NULL through.
          final Integer _tmpMacintosh;
          if (_cursor.isNull(_cursorIndexOfMacintosh)) {
            _tmpMacintosh = null;
          } else {
            _tmpMacintosh = _cursor.getInt(_cursorIndexOfMacintosh);
          }
          // messagequalities becomes a Long: a stored 300 arrives as 300 and a NULL as null, which
          // a primitive long could not represent.
          final Long _tmpChannelQualities;
          if (_cursor.isNull(_cursorIndexOfChannelQualities)) {
            _tmpChannelQualities = null;
          } else {
            _tmpChannelQualities = _cursor.getLong(_cursorIndexOfChannelQualities);
          }
          final long _tmpTimeoutMillis;
          _tmpTimeoutMillis = _cursor.getLong(_cursorIndexOfTimeoutMillis);
          final float _tmpBandwidthTracks;
          _tmpBandwidthTracks = _cursor.getFloat(_cursorIndexOfBandwidthTracks);
          final long _tmpComplexity;
          _tmpComplexity = _cursor.getLong(_cursorIndexOfComplexity);
          final float _tmpGroup;
          _tmpGroup = _cursor.getFloat(_cursorIndexOfGroup);
          final long _tmpRecorder;
          _tmpRecorder = _cursor.getLong(_cursorIndexOfRecorder);
          final int _tmpNotices;
          _tmpNotices = _cursor.getInt(_cursorIndexOfNotices);
          // messageplayed passes through a temporary int before != 0 turns it into a boolean. The
          // outcome matches the one-step conversions used for the other flags.
          final boolean _tmpPlayed;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_5 != 0;
          final long _tmpDerived;
          _tmpDerived = _cursor.getLong(_cursorIndexOfDerived);
          final long _tmpNormalize;
          _tmpNormalize = _cursor.getLong(_cursorIndexOfNormalize);
          final int _tmpRequestFailed;
          _tmpRequestFailed = _cursor.getInt(_cursorIndexOfRequestFailed);
          final long _tmpScenario;
          _tmpScenario = _cursor.getLong(_cursorIndexOfScenario);
          // All 23 values go to RemoteConfig in the order they were read, with the two boxed ones
          // in 11th and 12th place.
          _tmpMessage = new RemoteConfig(_tmpConnProxy3, _tmpMigrated4, _tmpEncodeTxt, _tmpCollapse, _tmpExp, _tmpExtern, _tmpFmt, _tmpInput, _tmpWifiItems, _tmpKbps, _tmpMacintosh, _tmpChannelQualities, _tmpTimeoutMillis, _tmpBandwidthTracks, _tmpComplexity, _tmpGroup, _tmpRecorder, _tmpNotices, _tmpPlayed, _tmpDerived, _tmpNormalize, _tmpRequestFailed, _tmpScenario);
        }
        final PlaybackSettings _tmpOrigin;
        // PlaybackSettings covers 14 origin columns. originsubject is its only text column and
        // keeps NULL as null, and originload is its only float.
        if (_cursor.isNull(_cursorIndexOfConnProxy4) && _cursor.isNull(_cursorIndexOfBookmark)
                && _cursor.isNull(_cursorIndexOfBoost)
                && _cursor.isNull(_cursorIndexOfStatsSample)
                && _cursor.isNull(_cursorIndexOfCipherVersion)
                && _cursor.isNull(_cursorIndexOfStories)
                && _cursor.isNull(_cursorIndexOfConnecting)
                && _cursor.isNull(_cursorIndexOfOriginContent) && _cursor.isNull(_cursorIndexOfInject)
                && _cursor.isNull(_cursorIndexOfOriginInternal)
                && _cursor.isNull(_cursorIndexOfLoad) && _cursor.isNull(_cursorIndexOfOriginMbps)
                && _cursor.isNull(_cursorIndexOfOriginSubject)
                && _cursor.isNull(_cursorIndexOfNoDirects)) {
          _tmpOrigin = null;
        } else {
          final boolean _tmpConnProxy4;
          _tmpConnProxy4 = _cursor.getInt(_cursorIndexOfConnProxy4) != 0;
          final boolean _tmpBookmark;
          _tmpBookmark = _cursor.getInt(_cursorIndexOfBookmark) != 0;
          final long _tmpBoost;
          _tmpBoost = _cursor.getLong(_cursorIndexOfBoost);
          final boolean _tmpStatsSample;
          _tmpStatsSample = _cursor.getInt(_cursorIndexOfStatsSample) != 0;
          final long _tmpCipherVersion;
          _tmpCipherVersion = _cursor.getLong(_cursorIndexOfCipherVersion);
          final long _tmpStories;
          _tmpStories = _cursor.getLong(_cursorIndexOfStories);
          final long _tmpConnecting;
          _tmpConnecting = _cursor.getLong(_cursorIndexOfConnecting);
          final int _tmpOriginContent;
          _tmpOriginContent = _cursor.getInt(_cursorIndexOfOriginContent);
          final long _tmpInject;
          _tmpInject = _cursor.getLong(_cursorIndexOfInject);
          final int _tmpOriginInternal;
          _tmpOriginInternal = _cursor.getInt(_cursorIndexOfOriginInternal);
          final float _tmpLoad;
          _tmpLoad = _cursor.getFloat(_cursorIndexOfLoad);
          final long _tmpOriginMbps;
          _tmpOriginMbps = _cursor.getLong(_cursorIndexOfOriginMbps);
          final String _tmpOriginSubject;
          // originsubject has its own NULL check, so PlaybackSettings can receive a null subject
          // even when the rest of the group holds values.
          if (_cursor.isNull(_cursorIndexOfOriginSubject)) {
            _tmpOriginSubject = null;
          } else {
            _tmpOriginSubject = _cursor.getString(_cursorIndexOfOriginSubject);
          }
          final long _tmpNoDirects;
          _tmpNoDirects = _cursor.getLong(_cursorIndexOfNoDirects);
          _tmpOrigin = new PlaybackSettings(_tmpConnProxy4, _tmpBookmark, _tmpBoost, _tmpStatsSample, _tmpCipherVersion, _tmpStories, _tmpConnecting, _tmpOriginContent, _tmpInject, _tmpOriginInternal, _tmpLoad, _tmpOriginMbps, _tmpOriginSubject, _tmpNoDirects);
        }
        final ContinuesConfig _tmpSite;
        // ContinuesConfig's seven site columns include no text or boxed value. Once any of them is
        // set, all seven arrive as primitives, and four of them are booleans from non-zero tests.
        if (_cursor.isNull(_cursorIndexOfAdaptive) && _cursor.isNull(_cursorIndexOfId)
                && _cursor.isNull(_cursorIndexOfPrfConnProxy)
                && _cursor.isNull(_cursorIndexOfPrfServerHost)
                && _cursor.isNull(_cursorIndexOfLive)
                && _cursor.isNull(_cursorIndexOfLocal)
                && _cursor.isNull(_cursorIndexOfLivestream)) {
          _tmpSite = null;
        } else {
          final boolean _tmpAdaptive;
          _tmpAdaptive = _cursor.getInt(_cursorIndexOfAdaptive) != 0;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final boolean _tmpPrfConnProxy;
          _tmpPrfConnProxy = _cursor.getInt(_cursorIndexOfPrfConnProxy) != 0;
          final int _tmpPrfServerHost;
          _tmpPrfServerHost = _cursor.getInt(_cursorIndexOfPrfServerHost);
          final long _tmpLive;
          _tmpLive = _cursor.getLong(_cursorIndexOfLive);
          final boolean _tmpLocal;
          _tmpLocal = _cursor.getInt(_cursorIndexOfLocal) != 0;
          final boolean _tmpLivestream;
          _tmpLivestream = _cursor.getInt(_cursorIndexOfLivestream) != 0;
          _tmpSite = new ContinuesConfig(_tmpAdaptive, _tmpId, _tmpPrfConnProxy, _tmpPrfServerHost, _tmpLive, _tmpLocal, _tmpLivestream);
        }
        final RetryConfig _tmpFetch;
        // RetryConfig takes the three fetch columns, one boolean followed by two longs, and is
        // null only when all three cells are NULL.
        if (_cursor.isNull(_cursorIndexOfPrfConnProxy2)
                && _cursor.isNull(_cursorIndexOfPrfServerHost2)
                && _cursor.isNull(_cursorIndexOfPrfPort)) {
          _tmpFetch = null;
        } else {
          final boolean _tmpPrfConnProxy2;
          _tmpPrfConnProxy2 = _cursor.getInt(_cursorIndexOfPrfConnProxy2) != 0;
          final long _tmpPrfServerHost2;
          _tmpPrfServerHost2 = _cursor.getLong(_cursorIndexOfPrfServerHost2);
          final long _tmpPrfPort;
          _tmpPrfPort = _cursor.getLong(_cursorIndexOfPrfPort);
          _tmpFetch = new RetryConfig(_tmpPrfConnProxy2, _tmpPrfServerHost2, _tmpPrfPort);
        }
        final ThrottleInfo _tmpThrottled;
        // ThrottleInfo checks 17 columns. Two of them become booleans, throttledpref_conn_proxy
        // and throttledmutate, and the other 15 are longs.
        if (_cursor.isNull(_cursorIndexOfConnProxy5)
                && _cursor.isNull(_cursorIndexOfConnEtag)
                && _cursor.isNull(_cursorIndexOfServerHost)
                && _cursor.isNull(_cursorIndexOfPort)
                && _cursor.isNull(_cursorIndexOfLocation)
                && _cursor.isNull(_cursorIndexOfModified)
                && _cursor.isNull(_cursorIndexOfVisibility)
                && _cursor.isNull(_cursorIndexOfCookies)
                && _cursor.isNull(_cursorIndexOfDiscrete)
                && _cursor.isNull(_cursorIndexOfReferrer)
                && _cursor.isNull(_cursorIndexOfRun) && _cursor.isNull(_cursorIndexOfSession)
                && _cursor.isNull(_cursorIndexOfStream)
                && _cursor.isNull(_cursorIndexOfVideo)
                && _cursor.isNull(_cursorIndexOfVideoQuality)
                && _cursor.isNull(_cursorIndexOfVideoScale)
                && _cursor.isNull(_cursorIndexOfMuxed)) {
          _tmpThrottled = null;
        } else {
          final boolean _tmpConnProxy5;
          _tmpConnProxy5 = _cursor.getInt(_cursorIndexOfConnProxy5) != 0;
          final long _tmpConnEtag;
          _tmpConnEtag = _cursor.getLong(_cursorIndexOfConnEtag);
          final boolean _tmpServerHost;
          _tmpServerHost = _cursor.getInt(_cursorIndexOfServerHost) != 0;
          final long _tmpPort;
          _tmpPort = _cursor.getLong(_cursorIndexOfPort);
          final long _tmpLocation;
          _tmpLocation = _cursor.getLong(_cursorIndexOfLocation);
          final long _tmpModified;
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
          final long _tmpVisibility;
          _tmpVisibility = _cursor.getLong(_cursorIndexOfVisibility);
          final long _tmpCookies;
          _tmpCookies = _cursor.getLong(_cursorIndexOfCookies);
          final long _tmpDiscrete;
          _tmpDiscrete = _cursor.getLong(_cursorIndexOfDiscrete);
          final long _tmpReferrer;
          _tmpReferrer = _cursor.getLong(_cursorIndexOfReferrer);
          final long _tmpRun;
          _tmpRun = _cursor.getLong(_cursorIndexOfRun);
          final long _tmpSession;
          _tmpSession = _cursor.getLong(_cursorIndexOfSession);
          final long _tmpStream;
          _tmpStream = _cursor.getLong(_cursorIndexOfStream);
          final long _tmpVideo;
          _tmpVideo = _cursor.getLong(_cursorIndexOfVideo);
          final long _tmpVideoQuality;
          _tmpVideoQuality = _cursor.getLong(_cursorIndexOfVideoQuality);
          final long _tmpVideoScale;
          _tmpVideoScale = _cursor.getLong(_cursorIndexOfVideoScale);
          final long _tmpMuxed;
          _tmpMuxed = _cursor.getLong(_cursorIndexOfMuxed);
          // Seventeen arguments in the read order above; the two booleans stand first and third.
          _tmpThrottled = new ThrottleInfo(_tmpConnProxy5, _tmpConnEtag, _tmpServerHost, _tmpPort, _tmpLocation, _tmpModified, _tmpVisibility, _tmpCookies, _tmpDiscrete, _tmpReferrer, _tmpRun, _tmpSession, _tmpStream, _tmpVideo, _tmpVideoQuality, _tmpVideoScale, _tmpMuxed);
        }
        final OctetInfo _tmpOctet;
        // OctetInfo pairs one boolean from octetpref_conn_proxy with three text columns, each of
        // which keeps NULL as null.
        if (_cursor.isNull(_cursorIndexOfConnProxy6)
                && _cursor.isNull(_cursorIndexOfDetectHeader)
                && _cursor.isNull(_cursorIndexOfOverrideLength)
                && _cursor.isNull(_cursorIndexOfSegment)) {
          _tmpOctet = null;
        } else {
          final boolean _tmpConnProxy6;
          _tmpConnProxy6 = _cursor.getInt(_cursorIndexOfConnProxy6) != 0;
          final String _tmpDetectHeader;
          if (_cursor.isNull(_cursorIndexOfDetectHeader)) {
            _tmpDetectHeader = null;
          } else {
            _tmpDetectHeader = _cursor.getString(_cursorIndexOfDetectHeader);
          }
          final String _tmpOverrideLength;
          if (_cursor.isNull(_cursorIndexOfOverrideLength)) {
            _tmpOverrideLength = null;
          } else {
            _tmpOverrideLength = _cursor.getString(_cursorIndexOfOverrideLength);
          }
          final String _tmpSegment;
          if (_cursor.isNull(_cursorIndexOfSegment)) {
            _tmpSegment = null;
          } else {
            _tmpSegment = _cursor.getString(_cursorIndexOfSegment);
          }
          _tmpOctet = new OctetInfo(_tmpConnProxy6, _tmpDetectHeader, _tmpOverrideLength, _tmpSegment);
        }
        // The ten nested values are present or null independently of each other. The constructor
        // takes the three plain columns first, then the groups in the order they were read.
        _result = new AppConfig(_tmpAcceptEncoding, _tmpAcceptLanguage, _tmpAddToCart, _tmpArtist, _tmpSearch, _tmpHistory, _tmpShare, _tmpMessage, _tmpOrigin, _tmpSite, _tmpFetch, _tmpThrottled, _tmpOctet);
      } else {
        // A missing row gives null instead of an exception, so callers must test the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, both after a normal
      // return and after an exception thrown while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the single row nearest to the target accept_language and maps it exactly as
   * findById does. It is the query behind findByKeyAndId.
   */
  @Override
  public AppConfig findOne(final long acceptLanguage) {
    // For stored accept_language values of 10, 25 and 40 and a target of 30, the distances are 20,
    // 5 and 10, so the row with 25 is returned. When two rows are equally close, such as 25 and 35
    // for a target of 30, the query does not decide which one comes first.
    final String _sql = "SELECT * FROM item ORDER BY ABS(accept_language - ?) ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The target is bound at index 1, the single ? inside the ORDER BY expression.
    _statement.bindLong(_argIndex, acceptLanguage);
    this.__db.assertNotSuspendingTransaction();
    // The suspending-transaction check has already run by this point, which matters when
    // findByKeyAndId calls this method inside its own transaction.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // The column list and the group mapping below must stay identical to those in
      // findById and findByLimit. A column added to the entity has to be added in all
      // three readers, or that reader leaves it out of the AppConfig it builds.
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistartist_name");
      final int _cursorIndexOfSuccessful = CursorUtil.getColumnIndexOrThrow(_cursor, "artistduration");
      final int _cursorIndexOfConnProxy = CursorUtil.getColumnIndexOrThrow(_cursor, "searchpref_conn_proxy");
      final int _cursorIndexOfMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "historypref_conn_proxy");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "historydomain");
      final int _cursorIndexOfOpus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyopus");
      final int _cursorIndexOfMigrated2 = CursorUtil.getColumnIndexOrThrow(_cursor, "historymigrated");
      final int _cursorIndexOfConnProxy2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sharepref_conn_proxy");
      final int _cursorIndexOfCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "sharecanceled");
      final int _cursorIndexOfEnqueue = CursorUtil.getColumnIndexOrThrow(_cursor, "shareenqueue");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "sharelanguage");
      final int _cursorIndexOfPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "shareplaying");
      final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "shareredirect");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "sharespeed");
      final int _cursorIndexOfSpend = CursorUtil.getColumnIndexOrThrow(_cursor, "sharespend");
      final int _cursorIndexOfThumbs = CursorUtil.getColumnIndexOrThrow(_cursor, "sharethumbs");
      final int _cursorIndexOfYtPlayerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareyt_player");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareappId");
      final int _cursorIndexOfConnProxy3 = CursorUtil.getColumnIndexOrThrow(_cursor, "messagepref_conn_proxy");
      final int _cursorIndexOfMigrated3 = CursorUtil.getColumnIndexOrThrow(_cursor, "messagemigrated");
      final int _cursorIndexOfEncodeTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetxt");
      final int _cursorIndexOfCollapse = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecollapse");
      final int _cursorIndexOfExp = CursorUtil.getColumnIndexOrThrow(_cursor, "messageexp");
      final int _cursorIndexOfExtern = CursorUtil.getColumnIndexOrThrow(_cursor, "messageextern");
      final int _cursorIndexOfFmt = CursorUtil.getColumnIndexOrThrow(_cursor, "messagefmt");
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "messageinput");
      final int _cursorIndexOfWifiItems = CursorUtil.getColumnIndexOrThrow(_cursor, "messageitems");
      final int _cursorIndexOfKbps = CursorUtil.getColumnIndexOrThrow(_cursor, "messagekbps");
      final int _cursorIndexOfMacintosh = CursorUtil.getColumnIndexOrThrow(_cursor, "messagemacintosh");
      final int _cursorIndexOfChannelQualities = CursorUtil.getColumnIndexOrThrow(_cursor, "messagequalities");
      final int _cursorIndexOfTimeoutMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetrack_time");
      final int _cursorIndexOfBandwidthTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetracks");
      final int _cursorIndexOfComplexity = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecomplexity");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "messagefile_group");
      final int _cursorIndexOfRecorder = CursorUtil.getColumnIndexOrThrow(_cursor, "messagegame_recorder");
      final int _cursorIndexOfNotices = CursorUtil.getColumnIndexOrThrow(_cursor, "messagenotices");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "messageplayed");
      final int _cursorIndexOfDerived = CursorUtil.getColumnIndexOrThrow(_cursor, "messagederived");
      final int _cursorIndexOfNormalize = CursorUtil.getColumnIndexOrThrow(_cursor, "messagenormalize");
      final int _cursorIndexOfRequestFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "messagerequest_failed");
      final int _cursorIndexOfScenario = CursorUtil.getColumnIndexOrThrow(_cursor, "messagescenario");
      final int _cursorIndexOfConnProxy4 = CursorUtil.getColumnIndexOrThrow(_cursor, "originpref_conn_proxy");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "originbookmark");
      final int _cursorIndexOfBoost = CursorUtil.getColumnIndexOrThrow(_cursor, "originboost");
      final int _cursorIndexOfStatsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "originstats");
      final int _cursorIndexOfCipherVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "origincipher");
      final int _cursorIndexOfStories = CursorUtil.getColumnIndexOrThrow(_cursor, "originstories");
      final int _cursorIndexOfConnecting = CursorUtil.getColumnIndexOrThrow(_cursor, "originconnecting");
      final int _cursorIndexOfOriginContent = CursorUtil.getColumnIndexOrThrow(_cursor, "origincontent");
      final int _cursorIndexOfInject = CursorUtil.getColumnIndexOrThrow(_cursor, "origininject");
      final int _cursorIndexOfOriginInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "origininternal");
      final int _cursorIndexOfLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "originload");
      final int _cursorIndexOfOriginMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "originmbps");
      final int _cursorIndexOfOriginSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "originsubject");
      final int _cursorIndexOfNoDirects = CursorUtil.getColumnIndexOrThrow(_cursor, "origindirects");
      final int _cursorIndexOfAdaptive = CursorUtil.getColumnIndexOrThrow(_cursor, "sitepref_conn_proxy");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sitecurrency");
      final int _cursorIndexOfPrfConnProxy = CursorUtil.getColumnIndexOrThrow(_cursor, "sitemusic");
      final int _cursorIndexOfPrfServerHost = CursorUtil.getColumnIndexOrThrow(_cursor, "sitelocal");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "sitemedium");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "sitephoto");
      final int _cursorIndexOfLivestream = CursorUtil.getColumnIndexOrThrow(_cursor, "siteposters");
      final int _cursorIndexOfPrfConnProxy2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fetchpref_conn_proxy");
      final int _cursorIndexOfPrfServerHost2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fetchadaptive");
      final int _cursorIndexOfPrfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "fetchreaction");
      final int _cursorIndexOfConnProxy5 = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledpref_conn_proxy");
      final int _cursorIndexOfConnEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledestimate");
      final int _cursorIndexOfServerHost = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledmutate");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledabsolute");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledalphanumeric");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledauthenticator");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledbidirectional");
      final int _cursorIndexOfCookies = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledbinding");
      final int _cursorIndexOfDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledcloud_storage");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledcompatibility");
      final int _cursorIndexOfRun = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledcredentials");
      final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "throttleddirect");
      final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledeffective");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledoffers");
      final int _cursorIndexOfVideoQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledoverlay");
      final int _cursorIndexOfVideoScale = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledstereo");
      final int _cursorIndexOfMuxed = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledlens_type");
      final int _cursorIndexOfConnProxy6 = CursorUtil.getColumnIndexOrThrow(_cursor, "octetpref_conn_proxy");
      final int _cursorIndexOfDetectHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "octetasynchronously");
      final int _cursorIndexOfOverrideLength = CursorUtil.getColumnIndexOrThrow(_cursor, "octetpreferred");
      final int _cursorIndexOfSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "octetrotation_degrees");
      final AppConfig _result;
      // LIMIT 1 leaves at most one row in the cursor, so moveToFirst alone decides between
      // building an AppConfig and returning null.
      if (_cursor.moveToFirst()) {
        // accept_language is read back as stored. The distance used to choose this row is not kept
        // in the result.
        final long _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final long _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final StringPair _tmpArtist;
        // Same rule as in findById: the pair is null only when both columns are NULL.
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSuccessful)) {
          _tmpArtist = null;
        } else {
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpSuccessful;
          if (_cursor.isNull(_cursorIndexOfSuccessful)) {
            _tmpSuccessful = null;
          } else {
            _tmpSuccessful = _cursor.getString(_cursorIndexOfSuccessful);
          }
          _tmpArtist = new StringPair(_tmpName, _tmpSuccessful);
        }
        final BooleanFlag _tmpSearch;
        if (!_cursor.isNull(_cursorIndexOfConnProxy)) {
          final boolean _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfConnProxy) != 0;
          _tmpSearch = new BooleanFlag(_tmp);
        } else {
          _tmpSearch = null;
        }
        // historydomain is read as an int and historymigrated as a long, and both become
        // primitives. A NULL in either one, while another history column holds a value, is
        // therefore read as a number rather than as null.
        final HistoryInfo _tmpHistory;
        if (_cursor.isNull(_cursorIndexOfMigrated) && _cursor.isNull(_cursorIndexOfDomain)
                && _cursor.isNull(_cursorIndexOfOpus) && _cursor.isNull(_cursorIndexOfMigrated2)) {
          _tmpHistory = null;
        } else {
          final boolean _tmpMigrated2;
          _tmpMigrated2 = _cursor.getInt(_cursorIndexOfMigrated) != 0;
          final int _tmpDomain;
          _tmpDomain = _cursor.getInt(_cursorIndexOfDomain);
          final String _tmpOpus;
          if (_cursor.isNull(_cursorIndexOfOpus)) {
            _tmpOpus = null;
          } else {
            _tmpOpus = _cursor.getString(_cursorIndexOfOpus);
          }
          final long _tmpMigrated3;
          _tmpMigrated3 = _cursor.getLong(_cursorIndexOfMigrated2);
          _tmpHistory = new HistoryInfo(_tmpMigrated2, _tmpDomain, _tmpOpus, _tmpMigrated3);
        }
        // shareplaying and sharethumbs are the group's two int columns, and the other six numbers
        // are longs.
        final ShareInfo _tmpShare;
        if (_cursor.isNull(_cursorIndexOfConnProxy2) && _cursor.isNull(_cursorIndexOfCanceled)
                && _cursor.isNull(_cursorIndexOfEnqueue) && _cursor.isNull(_cursorIndexOfLanguage)
                && _cursor.isNull(_cursorIndexOfPlaying)
                && _cursor.isNull(_cursorIndexOfRedirect)
                && _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfSpend)
                && _cursor.isNull(_cursorIndexOfThumbs)
                && _cursor.isNull(_cursorIndexOfYtPlayerUrl)
                && _cursor.isNull(_cursorIndexOfAppId)) {
          _tmpShare = null;
        } else {
          final boolean _tmpConnProxy2;
          _tmpConnProxy2 = _cursor.getInt(_cursorIndexOfConnProxy2) != 0;
          final long _tmpCanceled;
          _tmpCanceled = _cursor.getLong(_cursorIndexOfCanceled);
          final long _tmpEnqueue;
          _tmpEnqueue = _cursor.getLong(_cursorIndexOfEnqueue);
          final long _tmpLanguage;
          _tmpLanguage = _cursor.getLong(_cursorIndexOfLanguage);
          final int _tmpPlaying;
          _tmpPlaying = _cursor.getInt(_cursorIndexOfPlaying);
          final long _tmpRedirect;
          _tmpRedirect = _cursor.getLong(_cursorIndexOfRedirect);
          final long _tmpSpeed;
          _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
          final long _tmpSpend;
          _tmpSpend = _cursor.getLong(_cursorIndexOfSpend);
          final int _tmpThumbs;
          _tmpThumbs = _cursor.getInt(_cursorIndexOfThumbs);
          final String _tmpYtPlayerUrl;
          if (_cursor.isNull(_cursorIndexOfYtPlayerUrl)) {
            _tmpYtPlayerUrl = null;
          } else {
            _tmpYtPlayerUrl = _cursor.getString(_cursorIndexOfYtPlayerUrl);
          }
          final String _tmpAppId;
          if (_cursor.isNull(_cursorIndexOfAppId)) {
            _tmpAppId = null;
          } else {
            _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
          }
          _tmpShare = new ShareInfo(_tmpConnProxy2, _tmpCanceled, _tmpEnqueue, _tmpLanguage, _tmpPlaying, _tmpRedirect, _tmpSpeed, _tmpSpend, _tmpThumbs, _tmpYtPlayerUrl, _tmpAppId);
        }
        // Apart from the two boxed columns, the message group reads three ints (messageinput,
        // messagenotices and messagerequest_failed) and three booleans (messagepref_conn_proxy,
        // messagetxt and messageplayed).
        final RemoteConfig _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfConnProxy3) && _cursor.isNull(_cursorIndexOfMigrated3)
                && _cursor.isNull(_cursorIndexOfEncodeTxt)
                && _cursor.isNull(_cursorIndexOfCollapse) && _cursor.isNull(_cursorIndexOfExp)
                && _cursor.isNull(_cursorIndexOfExtern) && _cursor.isNull(_cursorIndexOfFmt)
                && _cursor.isNull(_cursorIndexOfInput)
                && _cursor.isNull(_cursorIndexOfWifiItems)
                && _cursor.isNull(_cursorIndexOfKbps)
                && _cursor.isNull(_cursorIndexOfMacintosh)
                && _cursor.isNull(_cursorIndexOfChannelQualities)
                && _cursor.isNull(_cursorIndexOfTimeoutMillis)
                && _cursor.isNull(_cursorIndexOfBandwidthTracks)
                && _cursor.isNull(_cursorIndexOfComplexity)
                && _cursor.isNull(_cursorIndexOfGroup)
                && _cursor.isNull(_cursorIndexOfRecorder)
                && _cursor.isNull(_cursorIndexOfNotices)
                && _cursor.isNull(_cursorIndexOfPlayed)
                && _cursor.isNull(_cursorIndexOfDerived)
                && _cursor.isNull(_cursorIndexOfNormalize)
                && _cursor.isNull(_cursorIndexOfRequestFailed)
                && _cursor.isNull(_cursorIndexOfScenario)) {
          _tmpMessage = null;
        } else {
          final boolean _tmpConnProxy3;
          _tmpConnProxy3 = _cursor.getInt(_cursorIndexOfConnProxy3) != 0;
          final long _tmpMigrated4;
          _tmpMigrated4 = _cursor.getLong(_cursorIndexOfMigrated3);
          final boolean _tmpEncodeTxt;
          _tmpEncodeTxt = _cursor.getInt(_cursorIndexOfEncodeTxt) != 0;
          final long _tmpCollapse;
          _tmpCollapse = _cursor.getLong(_cursorIndexOfCollapse);
          final long _tmpExp;
          _tmpExp = _cursor.getLong(_cursorIndexOfExp);
          final long _tmpExtern;
          _tmpExtern = _cursor.getLong(_cursorIndexOfExtern);
          final float _tmpFmt;
          _tmpFmt = _cursor.getFloat(_cursorIndexOfFmt);
          final int _tmpInput;
          _tmpInput = _cursor.getInt(_cursorIndexOfInput);
          final long _tmpWifiItems;
          _tmpWifiItems = _cursor.getLong(_cursorIndexOfWifiItems);
          final long _tmpKbps;
          _tmpKbps = _cursor.getLong(_cursorIndexOfKbps);
          // Boxed so that NULL stays null, as in findById.
          final Integer _tmpMacintosh;
          if (_cursor.isNull(_cursorIndexOfMacintosh)) {
            _tmpMacintosh = null;
          } else {
            _tmpMacintosh = _cursor.getInt(_cursorIndexOfMacintosh);
          }
          final Long _tmpChannelQualities;
          if (_cursor.isNull(_cursorIndexOfChannelQualities)) {
            _tmpChannelQualities = null;
          } else {
            _tmpChannelQualities = _cursor.getLong(_cursorIndexOfChannelQualities);
          }
          final long _tmpTimeoutMillis;
          _tmpTimeoutMillis = _cursor.getLong(_cursorIndexOfTimeoutMillis);
          final float _tmpBandwidthTracks;
          _tmpBandwidthTracks = _cursor.getFloat(_cursorIndexOfBandwidthTracks);
          final long _tmpComplexity;
          _tmpComplexity = _cursor.getLong(_cursorIndexOfComplexity);
          final float _tmpGroup;
          _tmpGroup = _cursor.getFloat(_cursorIndexOfGroup);
          final long _tmpRecorder;
          _tmpRecorder = _cursor.getLong(_cursorIndexOfRecorder);
          final int _tmpNotices;
          _tmpNotices = _cursor.getInt(_cursorIndexOfNotices);
          final boolean _tmpPlayed;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_5 != 0;
          final long _tmpDerived;
          _tmpDerived = _cursor.getLong(_cursorIndexOfDerived);
          final long _tmpNormalize;
          _tmpNormalize = _cursor.getLong(_cursorIndexOfNormalize);
          final int _tmpRequestFailed;
          _tmpRequestFailed = _cursor.getInt(_cursorIndexOfRequestFailed);
          final long _tmpScenario;
          _tmpScenario = _cursor.getLong(_cursorIndexOfScenario);
          _tmpMessage = new RemoteConfig(_tmpConnProxy3, _tmpMigrated4, _tmpEncodeTxt, _tmpCollapse, _tmpExp, _tmpExtern, _tmpFmt, _tmpInput, _tmpWifiItems, _tmpKbps, _tmpMacintosh, _tmpChannelQualities, _tmpTimeoutMillis, _tmpBandwidthTracks, _tmpComplexity, _tmpGroup, _tmpRecorder, _tmpNotices, _tmpPlayed, _tmpDerived, _tmpNormalize, _tmpRequestFailed, _tmpScenario);
        }
        // origincontent and origininternal are read as int. Every other number in this group,
        // except originload, is a long.
        final PlaybackSettings _tmpOrigin;
        if (_cursor.isNull(_cursorIndexOfConnProxy4) && _cursor.isNull(_cursorIndexOfBookmark)
                && _cursor.isNull(_cursorIndexOfBoost)
                && _cursor.isNull(_cursorIndexOfStatsSample)
                && _cursor.isNull(_cursorIndexOfCipherVersion)
                && _cursor.isNull(_cursorIndexOfStories)
                && _cursor.isNull(_cursorIndexOfConnecting)
                && _cursor.isNull(_cursorIndexOfOriginContent) && _cursor.isNull(_cursorIndexOfInject)
                && _cursor.isNull(_cursorIndexOfOriginInternal)
                && _cursor.isNull(_cursorIndexOfLoad) && _cursor.isNull(_cursorIndexOfOriginMbps)
                && _cursor.isNull(_cursorIndexOfOriginSubject)
                && _cursor.isNull(_cursorIndexOfNoDirects)) {
          _tmpOrigin = null;
        } else {
          final boolean _tmpConnProxy4;
          _tmpConnProxy4 = _cursor.getInt(_cursorIndexOfConnProxy4) != 0;
          final boolean _tmpBookmark;
          _tmpBookmark = _cursor.getInt(_cursorIndexOfBookmark) != 0;
          final long _tmpBoost;
          _tmpBoost = _cursor.getLong(_cursorIndexOfBoost);
          final boolean _tmpStatsSample;
          _tmpStatsSample = _cursor.getInt(_cursorIndexOfStatsSample) != 0;
          final long _tmpCipherVersion;
          _tmpCipherVersion = _cursor.getLong(_cursorIndexOfCipherVersion);
          final long _tmpStories;
          _tmpStories = _cursor.getLong(_cursorIndexOfStories);
          final long _tmpConnecting;
          _tmpConnecting = _cursor.getLong(_cursorIndexOfConnecting);
          final int _tmpOriginContent;
          _tmpOriginContent = _cursor.getInt(_cursorIndexOfOriginContent);
          final long _tmpInject;
          _tmpInject = _cursor.getLong(_cursorIndexOfInject);
          final int _tmpOriginInternal;
          _tmpOriginInternal = _cursor.getInt(_cursorIndexOfOriginInternal);
          final float _tmpLoad;
          _tmpLoad = _cursor.getFloat(_cursorIndexOfLoad);
          final long _tmpOriginMbps;
          _tmpOriginMbps = _cursor.getLong(_cursorIndexOfOriginMbps);
          final String _tmpOriginSubject;
          if (_cursor.isNull(_cursorIndexOfOriginSubject)) {
            _tmpOriginSubject = null;
          } else {
            _tmpOriginSubject = _cursor.getString(_cursorIndexOfOriginSubject);
          }
          final long _tmpNoDirects;
          _tmpNoDirects = _cursor.getLong(_cursorIndexOfNoDirects);
          _tmpOrigin = new PlaybackSettings(_tmpConnProxy4, _tmpBookmark, _tmpBoost, _tmpStatsSample, _tmpCipherVersion, _tmpStories, _tmpConnecting, _tmpOriginContent, _tmpInject, _tmpOriginInternal, _tmpLoad, _tmpOriginMbps, _tmpOriginSubject, _tmpNoDirects);
        }
        // sitelocal is the group's one int column, and sitecurrency and sitemedium are its longs.
        final ContinuesConfig _tmpSite;
        if (_cursor.isNull(_cursorIndexOfAdaptive) && _cursor.isNull(_cursorIndexOfId)
                && _cursor.isNull(_cursorIndexOfPrfConnProxy)
                && _cursor.isNull(_cursorIndexOfPrfServerHost)
                && _cursor.isNull(_cursorIndexOfLive)
                && _cursor.isNull(_cursorIndexOfLocal)
                && _cursor.isNull(_cursorIndexOfLivestream)) {
          _tmpSite = null;
        } else {
          final boolean _tmpAdaptive;
          _tmpAdaptive = _cursor.getInt(_cursorIndexOfAdaptive) != 0;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final boolean _tmpPrfConnProxy;
          _tmpPrfConnProxy = _cursor.getInt(_cursorIndexOfPrfConnProxy) != 0;
          final int _tmpPrfServerHost;
          _tmpPrfServerHost = _cursor.getInt(_cursorIndexOfPrfServerHost);
          final long _tmpLive;
          _tmpLive = _cursor.getLong(_cursorIndexOfLive);
          final boolean _tmpLocal;
          _tmpLocal = _cursor.getInt(_cursorIndexOfLocal) != 0;
          final boolean _tmpLivestream;
          _tmpLivestream = _cursor.getInt(_cursorIndexOfLivestream) != 0;
          _tmpSite = new ContinuesConfig(_tmpAdaptive, _tmpId, _tmpPrfConnProxy, _tmpPrfServerHost, _tmpLive, _tmpLocal, _tmpLivestream);
        }
        // fetchadaptive and fetchreaction are both read as long and become RetryConfig's second
        // and third arguments.
        final RetryConfig _tmpFetch;
        if (_cursor.isNull(_cursorIndexOfPrfConnProxy2)
                && _cursor.isNull(_cursorIndexOfPrfServerHost2)
                && _cursor.isNull(_cursorIndexOfPrfPort)) {
          _tmpFetch = null;
        } else {
          final boolean _tmpPrfConnProxy2;
          _tmpPrfConnProxy2 = _cursor.getInt(_cursorIndexOfPrfConnProxy2) != 0;
          final long _tmpPrfServerHost2;
          _tmpPrfServerHost2 = _cursor.getLong(_cursorIndexOfPrfServerHost2);
          final long _tmpPrfPort;
          _tmpPrfPort = _cursor.getLong(_cursorIndexOfPrfPort);
          _tmpFetch = new RetryConfig(_tmpPrfConnProxy2, _tmpPrfServerHost2, _tmpPrfPort);
        }
        // throttledmutate is tested with != 0, like the group's first column, which makes it the
        // second boolean among ThrottleInfo's arguments.
        final ThrottleInfo _tmpThrottled;
        if (_cursor.isNull(_cursorIndexOfConnProxy5)
                && _cursor.isNull(_cursorIndexOfConnEtag)
                && _cursor.isNull(_cursorIndexOfServerHost)
                && _cursor.isNull(_cursorIndexOfPort)
                && _cursor.isNull(_cursorIndexOfLocation)
                && _cursor.isNull(_cursorIndexOfModified)
                && _cursor.isNull(_cursorIndexOfVisibility)
                && _cursor.isNull(_cursorIndexOfCookies)
                && _cursor.isNull(_cursorIndexOfDiscrete)
                && _cursor.isNull(_cursorIndexOfReferrer)
                && _cursor.isNull(_cursorIndexOfRun) && _cursor.isNull(_cursorIndexOfSession)
                && _cursor.isNull(_cursorIndexOfStream)
                && _cursor.isNull(_cursorIndexOfVideo)
                && _cursor.isNull(_cursorIndexOfVideoQuality)
                && _cursor.isNull(_cursorIndexOfVideoScale)
                && _cursor.isNull(_cursorIndexOfMuxed)) {
          _tmpThrottled = null;
        } else {
          final boolean _tmpConnProxy5;
          _tmpConnProxy5 = _cursor.getInt(_cursorIndexOfConnProxy5) != 0;
          final long _tmpConnEtag;
          _tmpConnEtag = _cursor.getLong(_cursorIndexOfConnEtag);
          final boolean _tmpServerHost;
          _tmpServerHost = _cursor.getInt(_cursorIndexOfServerHost) != 0;
          final long _tmpPort;
          _tmpPort = _cursor.getLong(_cursorIndexOfPort);
          final long _tmpLocation;
          _tmpLocation = _cursor.getLong(_cursorIndexOfLocation);
          final long _tmpModified;
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
          final long _tmpVisibility;
          _tmpVisibility = _cursor.getLong(_cursorIndexOfVisibility);
          final long _tmpCookies;
          _tmpCookies = _cursor.getLong(_cursorIndexOfCookies);
          final long _tmpDiscrete;
          _tmpDiscrete = _cursor.getLong(_cursorIndexOfDiscrete);
          final long _tmpReferrer;
          _tmpReferrer = _cursor.getLong(_cursorIndexOfReferrer);
          final long _tmpRun;
          _tmpRun = _cursor.getLong(_cursorIndexOfRun);
          final long _tmpSession;
          _tmpSession = _cursor.getLong(_cursorIndexOfSession);
          final long _tmpStream;
          _tmpStream = _cursor.getLong(_cursorIndexOfStream);
          final long _tmpVideo;
          _tmpVideo = _cursor.getLong(_cursorIndexOfVideo);
          final long _tmpVideoQuality;
          _tmpVideoQuality = _cursor.getLong(_cursorIndexOfVideoQuality);
          final long _tmpVideoScale;
          _tmpVideoScale = _cursor.getLong(_cursorIndexOfVideoScale);
          final long _tmpMuxed;
          _tmpMuxed = _cursor.getLong(_cursorIndexOfMuxed);
          _tmpThrottled = new ThrottleInfo(_tmpConnProxy5, _tmpConnEtag, _tmpServerHost, _tmpPort, _tmpLocation, _tmpModified, _tmpVisibility, _tmpCookies, _tmpDiscrete, _tmpReferrer, _tmpRun, _tmpSession, _tmpStream, _tmpVideo, _tmpVideoQuality, _tmpVideoScale, _tmpMuxed);
        }
        // octetasynchronously, octetpreferred and octetrotation_degrees are read with getString,
        // so whatever is stored in them comes back as text.
        final OctetInfo _tmpOctet;
        if (_cursor.isNull(_cursorIndexOfConnProxy6)
                && _cursor.isNull(_cursorIndexOfDetectHeader)
                && _cursor.isNull(_cursorIndexOfOverrideLength)
                && _cursor.isNull(_cursorIndexOfSegment)) {
          _tmpOctet = null;
        } else {
          final boolean _tmpConnProxy6;
          _tmpConnProxy6 = _cursor.getInt(_cursorIndexOfConnProxy6) != 0;
          final String _tmpDetectHeader;
          if (_cursor.isNull(_cursorIndexOfDetectHeader)) {
            _tmpDetectHeader = null;
          } else {
            _tmpDetectHeader = _cursor.getString(_cursorIndexOfDetectHeader);
          }
          final String _tmpOverrideLength;
          if (_cursor.isNull(_cursorIndexOfOverrideLength)) {
            _tmpOverrideLength = null;
          } else {
            _tmpOverrideLength = _cursor.getString(_cursorIndexOfOverrideLength);
          }
          final String _tmpSegment;
          if (_cursor.isNull(_cursorIndexOfSegment)) {
            _tmpSegment = null;
          } else {
            _tmpSegment = _cursor.getString(_cursorIndexOfSegment);
          }
          _tmpOctet = new OctetInfo(_tmpConnProxy6, _tmpDetectHeader, _tmpOverrideLength, _tmpSegment);
        }
        // Uses the same argument order as findById, so both readers produce an AppConfig holding
        // the same values for the same row.
        _result = new AppConfig(_tmpAcceptEncoding, _tmpAcceptLanguage, _tmpAddToCart, _tmpArtist, _tmpSearch, _tmpHistory, _tmpShare, _tmpMessage, _tmpOrigin, _tmpSite, _tmpFetch, _tmpThrottled, _tmpOctet);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed before release, as in findById, whether the mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Shared by findRecent and findByTypeAndKey. The result is never null; a table with no rows gives
   * an empty list.
   */
  @Override
  public List findByLimit(final int limit) {
    // For a table of 5 rows, a limit of 3 gives 3 AppConfig objects and a limit of 10 gives all 5.
    // Without ORDER BY, rows come back in whatever order SQLite reads them, so the same limit may
    // pick different rows after the table changes.
    final String _sql = "SELECT * FROM item LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int widens to long for bindLong. No range check is made here, so whatever int arrives is
    // passed to SQLite as it is.
    _statement.bindLong(_argIndex, limit);
    this.__db.assertNotSuspendingTransaction();
    // Same non-copying, non-cancellable query call as the other readers, and the whole result is
    // walked in one loop below.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_encoding");
      final int _cursorIndexOfAcceptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_language");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "add_to_cart");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistartist_name");
      final int _cursorIndexOfSuccessful = CursorUtil.getColumnIndexOrThrow(_cursor, "artistduration");
      final int _cursorIndexOfConnProxy = CursorUtil.getColumnIndexOrThrow(_cursor, "searchpref_conn_proxy");
      final int _cursorIndexOfMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "historypref_conn_proxy");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "historydomain");
      final int _cursorIndexOfOpus = CursorUtil.getColumnIndexOrThrow(_cursor, "historyopus");
      final int _cursorIndexOfMigrated2 = CursorUtil.getColumnIndexOrThrow(_cursor, "historymigrated");
      final int _cursorIndexOfConnProxy2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sharepref_conn_proxy");
      final int _cursorIndexOfCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "sharecanceled");
      final int _cursorIndexOfEnqueue = CursorUtil.getColumnIndexOrThrow(_cursor, "shareenqueue");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "sharelanguage");
      final int _cursorIndexOfPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "shareplaying");
      final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "shareredirect");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "sharespeed");
      final int _cursorIndexOfSpend = CursorUtil.getColumnIndexOrThrow(_cursor, "sharespend");
      final int _cursorIndexOfThumbs = CursorUtil.getColumnIndexOrThrow(_cursor, "sharethumbs");
      final int _cursorIndexOfYtPlayerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareyt_player");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareappId");
      final int _cursorIndexOfConnProxy3 = CursorUtil.getColumnIndexOrThrow(_cursor, "messagepref_conn_proxy");
      final int _cursorIndexOfMigrated3 = CursorUtil.getColumnIndexOrThrow(_cursor, "messagemigrated");
      final int _cursorIndexOfEncodeTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetxt");
      final int _cursorIndexOfCollapse = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecollapse");
      final int _cursorIndexOfExp = CursorUtil.getColumnIndexOrThrow(_cursor, "messageexp");
      final int _cursorIndexOfExtern = CursorUtil.getColumnIndexOrThrow(_cursor, "messageextern");
      final int _cursorIndexOfFmt = CursorUtil.getColumnIndexOrThrow(_cursor, "messagefmt");
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "messageinput");
      final int _cursorIndexOfWifiItems = CursorUtil.getColumnIndexOrThrow(_cursor, "messageitems");
      final int _cursorIndexOfKbps = CursorUtil.getColumnIndexOrThrow(_cursor, "messagekbps");
      final int _cursorIndexOfMacintosh = CursorUtil.getColumnIndexOrThrow(_cursor, "messagemacintosh");
      final int _cursorIndexOfChannelQualities = CursorUtil.getColumnIndexOrThrow(_cursor, "messagequalities");
      final int _cursorIndexOfTimeoutMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetrack_time");
      final int _cursorIndexOfBandwidthTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetracks");
      final int _cursorIndexOfComplexity = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecomplexity");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "messagefile_group");
      final int _cursorIndexOfRecorder = CursorUtil.getColumnIndexOrThrow(_cursor, "messagegame_recorder");
      final int _cursorIndexOfNotices = CursorUtil.getColumnIndexOrThrow(_cursor, "messagenotices");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "messageplayed");
      final int _cursorIndexOfDerived = CursorUtil.getColumnIndexOrThrow(_cursor, "messagederived");
      final int _cursorIndexOfNormalize = CursorUtil.getColumnIndexOrThrow(_cursor, "messagenormalize");
      final int _cursorIndexOfRequestFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "messagerequest_failed");
      final int _cursorIndexOfScenario = CursorUtil.getColumnIndexOrThrow(_cursor, "messagescenario");
      final int _cursorIndexOfConnProxy4 = CursorUtil.getColumnIndexOrThrow(_cursor, "originpref_conn_proxy");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "originbookmark");
      final int _cursorIndexOfBoost = CursorUtil.getColumnIndexOrThrow(_cursor, "originboost");
      final int _cursorIndexOfStatsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "originstats");
      final int _cursorIndexOfCipherVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "origincipher");
      final int _cursorIndexOfStories = CursorUtil.getColumnIndexOrThrow(_cursor, "originstories");
      final int _cursorIndexOfConnecting = CursorUtil.getColumnIndexOrThrow(_cursor, "originconnecting");
      final int _cursorIndexOfOriginContent = CursorUtil.getColumnIndexOrThrow(_cursor, "origincontent");
      final int _cursorIndexOfInject = CursorUtil.getColumnIndexOrThrow(_cursor, "origininject");
      final int _cursorIndexOfOriginInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "origininternal");
      final int _cursorIndexOfLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "originload");
      final int _cursorIndexOfOriginMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "originmbps");
      final int _cursorIndexOfOriginSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "originsubject");
      final int _cursorIndexOfNoDirects = CursorUtil.getColumnIndexOrThrow(_cursor, "origindirects");
      final int _cursorIndexOfAdaptive = CursorUtil.getColumnIndexOrThrow(_cursor, "sitepref_conn_proxy");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sitecurrency");
      final int _cursorIndexOfPrfConnProxy = CursorUtil.getColumnIndexOrThrow(_cursor, "sitemusic");
      final int _cursorIndexOfPrfServerHost = CursorUtil.getColumnIndexOrThrow(_cursor, "sitelocal");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "sitemedium");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "sitephoto");
      final int _cursorIndexOfLivestream = CursorUtil.getColumnIndexOrThrow(_cursor, "siteposters");
      final int _cursorIndexOfPrfConnProxy2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fetchpref_conn_proxy");
      final int _cursorIndexOfPrfServerHost2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fetchadaptive");
      final int _cursorIndexOfPrfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "fetchreaction");
      final int _cursorIndexOfConnProxy5 = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledpref_conn_proxy");
      final int _cursorIndexOfConnEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledestimate");
      final int _cursorIndexOfServerHost = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledmutate");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledabsolute");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledalphanumeric");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledauthenticator");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledbidirectional");
      final int _cursorIndexOfCookies = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledbinding");
      final int _cursorIndexOfDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledcloud_storage");
      final int _cursorIndexOfReferrer = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledcompatibility");
      final int _cursorIndexOfRun = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledcredentials");
      final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "throttleddirect");
      final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledeffective");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledoffers");
      final int _cursorIndexOfVideoQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledoverlay");
      final int _cursorIndexOfVideoScale = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledstereo");
      final int _cursorIndexOfMuxed = CursorUtil.getColumnIndexOrThrow(_cursor, "throttledlens_type");
      final int _cursorIndexOfConnProxy6 = CursorUtil.getColumnIndexOrThrow(_cursor, "octetpref_conn_proxy");
      final int _cursorIndexOfDetectHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "octetasynchronously");
      final int _cursorIndexOfOverrideLength = CursorUtil.getColumnIndexOrThrow(_cursor, "octetpreferred");
      final int _cursorIndexOfSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "octetrotation_degrees");
      // getCount presizes the list. For a limit of 0 or an empty table the count is 0, the loop
      // below never runs, and an empty list is returned.
      final List<AppConfig> _result = new ArrayList<AppConfig>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. Each
      // pass maps one row using the indexes looked up above.
      while (_cursor.moveToNext()) {
        // Declared inside the loop, so every row gets its own AppConfig and nested objects, and no
        // two list entries share one.
        final AppConfig _item;
        final long _tmpAcceptEncoding = _cursor.getLong(_cursorIndexOfAcceptEncoding);
        final long _tmpAcceptLanguage = _cursor.getLong(_cursorIndexOfAcceptLanguage);
        final String _tmpAddToCart;
        if (_cursor.isNull(_cursorIndexOfAddToCart)) {
          _tmpAddToCart = null;
        } else {
          _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        }
        final StringPair _tmpArtist;
        // Each row is judged on its own. One row may yield a StringPair while the next yields
        // null, depending only on that row's two artist cells.
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSuccessful)) {
          _tmpArtist = null;
        } else {
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpSuccessful;
          if (_cursor.isNull(_cursorIndexOfSuccessful)) {
            _tmpSuccessful = null;
          } else {
            _tmpSuccessful = _cursor.getString(_cursorIndexOfSuccessful);
          }
          _tmpArtist = new StringPair(_tmpName, _tmpSuccessful);
        }
        final BooleanFlag _tmpSearch;
        // Here too, a non-NULL searchpref_conn_proxy decides presence row by row, so list entries
        // can differ in whether their flag exists.
        if (!_cursor.isNull(_cursorIndexOfConnProxy)) {
          final boolean _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfConnProxy) != 0;
          _tmpSearch = new BooleanFlag(_tmp);
        } else {
          _tmpSearch = null;
        }
        final HistoryInfo _tmpHistory;
        if (_cursor.isNull(_cursorIndexOfMigrated) && _cursor.isNull(_cursorIndexOfDomain)
                && _cursor.isNull(_cursorIndexOfOpus) && _cursor.isNull(_cursorIndexOfMigrated2)) {
          _tmpHistory = null;
        } else {
          final boolean _tmpMigrated2;
          _tmpMigrated2 = _cursor.getInt(_cursorIndexOfMigrated) != 0;
          final int _tmpDomain;
          _tmpDomain = _cursor.getInt(_cursorIndexOfDomain);
          final String _tmpOpus;
          if (_cursor.isNull(_cursorIndexOfOpus)) {
            _tmpOpus = null;
          } else {
            _tmpOpus = _cursor.getString(_cursorIndexOfOpus);
          }
          final long _tmpMigrated3;
          _tmpMigrated3 = _cursor.getLong(_cursorIndexOfMigrated2);
          _tmpHistory = new HistoryInfo(_tmpMigrated2, _tmpDomain, _tmpOpus, _tmpMigrated3);
        }
        final ShareInfo _tmpShare;
        if (_cursor.isNull(_cursorIndexOfConnProxy2) && _cursor.isNull(_cursorIndexOfCanceled)
                && _cursor.isNull(_cursorIndexOfEnqueue) && _cursor.isNull(_cursorIndexOfLanguage)
                && _cursor.isNull(_cursorIndexOfPlaying)
                && _cursor.isNull(_cursorIndexOfRedirect)
                && _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfSpend)
                && _cursor.isNull(_cursorIndexOfThumbs)
                && _cursor.isNull(_cursorIndexOfYtPlayerUrl)
                && _cursor.isNull(_cursorIndexOfAppId)) {
          _tmpShare = null;
        } else {
          final boolean _tmpConnProxy2;
          _tmpConnProxy2 = _cursor.getInt(_cursorIndexOfConnProxy2) != 0;
          final long _tmpCanceled;
          _tmpCanceled = _cursor.getLong(_cursorIndexOfCanceled);
          final long _tmpEnqueue;
          _tmpEnqueue = _cursor.getLong(_cursorIndexOfEnqueue);
          final long _tmpLanguage;
          _tmpLanguage = _cursor.getLong(_cursorIndexOfLanguage);
          final int _tmpPlaying;
          _tmpPlaying = _cursor.getInt(_cursorIndexOfPlaying);
          final long _tmpRedirect;
          _tmpRedirect = _cursor.getLong(_cursorIndexOfRedirect);
          final long _tmpSpeed;
          _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
          final long _tmpSpend;
          _tmpSpend = _cursor.getLong(_cursorIndexOfSpend);
          final int _tmpThumbs;
          _tmpThumbs = _cursor.getInt(_cursorIndexOfThumbs);
          final String _tmpYtPlayerUrl;
          if (_cursor.isNull(_cursorIndexOfYtPlayerUrl)) {
            _tmpYtPlayerUrl = null;
          } else {
            _tmpYtPlayerUrl = _cursor.getString(_cursorIndexOfYtPlayerUrl);
          }
          final String _tmpAppId;
          if (_cursor.isNull(_cursorIndexOfAppId)) {
            _tmpAppId = null;
          } else {
            _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
          }
          _tmpShare = new ShareInfo(_tmpConnProxy2, _tmpCanceled, _tmpEnqueue, _tmpLanguage, _tmpPlaying, _tmpRedirect, _tmpSpeed, _tmpSpend, _tmpThumbs, _tmpYtPlayerUrl, _tmpAppId);
        }
        final RemoteConfig _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfConnProxy3) && _cursor.isNull(_cursorIndexOfMigrated3)
                && _cursor.isNull(_cursorIndexOfEncodeTxt)
                && _cursor.isNull(_cursorIndexOfCollapse) && _cursor.isNull(_cursorIndexOfExp)
                && _cursor.isNull(_cursorIndexOfExtern) && _cursor.isNull(_cursorIndexOfFmt)
                && _cursor.isNull(_cursorIndexOfInput)
                && _cursor.isNull(_cursorIndexOfWifiItems)
                && _cursor.isNull(_cursorIndexOfKbps)
                && _cursor.isNull(_cursorIndexOfMacintosh)
                && _cursor.isNull(_cursorIndexOfChannelQualities)
                && _cursor.isNull(_cursorIndexOfTimeoutMillis)
                && _cursor.isNull(_cursorIndexOfBandwidthTracks)
                && _cursor.isNull(_cursorIndexOfComplexity)
                && _cursor.isNull(_cursorIndexOfGroup)
                && _cursor.isNull(_cursorIndexOfRecorder)
                && _cursor.isNull(_cursorIndexOfNotices)
                && _cursor.isNull(_cursorIndexOfPlayed)
                && _cursor.isNull(_cursorIndexOfDerived)
                && _cursor.isNull(_cursorIndexOfNormalize)
                && _cursor.isNull(_cursorIndexOfRequestFailed)
                && _cursor.isNull(_cursorIndexOfScenario)) {
          _tmpMessage = null;
        } else {
          final boolean _tmpConnProxy3;
          _tmpConnProxy3 = _cursor.getInt(_cursorIndexOfConnProxy3) != 0;
          final long _tmpMigrated4;
          _tmpMigrated4 = _cursor.getLong(_cursorIndexOfMigrated3);
          final boolean _tmpEncodeTxt;
          _tmpEncodeTxt = _cursor.getInt(_cursorIndexOfEncodeTxt) != 0;
          final long _tmpCollapse;
          _tmpCollapse = _cursor.getLong(_cursorIndexOfCollapse);
          final long _tmpExp;
          _tmpExp = _cursor.getLong(_cursorIndexOfExp);
          final long _tmpExtern;
          _tmpExtern = _cursor.getLong(_cursorIndexOfExtern);
          final float _tmpFmt;
          _tmpFmt = _cursor.getFloat(_cursorIndexOfFmt);
          final int _tmpInput;
          _tmpInput = _cursor.getInt(_cursorIndexOfInput);
          final long _tmpWifiItems;
          _tmpWifiItems = _cursor.getLong(_cursorIndexOfWifiItems);
          final long _tmpKbps;
          _tmpKbps = _cursor.getLong(_cursorIndexOfKbps);
          final Integer _tmpMacintosh;
          if (_cursor.isNull(_cursorIndexOfMacintosh)) {
            _tmpMacintosh = null;
          } else {
            _tmpMacintosh = _cursor.getInt(_cursorIndexOfMacintosh);
          }
          final Long _tmpChannelQualities;
          if (_cursor.isNull(_cursorIndexOfChannelQualities)) {
            _tmpChannelQualities = null;
          } else {
            _tmpChannelQualities = _cursor.getLong(_cursorIndexOfChannelQualities);
          }
          final long _tmpTimeoutMillis;
          _tmpTimeoutMillis = _cursor.getLong(_cursorIndexOfTimeoutMillis);
          final float _tmpBandwidthTracks;
          _tmpBandwidthTracks = _cursor.getFloat(_cursorIndexOfBandwidthTracks);
          final long _tmpComplexity;
          _tmpComplexity = _cursor.getLong(_cursorIndexOfComplexity);
          final float _tmpGroup;
          _tmpGroup = _cursor.getFloat(_cursorIndexOfGroup);
          final long _tmpRecorder;
          _tmpRecorder = _cursor.getLong(_cursorIndexOfRecorder);
          final int _tmpNotices;
          _tmpNotices = _cursor.getInt(_cursorIndexOfNotices);
          final boolean _tmpPlayed;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_5 != 0;
          final long _tmpDerived;
          _tmpDerived = _cursor.getLong(_cursorIndexOfDerived);
          final long _tmpNormalize;
          _tmpNormalize = _cursor.getLong(_cursorIndexOfNormalize);
          final int _tmpRequestFailed;
          _tmpRequestFailed = _cursor.getInt(_cursorIndexOfRequestFailed);
          final long _tmpScenario;
          _tmpScenario = _cursor.getLong(_cursorIndexOfScenario);
          _tmpMessage = new RemoteConfig(_tmpConnProxy3, _tmpMigrated4, _tmpEncodeTxt, _tmpCollapse, _tmpExp, _tmpExtern, _tmpFmt, _tmpInput, _tmpWifiItems, _tmpKbps, _tmpMacintosh, _tmpChannelQualities, _tmpTimeoutMillis, _tmpBandwidthTracks, _tmpComplexity, _tmpGroup, _tmpRecorder, _tmpNotices, _tmpPlayed, _tmpDerived, _tmpNormalize, _tmpRequestFailed, _tmpScenario);
        }
        final PlaybackSettings _tmpOrigin;
        if (_cursor.isNull(_cursorIndexOfConnProxy4) && _cursor.isNull(_cursorIndexOfBookmark)
                && _cursor.isNull(_cursorIndexOfBoost)
                && _cursor.isNull(_cursorIndexOfStatsSample)
                && _cursor.isNull(_cursorIndexOfCipherVersion)
                && _cursor.isNull(_cursorIndexOfStories)
                && _cursor.isNull(_cursorIndexOfConnecting)
                && _cursor.isNull(_cursorIndexOfOriginContent) && _cursor.isNull(_cursorIndexOfInject)
                && _cursor.isNull(_cursorIndexOfOriginInternal)
                && _cursor.isNull(_cursorIndexOfLoad) && _cursor.isNull(_cursorIndexOfOriginMbps)
                && _cursor.isNull(_cursorIndexOfOriginSubject)
                && _cursor.isNull(_cursorIndexOfNoDirects)) {
          _tmpOrigin = null;
        } else {
          final boolean _tmpConnProxy4;
          _tmpConnProxy4 = _cursor.getInt(_cursorIndexOfConnProxy4) != 0;
          final boolean _tmpBookmark;
          _tmpBookmark = _cursor.getInt(_cursorIndexOfBookmark) != 0;
          final long _tmpBoost;
          _tmpBoost = _cursor.getLong(_cursorIndexOfBoost);
          final boolean _tmpStatsSample;
          _tmpStatsSample = _cursor.getInt(_cursorIndexOfStatsSample) != 0;
          final long _tmpCipherVersion;
          _tmpCipherVersion = _cursor.getLong(_cursorIndexOfCipherVersion);
          final long _tmpStories;
          _tmpStories = _cursor.getLong(_cursorIndexOfStories);
          final long _tmpConnecting;
          _tmpConnecting = _cursor.getLong(_cursorIndexOfConnecting);
          final int _tmpOriginContent;
          _tmpOriginContent = _cursor.getInt(_cursorIndexOfOriginContent);
          final long _tmpInject;
          _tmpInject = _cursor.getLong(_cursorIndexOfInject);
          final int _tmpOriginInternal;
          _tmpOriginInternal = _cursor.getInt(_cursorIndexOfOriginInternal);
          final float _tmpLoad;
          _tmpLoad = _cursor.getFloat(_cursorIndexOfLoad);
          final long _tmpOriginMbps;
          _tmpOriginMbps = _cursor.getLong(_cursorIndexOfOriginMbps);
          final String _tmpOriginSubject;
          if (_cursor.isNull(_cursorIndexOfOriginSubject)) {
            _tmpOriginSubject = null;
          } else {
            _tmpOriginSubject = _cursor.getString(_cursorIndexOfOriginSubject);
          }
          final long _tmpNoDirects;
          _tmpNoDirects = _cursor.getLong(_cursorIndexOfNoDirects);
          _tmpOrigin = new PlaybackSettings(_tmpConnProxy4, _tmpBookmark, _tmpBoost, _tmpStatsSample, _tmpCipherVersion, _tmpStories, _tmpConnecting, _tmpOriginContent, _tmpInject, _tmpOriginInternal, _tmpLoad, _tmpOriginMbps, _tmpOriginSubject, _tmpNoDirects);
        }
        final ContinuesConfig _tmpSite;
        if (_cursor.isNull(_cursorIndexOfAdaptive) && _cursor.isNull(_cursorIndexOfId)
                && _cursor.isNull(_cursorIndexOfPrfConnProxy)
                && _cursor.isNull(_cursorIndexOfPrfServerHost)
                && _cursor.isNull(_cursorIndexOfLive)
                && _cursor.isNull(_cursorIndexOfLocal)
                && _cursor.isNull(_cursorIndexOfLivestream)) {
          _tmpSite = null;
        } else {
          final boolean _tmpAdaptive;
          _tmpAdaptive = _cursor.getInt(_cursorIndexOfAdaptive) != 0;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final boolean _tmpPrfConnProxy;
          _tmpPrfConnProxy = _cursor.getInt(_cursorIndexOfPrfConnProxy) != 0;
          final int _tmpPrfServerHost;
          _tmpPrfServerHost = _cursor.getInt(_cursorIndexOfPrfServerHost);
          final long _tmpLive;
          _tmpLive = _cursor.getLong(_cursorIndexOfLive);
          final boolean _tmpLocal;
          _tmpLocal = _cursor.getInt(_cursorIndexOfLocal) != 0;
          final boolean _tmpLivestream;
          _tmpLivestream = _cursor.getInt(_cursorIndexOfLivestream) != 0;
          _tmpSite = new ContinuesConfig(_tmpAdaptive, _tmpId, _tmpPrfConnProxy, _tmpPrfServerHost, _tmpLive, _tmpLocal, _tmpLivestream);
        }
        final RetryConfig _tmpFetch;
        if (_cursor.isNull(_cursorIndexOfPrfConnProxy2)
                && _cursor.isNull(_cursorIndexOfPrfServerHost2)
                && _cursor.isNull(_cursorIndexOfPrfPort)) {
          _tmpFetch = null;
        } else {
          final boolean _tmpPrfConnProxy2;
          _tmpPrfConnProxy2 = _cursor.getInt(_cursorIndexOfPrfConnProxy2) != 0;
          final long _tmpPrfServerHost2;
          _tmpPrfServerHost2 = _cursor.getLong(_cursorIndexOfPrfServerHost2);
          final long _tmpPrfPort;
          _tmpPrfPort = _cursor.getLong(_cursorIndexOfPrfPort);
          _tmpFetch = new RetryConfig(_tmpPrfConnProxy2, _tmpPrfServerHost2, _tmpPrfPort);
        }
        final ThrottleInfo _tmpThrottled;
        if (_cursor.isNull(_cursorIndexOfConnProxy5)
                && _cursor.isNull(_cursorIndexOfConnEtag)
                && _cursor.isNull(_cursorIndexOfServerHost)
                && _cursor.isNull(_cursorIndexOfPort)
                && _cursor.isNull(_cursorIndexOfLocation)
                && _cursor.isNull(_cursorIndexOfModified)
                && _cursor.isNull(_cursorIndexOfVisibility)
                && _cursor.isNull(_cursorIndexOfCookies)
                && _cursor.isNull(_cursorIndexOfDiscrete)
                && _cursor.isNull(_cursorIndexOfReferrer)
                && _cursor.isNull(_cursorIndexOfRun) && _cursor.isNull(_cursorIndexOfSession)
                && _cursor.isNull(_cursorIndexOfStream)
                && _cursor.isNull(_cursorIndexOfVideo)
                && _cursor.isNull(_cursorIndexOfVideoQuality)
                && _cursor.isNull(_cursorIndexOfVideoScale)
                && _cursor.isNull(_cursorIndexOfMuxed)) {
          _tmpThrottled = null;
        } else {
          final boolean _tmpConnProxy5;
          _tmpConnProxy5 = _cursor.getInt(_cursorIndexOfConnProxy5) != 0;
          final long _tmpConnEtag;
          _tmpConnEtag = _cursor.getLong(_cursorIndexOfConnEtag);
          final boolean _tmpServerHost;
          _tmpServerHost = _cursor.getInt(_cursorIndexOfServerHost) != 0;
          final long _tmpPort;
          _tmpPort = _cursor.getLong(_cursorIndexOfPort);
          final long _tmpLocation;
          _tmpLocation = _cursor.getLong(_cursorIndexOfLocation);
          final long _tmpModified;
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
          final long _tmpVisibility;
          _tmpVisibility = _cursor.getLong(_cursorIndexOfVisibility);
          final long _tmpCookies;
          _tmpCookies = _cursor.getLong(_cursorIndexOfCookies);
          final long _tmpDiscrete;
          _tmpDiscrete = _cursor.getLong(_cursorIndexOfDiscrete);
          final long _tmpReferrer;
          _tmpReferrer = _cursor.getLong(_cursorIndexOfReferrer);
          final long _tmpRun;
          _tmpRun = _cursor.getLong(_cursorIndexOfRun);
          final long _tmpSession;
          _tmpSession = _cursor.getLong(_cursorIndexOfSession);
          final long _tmpStream;
          _tmpStream = _cursor.getLong(_cursorIndexOfStream);
          final long _tmpVideo;
          _tmpVideo = _cursor.getLong(_cursorIndexOfVideo);
          final long _tmpVideoQuality;
          _tmpVideoQuality = _cursor.getLong(_cursorIndexOfVideoQuality);
          final long _tmpVideoScale;
          _tmpVideoScale = _cursor.getLong(_cursorIndexOfVideoScale);
          final long _tmpMuxed;
          _tmpMuxed = _cursor.getLong(_cursorIndexOfMuxed);
          _tmpThrottled = new ThrottleInfo(_tmpConnProxy5, _tmpConnEtag, _tmpServerHost, _tmpPort, _tmpLocation, _tmpModified, _tmpVisibility, _tmpCookies, _tmpDiscrete, _tmpReferrer, _tmpRun, _tmpSession, _tmpStream, _tmpVideo, _tmpVideoQuality, _tmpVideoScale, _tmpMuxed);
        }
        final OctetInfo _tmpOctet;
        if (_cursor.isNull(_cursorIndexOfConnProxy6)
                && _cursor.isNull(_cursorIndexOfDetectHeader)
                && _cursor.isNull(_cursorIndexOfOverrideLength)
                && _cursor.isNull(_cursorIndexOfSegment)) {
          _tmpOctet = null;
        } else {
          final boolean _tmpConnProxy6;
          _tmpConnProxy6 = _cursor.getInt(_cursorIndexOfConnProxy6) != 0;
          final String _tmpDetectHeader;
          if (_cursor.isNull(_cursorIndexOfDetectHeader)) {
            _tmpDetectHeader = null;
          } else {
            _tmpDetectHeader = _cursor.getString(_cursorIndexOfDetectHeader);
          }
          final String _tmpOverrideLength;
          if (_cursor.isNull(_cursorIndexOfOverrideLength)) {
            _tmpOverrideLength = null;
          } else {
            _tmpOverrideLength = _cursor.getString(_cursorIndexOfOverrideLength);
          }
          final String _tmpSegment;
          if (_cursor.isNull(_cursorIndexOfSegment)) {
            _tmpSegment = null;
          } else {
            _tmpSegment = _cursor.getString(_cursorIndexOfSegment);
          }
          _tmpOctet = new OctetInfo(_tmpConnProxy6, _tmpDetectHeader, _tmpOverrideLength, _tmpSegment);
        }
        // Same constructor call as in the single-row readers, so an entry here holds the same
        // values that findById would return for that row.
        _item = new AppConfig(_tmpAcceptEncoding, _tmpAcceptLanguage, _tmpAddToCart, _tmpArtist, _tmpSearch, _tmpHistory, _tmpShare, _tmpMessage, _tmpOrigin, _tmpSite, _tmpFetch, _tmpThrottled, _tmpOctet);
        // Appended in cursor order, so the list order is the order in which SQLite returned the
        // rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // If mapping throws on any row, the cursor still closes and the exception reaches the
      // caller. The rows mapped before the failure are dropped along with the unfinished list.
      _cursor.close();
      _statement.release();
    }
  }
}
