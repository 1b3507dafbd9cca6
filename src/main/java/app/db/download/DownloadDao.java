/*
 * Reads and writes rows of the SQLite table "download" through Room, turning rows into CacheEntry
 * objects and CacheEntry objects into table writes. Each write checks the calling context, opens a
 * Room transaction, runs one adapter call or compiled statement, marks success and ends the
 * transaction in a finally block, so an exception leaves it uncommitted. Each read binds a
 * RoomSQLiteQuery, maps cursor columns by name into CacheEntry's thirteen-argument constructor,
 * then closes the cursor and releases the query in finally. The adapters and reusable statements
 * are built once in the constructor over the same database and shared by every call. The last
 * three methods wrap other lookups in an outer transaction, so the inner query runs nested inside
 * it.
 */
package app.db.download;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.BaseDao;
import cache.CacheRecord;
import zendenia.mitetra.home.MitetraConverterDatabase;
import entity.CacheEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseDao, whose own findByKey is reached through super at the end of the class. Methods
 * accept and return the raw CacheRecord and List types and cast to CacheEntry or Long internally.
 */
public final class DownloadDao extends BaseDao {
   /**
    * The database that every method asserts against, queries and runs transactions on; it is the
    * same MitetraConverterDatabase handed to every adapter.
    */
   public final RoomDatabase database;
   /**
    * Shared by insert and insertAll, so single and batch inserts follow the same write path.
    */
   public final InsertIgnoreDownload insertAdapter;
   /**
    * Used only by update, which is why update returns an id from this adapter rather than a count
    * of changed rows.
    */
   public final InsertOrReplaceDownload insertOrReplaceAdapter;
   /**
    * Used only by updateEntry; the count its handle call returns becomes that method's result.
    */
   public final UpdateDownload updateAdapter;
    /**
     * Reusable statement that deleteById acquires, binds at position 1 with the id, and releases
     * after each call.
     */
    public final DeleteByCategoryBelow deleteByIdStatement;
    /**
     * Reusable statement that count acquires, binds at position 1 with acceptEncoding, and
     * releases after each call.
     */
    public final DeleteStaleDownloads deleteByAcceptEncodingStatement;

   /**
    * Every field must be set here before any method runs, because the methods dereference these
    * adapters and statements without null checks.
    */
   public DownloadDao(MitetraConverterDatabase mitetraDatabase) {
      this.database = mitetraDatabase;
      this.insertAdapter = new InsertIgnoreDownload(mitetraDatabase);
      this.insertOrReplaceAdapter = new InsertOrReplaceDownload(mitetraDatabase);
      new DeleteDownloadByEncoding(mitetraDatabase);
      this.updateAdapter = new UpdateDownload(mitetraDatabase);
      new DeleteByAcceptEncoding(mitetraDatabase);
      new DeleteByAddToCart(mitetraDatabase);
      this.deleteByIdStatement = new DeleteByCategoryBelow(mitetraDatabase);
      new DeleteByAcceptRangesIn(mitetraDatabase);
      new DeleteAllDownloads(mitetraDatabase);
      this.deleteByAcceptEncodingStatement = new DeleteStaleDownloads(mitetraDatabase);
   }

   @Override
   public final long insert(CacheRecord cacheRecord) {
      // The same cast rule as in updateEntry applies, so the ClassCastException comes before any
      // transaction is opened.
      CacheEntry cacheEntry = (CacheEntry) cacheRecord;
      // The context check comes before beginTransaction, so a call from the wrong context fails
      // before a transaction is opened.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long entityId;
      try {
         // The id is captured before setTransactionSuccessful, so if the adapter throws, success
         // is never marked and nothing is returned.
         entityId = this.insertAdapter.insertAndReturnId(cacheEntry);
         this.database.setTransactionSuccessful();
      } finally {
         // endTransaction runs in finally on both paths; it commits only when
         // setTransactionSuccessful was reached and otherwise leaves the write uncommitted.
         this.database.endTransaction();
      }

      return entityId;
   }

   @Override
   public final long update(CacheRecord cacheRecord) {
      CacheEntry cacheEntry = (CacheEntry) cacheRecord;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long entityId;
      try {
         // Writes through the insert-or-replace adapter, not updateAdapter, and returns that
         // adapter's id. updateEntry is the method that goes through updateAdapter and returns a
         // row count.
         entityId = this.insertOrReplaceAdapter.insertAndReturnId(cacheEntry);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return entityId;
   }

    @Override
    public final int updateEntry(CacheRecord entity) {
        // Anything other than a CacheEntry throws ClassCastException.
        CacheEntry download = (CacheEntry) entity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // Starts at 0 and adds the count from handle; if handle throws, the exception escapes and
        // this value is never returned.
        int result = 0;

        try {
            result += this.updateAdapter.handle(download);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return result;
    }

    @Override
    public final int deleteByIds(ArrayList threadIds) {
        this.database.assertNotSuspendingTransaction();
        // The SQL is built per call because the IN list length follows threadIds.size(). With
        // three ids the text becomes "UPDATE download SET distances = ? WHERE accept_encoding in
        // (?,?,?)".
        StringBuilder sq = StringUtil.newStringBuilder();
        sq.append("UPDATE download SET distances = ");
        sq.append("?");
        sq.append(" WHERE accept_encoding in (");
        StringUtil.appendPlaceholders(sq, threadIds.size());
        sq.append(")");
        String sqlQueryMethod = sq.toString();

        // Compiled fresh on each call rather than acquired from a shared statement, since the
        // placeholder count changes with the list size.
        SupportSQLiteStatement statement = database.compileStatement(sqlQueryMethod);
        // Sets distances to 1, which the readers map to true. Rows updated here no longer match
        // findRecent.
        statement.bindLong(1, 1);
        // Binding starts at position 2 because position 1 already holds the distances value. With
        // ids [7, 9], 7 goes to position 2 and 9 to position 3.
        int queryArgumentIndex = 2;

        // The cast is unchecked, so an element that is not a Long throws ClassCastException here.
        // A null element is bound as SQL NULL, and in SQL an IN comparison against NULL never
        // matches a row.
        for (Long threadId : (ArrayList<Long>) threadIds) {
            if (threadId == null) {
                statement.bindNull(queryArgumentIndex);
            } else {
                statement.bindLong(queryArgumentIndex, threadId);
            }
            queryArgumentIndex++;
        }

        // The transaction opens only after all binding is done, so it spans just the single
        // executeUpdateDelete.
        this.database.beginTransaction();

        int result;
        try {
            // Returns the number of rows whose distances value was written, which is 0 when no
            // accept_encoding matches.
            result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

   @Override
   public final List findRecent(int limit) {
      // Takes only rows whose distances is 0, that is, rows not yet flagged by deleteByIds,
      // ordered by highest category first and capped at limit. In SQLite a negative LIMIT means no
      // cap.
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM download WHERE distances = ? ORDER BY category DESC LIMIT ?", 2);
      statement.bindLong(1, 0L);
      statement.bindLong(2, limit);
      // The context check follows the binding but comes before the cursor is opened, so a
      // wrong-context call fails before any read.
      this.database.assertNotSuspendingTransaction();

      ArrayList entries;
      // Passing false means the cursor is used directly rather than copied first, so it must stay
      // open while every row is read.
      Cursor cursor = DBUtil.query(this.database, statement, false, null);

      try {
         // Columns are located by name once, before the loop, so the table's column order does not
         // matter; a missing column throws before any row is read.
         final int acceptEncodingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
         final int acceptRangesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_ranges");
         final int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
         final int closeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "close");
         final int contactIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact");
         final int deviceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device");
         final int expandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expand");
         final int expireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expire");
         final int fixedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
         final int mountedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mounted");
         final int originalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original");
         final int distancesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distances");
         final int addToCartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");

         // getCount presizes the list. With zero matching rows the method returns an empty list,
         // never null.
         entries = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            // These five columns are read as primitives without an isNull check, unlike the
            // nullable columns handled below.
            long acceptEncoding = cursor.getLong(acceptEncodingIndex);
            long acceptRanges = cursor.getLong(acceptRangesIndex);
            long category = cursor.getLong(categoryIndex);
            double close = cursor.getDouble(closeIndex);
            double contact = cursor.getDouble(contactIndex);
            Double expand;
            String device;
            Float expire;
            Float fixed;
            Float mounted;
            Float original;
            boolean distances;
            String addToCart;

            // isNull is checked first, so an SQL NULL becomes a Java null instead of a default
            // value from the typed getter.
            if (cursor.isNull(deviceIndex)) {
               device = null;
            } else {
               device = cursor.getString(deviceIndex);
            }

            if (cursor.isNull(expandIndex)) {
               expand = null;
            } else {
               expand = cursor.getDouble(expandIndex);
            }

            if (cursor.isNull(expireIndex)) {
               expire = null;
            } else {
               expire = cursor.getFloat(expireIndex);
            }

            if (cursor.isNull(fixedIndex)) {
               fixed = null;
            } else {
               fixed = cursor.getFloat(fixedIndex);
            }

            if (cursor.isNull(mountedIndex)) {
               mounted = null;
            } else {
               mounted = cursor.getFloat(mountedIndex);
            }

            if (cursor.isNull(originalIndex)) {
               original = null;
            } else {
               original = cursor.getFloat(originalIndex);
            }

            // distances is stored as an integer, and any nonzero value reads as true. The 1
            // written by deleteByIds gives true, while the 0 that this query filters on gives
            // false.
            distances = cursor.getInt(distancesIndex) != 0;

            if (cursor.isNull(addToCartIndex)) {
               addToCart = null;
            } else {
               addToCart = cursor.getString(addToCartIndex);
            }

            // Argument order must match CacheEntry's constructor exactly; for example, device
            // comes before expand, and distances comes just before addToCart.
            entries.add(new CacheEntry(acceptEncoding, acceptRanges, category, close, contact, device, expand, expire, fixed, mounted, original, distances, addToCart));
         }
      } finally {
         // Both cleanups sit in finally, so they run even if mapping a row throws. After release
         // the query goes back to Room's shared pool and must not be touched again.
         cursor.close();
         statement.release();
      }

      return entries;
   }

   @Override
   public final List insertAll(List downloads) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List ids;
      try {
         ids = this.insertAdapter.insertAndReturnIdsList(downloads);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return ids;
   }

   @Override
   public final int count(long acceptEncoding) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.deleteByAcceptEncodingStatement.acquire();
      statement.bindLong(1, acceptEncoding);
      this.database.beginTransaction();

      int result;
      try {
         result = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // The statement is released after endTransaction, inside finally, so the next caller can
         // acquire it even if execution threw.
         this.deleteByAcceptEncodingStatement.release(statement);
      }

      return result;
   }

   @Override
   public final int deleteById(long id) {
      this.database.assertNotSuspendingTransaction();
      // The acquired statement is bound with id before the transaction opens and released in
      // finally, following the same order as count.
      SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
      statement.bindLong(1, id);
      this.database.beginTransaction();

      int result;
      try {
         // Returns the number of rows the shared statement changed, which is 0 when none match.
         result = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteByIdStatement.release(statement);
      }

      return result;
   }

   @Override
   public final List findByLimit(int limit) {
      // There is no WHERE or ORDER BY, so SQLite decides which rows come back, and rows with
      // distances set are included.
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM download LIMIT ?", 1);
      statement.bindLong(1, limit);
      this.database.assertNotSuspendingTransaction();

      ArrayList entries;
      Cursor cursor = DBUtil.query(this.database, statement, false, null);

      try {
         final int acceptEncodingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
         final int acceptRangesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_ranges");
         final int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
         final int closeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "close");
         final int contactIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact");
         final int deviceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device");
         final int expandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expand");
         final int expireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expire");
         final int fixedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
         final int mountedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mounted");
         final int originalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original");
         final int distancesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distances");
         final int addToCartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");

         entries = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            long acceptEncoding = cursor.getLong(acceptEncodingIndex);
            long acceptRanges = cursor.getLong(acceptRangesIndex);
            long category = cursor.getLong(categoryIndex);
            double close = cursor.getDouble(closeIndex);
            double contact = cursor.getDouble(contactIndex);
            Double expand;
            String device;
            Float expire;
            Float fixed;
            Float mounted;
            Float original;
            boolean distances;
            String addToCart;

            if (cursor.isNull(deviceIndex)) {
               device = null;
            } else {
               device = cursor.getString(deviceIndex);
            }

            if (cursor.isNull(expandIndex)) {
               expand = null;
            } else {
               expand = cursor.getDouble(expandIndex);
            }

            if (cursor.isNull(expireIndex)) {
               expire = null;
            } else {
               expire = cursor.getFloat(expireIndex);
            }

            if (cursor.isNull(fixedIndex)) {
               fixed = null;
            } else {
               fixed = cursor.getFloat(fixedIndex);
            }

            if (cursor.isNull(mountedIndex)) {
               mounted = null;
            } else {
               mounted = cursor.getFloat(mountedIndex);
            }

            if (cursor.isNull(originalIndex)) {
               original = null;
            } else {
               original = cursor.getFloat(originalIndex);
            }

            distances = cursor.getInt(distancesIndex) != 0;

            if (cursor.isNull(addToCartIndex)) {
               addToCart = null;
            } else {
               addToCart = cursor.getString(addToCartIndex);
            }

            entries.add(new CacheEntry(acceptEncoding, acceptRanges, category, close, contact, device, expand, expire, fixed, mounted, original, distances, addToCart));
         }
      } finally {
         cursor.close();
         statement.release();
      }

      return entries;
   }

   @Override
   public final CacheRecord findById(long acceptEncoding) {
      // IN with one placeholder acts as equality on accept_encoding.
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM download WHERE accept_encoding IN (?)", 1);
      statement.bindLong(1, acceptEncoding);
      this.database.assertNotSuspendingTransaction();

      CacheEntry singleEntry;
      Cursor cursor = DBUtil.query(this.database, statement, false, null);

      try {
         final int acceptEncodingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
         final int acceptRangesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_ranges");
         final int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
         final int closeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "close");
         final int contactIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact");
         final int deviceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device");
         final int expandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expand");
         final int expireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expire");
         final int fixedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
         final int mountedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mounted");
         final int originalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original");
         final int distancesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distances");
         final int addToCartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");

         // Only the first row is mapped, and no matching row yields null rather than an exception.
         if (cursor.moveToFirst()) {
            long encoding = cursor.getLong(acceptEncodingIndex);
            long acceptRanges = cursor.getLong(acceptRangesIndex);
            long category = cursor.getLong(categoryIndex);
            double close = cursor.getDouble(closeIndex);
            double contact = cursor.getDouble(contactIndex);
            Double expand;
            String device;
            Float expire;
            Float fixed;
            Float mounted;
            Float original;
            boolean distances;
            String addToCart;

            if (cursor.isNull(deviceIndex)) {
               device = null;
            } else {
               device = cursor.getString(deviceIndex);
            }

            if (cursor.isNull(expandIndex)) {
               expand = null;
            } else {
               expand = cursor.getDouble(expandIndex);
            }

            if (cursor.isNull(expireIndex)) {
               expire = null;
            } else {
               expire = cursor.getFloat(expireIndex);
            }

            if (cursor.isNull(fixedIndex)) {
               fixed = null;
            } else {
               fixed = cursor.getFloat(fixedIndex);
            }

            if (cursor.isNull(mountedIndex)) {
               mounted = null;
            } else {
               mounted = cursor.getFloat(mountedIndex);
            }

            if (cursor.isNull(originalIndex)) {
               original = null;
            } else {
               original = cursor.getFloat(originalIndex);
            }

            distances = cursor.getInt(distancesIndex) != 0;

            if (cursor.isNull(addToCartIndex)) {
               addToCart = null;
            } else {
               addToCart = cursor.getString(addToCartIndex);
            }

            singleEntry = new CacheEntry(encoding, acceptRanges, category, close, contact, device, expand, expire, fixed, mounted, original, distances, addToCart);
         } else {
            singleEntry = null;
         }
      } finally {
         cursor.close();
         statement.release();
      }

      return singleEntry;
   }

    @Override
    public final CacheEntry findOne(long categoryValue) {
        // Picks the row whose category is nearest to categoryValue. With categories 10 and 25 and
        // a value of 18, the distances are 8 and 7, so the row with 25 is returned. Ties have no
        // defined order.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM download ORDER BY ABS(category - ?) ASC LIMIT 1", 1);
        statement.bindLong(1, categoryValue);
        this.database.assertNotSuspendingTransaction();

        CacheEntry singleEntry;
        Cursor cursor = DBUtil.query(this.database, statement, false, null);

        try {
            final int acceptEncodingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            final int acceptRangesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_ranges");
            final int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int closeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "close");
            final int contactIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact");
            final int deviceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device");
            final int expandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expand");
            final int expireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expire");
            final int fixedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
            final int mountedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mounted");
            final int originalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original");
            final int distancesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distances");
            final int addToCartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");

            // An empty table gives no first row, so the method returns null.
            if (cursor.moveToFirst()) {
                long encoding = cursor.getLong(acceptEncodingIndex);
                long acceptRanges = cursor.getLong(acceptRangesIndex);
                long category = cursor.getLong(categoryIndex);
                double close = cursor.getDouble(closeIndex);
                double contact = cursor.getDouble(contactIndex);
                Double expand;
                String device;
                Float expire;
                Float fixed;
                Float mounted;
                Float original;
                boolean distances;
                String addToCart;

                if (cursor.isNull(deviceIndex)) {
                    device = null;
                } else {
                    device = cursor.getString(deviceIndex);
                }

                if (cursor.isNull(expandIndex)) {
                    expand = null;
                } else {
                    expand = cursor.getDouble(expandIndex);
                }

                if (cursor.isNull(expireIndex)) {
                    expire = null;
                } else {
                    expire = cursor.getFloat(expireIndex);
                }

                if (cursor.isNull(fixedIndex)) {
                    fixed = null;
                } else {
                    fixed = cursor.getFloat(fixedIndex);
                }

                if (cursor.isNull(mountedIndex)) {
                    mounted = null;
                } else {
                    mounted = cursor.getFloat(mountedIndex);
                }

                if (cursor.isNull(originalIndex)) {
                    original = null;
                } else {
                    original = cursor.getFloat(originalIndex);
                }

                distances = cursor.getInt(distancesIndex) != 0;

                if (cursor.isNull(addToCartIndex)) {
                    addToCart = null;
                } else {
                    addToCart = cursor.getString(addToCartIndex);
                }

                singleEntry = new CacheEntry(encoding, acceptRanges, category, close, contact, device, expand, expire, fixed, mounted, original, distances, addToCart);
            } else {
                singleEntry = null;
            }
        } finally {
            cursor.close();
            statement.release();
        }

        return singleEntry;
    }

    @Override
    public final int deleteAll(List acceptEncodings) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder sq = StringUtil.newStringBuilder();
        // Built at runtime for the same reason as deleteByIds, but it deletes the matched rows
        // instead of flagging them.
        sq.append("DELETE FROM download WHERE accept_encoding IN (");
        StringUtil.appendPlaceholders(sq, acceptEncodings.size());
        sq.append(")");
        String sqlQueryMethod = sq.toString();

        SupportSQLiteStatement statement = database.compileStatement(sqlQueryMethod);
        // Binding starts at 1 because, unlike deleteByIds, this statement has no leading value
        // before the IN list.
        int queryArgumentIndex = 1;

        // Each element must be a Long or null. A null is bound as NULL and matches no row, so it
        // does not raise the returned count.
        for (Long acceptEncoding : (List<Long>) acceptEncodings) {
            if (acceptEncoding == null) {
                statement.bindNull(queryArgumentIndex);
            } else {
                statement.bindLong(queryArgumentIndex, acceptEncoding);
            }
            queryArgumentIndex++;
        }

        this.database.beginTransaction();

        int result;
        try {
            // Returns how many rows were deleted; duplicate ids in the list match the same row
            // only once.
            result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    // Runs findOne inside a transaction; the key is not used here.
    @Override
    public final CacheRecord findByKeyAndId(String key, long categoryValue) {
        // This method does not call assertNotSuspendingTransaction itself. findOne
        // checks it inside, and its query nests within this transaction.
        this.database.beginTransaction();

        CacheEntry singleEntry;
        try {
            // findOne runs its query while this transaction is open, so its read nests inside this
            // one.
            singleEntry = findOne(categoryValue);
            this.database.setTransactionSuccessful();
        } finally {
            // If findOne throws, success is never marked and the transaction ends uncommitted;
            // since only a read ran, no data is lost.
            this.database.endTransaction();
        }

        return singleEntry;
    }

    // Always reads a single row inside a transaction; the arguments are not used here.
    @Override
    public final List findByTypeAndKey(int type, String key) {
        this.database.beginTransaction();

        List entries;
        try {
            // The returned list holds at most one entry and is empty when the table has no rows.
            entries = findByLimit(1);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return entries;
    }

    // Runs the base class lookup inside a transaction.
    @Override
    public final CacheRecord findByKey(String key, int value) {
        this.database.beginTransaction();

        CacheEntry singleEntry;
        try {
            // The cast throws if the base lookup returns a record that is not a CacheEntry; a null
            // result passes through the cast and is returned as null.
            singleEntry = (CacheEntry) super.findByKey(key, value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return singleEntry;
    }

}
