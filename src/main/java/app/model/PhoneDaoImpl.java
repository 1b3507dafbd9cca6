/*
 * Implements BaseDao over the phone table through Room, turning each row into a DownloadItem and
 * each DownloadItem back into fifteen bound columns. Reads build a pooled RoomSQLiteQuery, run it
 * on the shared database, map columns by name, and then close the cursor and release the query in
 * finally. Writes wrap a shared statement or an entity adapter in a transaction. That transaction
 * commits only when setTransactionSuccessful runs before endTransaction. Several find methods run
 * findOne or findByLimit inside their own transaction. The column-to-field mapping appears in
 * findOne, findByLimit and findById, and it must match the adapters' column order.
 */
package app.model;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.base.BaseDao;
import app.download.model.DownloadItem;
import app.phone.util.IdListParser;

import cache.CacheRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

public final class PhoneDaoImpl extends BaseDao {
    /**
     * Every method uses this database for queries, statement compilation and transaction begin and
     * end. The adapters and shared statements are bound to the same instance.
     */
    public final RoomDatabase database;
    /**
     * INSERT OR IGNORE adapter used by insert and insertAll.
     */
    public final PhoneInsertAdapter insertAdapter;
    /**
     * INSERT OR REPLACE adapter used by update.
     */
    public final PhoneInsertOrReplaceAdapter insertOrReplaceAdapter;
    /**
     * Shared statement reused by deleteById; each use must pair acquire with release.
     */
    public final DeleteByLanguageBelowQuery deleteByLanguageBelowQuery;
    public final IdListParser idListParser = new IdListParser();
    /**
     * UPDATE OR ABORT adapter used by updateEntry.
     */
    public final PhoneUpdateAdapter updateAdapter;

    /**
     * Every adapter and statement is created against the same database, so they run on the
     * database whose transactions this DAO begins and ends.
     */
    public PhoneDaoImpl(MitetraConverterDatabase_Impl db) {
        this.database = db;
        this.insertAdapter = new PhoneInsertAdapter(db);
        this.insertOrReplaceAdapter = new PhoneInsertOrReplaceAdapter(db);
        new PhoneDeletionAdapter(db);
        this.updateAdapter = new PhoneUpdateAdapter(db);
        new DeleteByEncodingQuery(db);
        new DeleteByAddToCartQuery(db);
        this.deleteByLanguageBelowQuery = new DeleteByLanguageBelowQuery(db);
        new DeleteByLanguageInQuery(db);
        new DeleteAllQuery(db);
    }

    /**
     * Returns the row whose accept_language is closest to language, or null when the table is
     * empty; the whole row is mapped to a DownloadItem.
     */
    @Override // app.base.BaseDao
    public final DownloadItem findOne(long language) {
        // Example: rows with accept_language 10, 25 and 40 and a language of 30 give distances of
        // 20, 5 and 10, so the 25 row is returned. The query does not fix which of two equally
        // distant rows wins.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM phone ORDER BY ABS(accept_language - ?) ASC LIMIT 1", 1);
        query.bindLong(1, language);
        // Room's guard that throws if this blocking call runs inside a suspending transaction's
        // context.
        this.database.assertNotSuspendingTransaction();
        // false tells Room not to copy the cursor into memory, and null passes no cancellation
        // signal, so the live cursor must be closed in finally.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are looked up by name, so a missing column throws instead of reading the
            // wrong field. The same fifteen-name mapping is repeated in findByLimit and findById.
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loading");
            int artistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clipboard");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pref_kbps");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pref_fix_ignore_doze");
            int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "browse");
            int thumbnailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "buffering");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track");
            int qualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloading");
            int formatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lhd_stream");
            int audioOnlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like_gecko_chrome");
            int hasSubtitlesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loaded");
            int sizeBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int checksumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
            DownloadItem downloadItem = null;
            // moveToFirst is false on an empty result, which leaves downloadItem null.
            if (cursor.moveToFirst()) {
                long time = cursor.getLong(timeIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String artist = cursor.isNull(artistIndex) ? null : cursor.getString(artistIndex);
                String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String mimeType = cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex);
                String thumbnailUrl = cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex);
                String duration = cursor.isNull(durationIndex) ? null : cursor.getString(durationIndex);
                int quality = cursor.getInt(qualityIndex);
                String format = cursor.isNull(formatIndex) ? null : cursor.getString(formatIndex);
                // Integer flags become booleans: any nonzero value is true and 0 is false.
                boolean audioOnly = cursor.getInt(audioOnlyIndex) != 0;
                boolean hasSubtitles = cursor.getInt(hasSubtitlesIndex) != 0;
                long sizeBytes = cursor.getLong(sizeBytesIndex);
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                String checksum = cursor.isNull(checksumIndex) ? null : cursor.getString(checksumIndex);
                downloadItem = new DownloadItem(time, title, artist, fileName, url, mimeType, thumbnailUrl, duration, quality, format, audioOnly, hasSubtitles, sizeBytes, path, checksum);
            }
            return downloadItem;
        } finally {
            // The cursor is closed and the query is released back to Room's pool even when mapping
            // throws; the query must not be used after release.
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes every row whose accept_language is strictly less than language and returns how many
     * rows went. Example: rows 5, 10 and 20 with a language of 10 remove only the 5 row and return
     * 1.
     */
    @Override // app.base.BaseDao
    public final int deleteById(long language) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared statement and release returns it in finally, so the next
        // call can reuse it.
        SupportSQLiteStatement statement = this.deleteByLanguageBelowQuery.acquire();
        statement.bindLong(1, language);
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        this.database.beginTransaction();
        try {
            int rowCount = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rowCount;
        } finally {
            this.database.endTransaction();
            this.deleteByLanguageBelowQuery.release(statement);
        }
    }

    /**
     * Returns up to limit rows as DownloadItems, in whatever order SQLite yields them, since the
     * query has no ORDER BY. A limit of 0 gives an empty list, and a negative limit means no upper
     * bound in SQLite.
     */
    @Override // app.base.BaseDao
    public final List findByLimit(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM phone LIMIT ?", 1);
        query.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loading");
            int artistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clipboard");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pref_kbps");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pref_fix_ignore_doze");
            int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "browse");
            int thumbnailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "buffering");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track");
            int qualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloading");
            int formatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lhd_stream");
            int audioOnlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like_gecko_chrome");
            int hasSubtitlesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loaded");
            int sizeBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int checksumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
            // The list is sized from getCount so it does not grow while it fills.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once.
            while (cursor.moveToNext()) {
                long time = cursor.getLong(timeIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String artist = cursor.isNull(artistIndex) ? null : cursor.getString(artistIndex);
                String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String mimeType = cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex);
                String thumbnailUrl = cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex);
                String duration = cursor.isNull(durationIndex) ? null : cursor.getString(durationIndex);
                int quality = cursor.getInt(qualityIndex);
                String format = cursor.isNull(formatIndex) ? null : cursor.getString(formatIndex);
                boolean audioOnly = cursor.getInt(audioOnlyIndex) != 0;
                arrayList.add(new DownloadItem(time, title, artist, fileName, url, mimeType, thumbnailUrl, duration, quality, format, audioOnly, cursor.getInt(hasSubtitlesIndex) != 0, cursor.getLong(sizeBytesIndex), cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex), cursor.isNull(checksumIndex) ? null : cursor.getString(checksumIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.base.BaseDao
    public final int count(long time) {
        return 0;
    }

    @Override // app.base.BaseDao
    public final int deleteByIds(ArrayList list) {
        return 0;
    }

    /**
     * Inserts all items in one transaction and returns their row ids in list order. An item that
     * INSERT OR IGNORE skips gets -1, and an exception rolls back every insert in the batch.
     */
    @Override // app.base.BaseDao
    public final List insertAll(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List ids = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes rows whose accept_encoding equals any value in ids and returns how many were
     * removed. The statement text grows with the list, so it is compiled per call rather than
     * shared.
     */
    @Override // app.base.BaseDao
    public final int deleteAll(List ids) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM phone WHERE accept_encoding IN (");
        // Example: ids [3, null, 7] build IN (?,?,?) and bind 3, NULL and 7; NULL matches no row,
        // so at most the 3 and 7 rows go. An empty list yields IN (), which SQLite accepts and
        // which deletes nothing.
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        Iterator it = ids.iterator();
        int i = 1;
        while (it.hasNext()) {
            // Each element must be a Long or null; anything else fails this cast before the
            // transaction starts.
            Long id = (Long) it.next();
            if (id == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, id.longValue());
            }
            i++;
        }
        // Binding is done before beginTransaction, so only the delete itself runs inside the
        // transaction.
        this.database.beginTransaction();
        try {
            int rowCount = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rowCount;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row whose accept_encoding equals id, mapped as in findOne, or null if none
     * exists; IN with one placeholder acts as equality.
     */
    @Override // app.base.BaseDao
    public final CacheRecord findById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM phone WHERE accept_encoding IN (?)", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_encoding");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loading");
            int artistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clipboard");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pref_kbps");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pref_fix_ignore_doze");
            int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "browse");
            int thumbnailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "buffering");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track");
            int qualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloading");
            int formatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lhd_stream");
            int audioOnlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like_gecko_chrome");
            int hasSubtitlesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loaded");
            int sizeBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_language");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_to_cart");
            int checksumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
            DownloadItem downloadItem = null;
            if (cursor.moveToFirst()) {
                long time = cursor.getLong(timeIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String artist = cursor.isNull(artistIndex) ? null : cursor.getString(artistIndex);
                String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String mimeType = cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex);
                String thumbnailUrl = cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex);
                String duration = cursor.isNull(durationIndex) ? null : cursor.getString(durationIndex);
                int quality = cursor.getInt(qualityIndex);
                String format = cursor.isNull(formatIndex) ? null : cursor.getString(formatIndex);
                boolean audioOnly = cursor.getInt(audioOnlyIndex) != 0;
                boolean hasSubtitles = cursor.getInt(hasSubtitlesIndex) != 0;
                long sizeBytes = cursor.getLong(sizeBytesIndex);
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                String checksum = cursor.isNull(checksumIndex) ? null : cursor.getString(checksumIndex);
                downloadItem = new DownloadItem(time, title, artist, fileName, url, mimeType, thumbnailUrl, duration, quality, format, audioOnly, hasSubtitles, sizeBytes, path, checksum);
            }
            return downloadItem;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * key is not read. The result is findOne(language) run inside its own transaction, which
     * endTransaction closes in finally even if the read throws.
     */
    @Override // app.base.BaseDao
    public final CacheRecord findByKeyAndId(String key, long language) {
        this.database.beginTransaction();
        try {
            DownloadItem item = findOne(language);
            this.database.setTransactionSuccessful();
            return item;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts one item and returns its new row id, or -1 when INSERT OR IGNORE skips it. A
     * CacheRecord that is not a DownloadItem fails the cast with a ClassCastException.
     */
    @Override // app.base.BaseDao
    public final long insert(CacheRecord cacheRecord) {
        DownloadItem downloadItem = (DownloadItem) cacheRecord;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(downloadItem);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Neither type nor key is read; the method returns findByLimit(1), a list of at most one row,
     * inside a transaction.
     */
    @Override // app.base.BaseDao
    public final List findByTypeAndKey(int type, String key) {
        this.database.beginTransaction();
        try {
            List limited = findByLimit(1);
            this.database.setTransactionSuccessful();
            return limited;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns findByLimit(limit) inside a transaction, so the rows follow that method's unordered
     * selection.
     */
    @Override // app.base.BaseDao
    public final List findRecent(int limit) {
        this.database.beginTransaction();
        try {
            List limited = findByLimit(limit);
            this.database.setTransactionSuccessful();
            return limited;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs BaseDao's findByKey inside a transaction and casts its result to DownloadItem. A null
     * result passes the cast, and a different record type throws.
     */
    @Override // app.base.BaseDao
    public final CacheRecord findByKey(String key, int index) {
        this.database.beginTransaction();
        try {
            DownloadItem downloadItem = (DownloadItem) super.findByKey(key, index);
            this.database.setTransactionSuccessful();
            return downloadItem;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes the item with INSERT OR REPLACE and returns the row id. Any row the new one conflicts
     * with is deleted and the new one inserted, whereas insert would skip it.
     */
    @Override // app.base.BaseDao
    public final long update(CacheRecord cacheRecord) {
        DownloadItem downloadItem = (DownloadItem) cacheRecord;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertOrReplaceAdapter.insertAndReturnId(downloadItem);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the row whose accept_encoding equals the item's time and returns the number of rows
     * changed, which is 0 when no such row exists. A constraint violation aborts the update and
     * the transaction rolls back.
     */
    @Override // app.base.BaseDao
    public final int updateEntry(CacheRecord cacheEntry) {
        DownloadItem downloadItem = (DownloadItem) cacheEntry;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int count = this.updateAdapter.handle(downloadItem);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }
}
