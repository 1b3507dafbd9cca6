/*
 * Stores queued reports in a local SQLite database with two tables. One is a reports queue whose
 * rows carry a sync_status flag; the other is a master table of SDK version, cause, stack and
 * message used for duplicate checks. open must succeed before any instance query, since it assigns
 * the database handle the other methods use. Reads hand out unsynced rows and flag them synced in
 * the same call, markAllUnSynced returns chosen rows to the queue, and the delete methods prune by
 * row id, SDK version, age and count. A static fair semaphore lets callers group several of these
 * calls into one atomic step.
 */
package com.syteno.android.core.logging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Holds the database of stored/cached reports
 *
 */
class ReportsQueueDB {

    /**
     * Column names shared by the create statement, the inserts, the query projection and the
     * cursor lookups, so a rename must stay consistent across all of them.
     */
    public static final String KEY_ROWID = "_id";
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_SDK_VERSION = "sdk_version";
    public static final String KEY_OS_VERSION = "os_version";
    public static final String KEY_DEVICE_MODEL = "device_model";
    public static final String KEY_DEVICE_MANUFACTURER = "device_manufacturer";
    public static final String KEY_DEVICE_SCREEN_SIZE = "screen_size";
    public static final String KEY_USER_AGENT = "device_ua";
    public static final String KEY_SEC_ID = "sec_id";
    public static final String KEY_LOG = "log";
    public static final String KEY_LOG_TYPE = "log_type";
    public static final String KEY_PLACEMENT_ID = "placement_id";
    public static final String KEY_UTC = "utc";
    public static final String KEY_COMPONENT_NAME = "component_name";
    public static final String KEY_ADVERTISER_ID = "advertiser_id";
    public static final String KEY_PUBLICATIONS_VERSION = "publications_version";
    public static final String KEY_CONFIG_VERSION = "config_version";
    public static final String KEY_SCRIPTS_VERSION = "scripts_version";
    public static final String KEY_SYNC_STATUS = "sync_status";
    /**
     * Static, so every instance and thread shares one lock; aquireSdkLock creates it lazily.
     */
    private static Semaphore dbMutex;
    private static final String MASTER_KEY_ROWID = "_id";
    private static final String MASTER_KEY_SDK_VERSION = "sdk_version";
    private static final String MASTER_KEY_CAUSE = "cause";
    private static final String MASTER_KEY_STACK = "stack";
    private static final String MASTER_KEY_MSG = "msg";
    private static final String MASTER_LOG_TABLE = "master_log_data";
    private static final String DATABASE_NAME = "reports_db";
    private static final String DATABASE_TABLE = "reports_queue";
    private static final int DATABASE_VERSION = 1;
    /**
     * Every text column is not null, which is why addReportItem validates first; the integer
     * columns accept null. sync_status holds 0 for rows not yet handed out and 1 once
     * getAllAndMarkAsSynced has returned them.
     */
    private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE + "( " + KEY_ROWID + " integer primary key autoincrement, " + KEY_APP_VERSION + " text not null, " + KEY_SDK_VERSION + " text not null, " +
            KEY_SEC_ID + " text not null, " + KEY_ADVERTISER_ID + " text not null, " + KEY_PLACEMENT_ID + " text not null, " + KEY_CONFIG_VERSION + " text not null, " + KEY_PUBLICATIONS_VERSION + " integer, " + KEY_SCRIPTS_VERSION + " integer, " + KEY_COMPONENT_NAME + " text not null, " + KEY_UTC + " long, " +
            KEY_OS_VERSION + " int, " + KEY_DEVICE_MODEL + " text not null, " + KEY_DEVICE_MANUFACTURER + " text not null, " + KEY_DEVICE_SCREEN_SIZE + " text not null, " + KEY_USER_AGENT + " text not null, " + KEY_LOG_TYPE + " int , " + KEY_LOG + " text not null, " + KEY_SYNC_STATUS + " int);";
    /**
     * Master table of logged causes, stacks and messages per SDK version
     */
    private static final String DATABASE_MASTER_TABLE_CREATE = "CREATE TABLE " +
            MASTER_LOG_TABLE + "( " +
            MASTER_KEY_ROWID + " integer primary key autoincrement, " +
            MASTER_KEY_SDK_VERSION + " text not null, " +
            MASTER_KEY_CAUSE + " text not null, " +
            MASTER_KEY_STACK + " text not null, " +
            MASTER_KEY_MSG + " text not null" +
            ");";
    private SQLiteDatabase db;
    private Context context;
    private DatabaseHelper dbHelper;

    /**
     * A count of 0 after an oversized row only gives the result lists a smaller starting size;
     * they still grow as rows are added.
     */
    public static int TryGetCount(Cursor cur) {
        try {
            return cur.getCount();
        } catch (SQLiteBlobTooBigException ex) {
            Log.e("MobfoxSDK", "SQL blob too big error (get count)");
            return 0;
        }
    }

    /**
     * Returning false instead of throwing makes getAllAndMarkAsSynced skip its loop and return an
     * empty list, marking nothing.
     */
    public static boolean TryMoveToFirst(Cursor cur) {
        try {
            return cur.moveToFirst();
        } catch (SQLiteBlobTooBigException ex) {
            Log.e("MobfoxSDK", "SQL blob too big error (move to first)");
            return false;
        }
    }

    /**
     * A false result ends the read loop early, so the rows read so far are returned and only they
     * are marked synced.
     */
    public static boolean TryMoveToNext(Cursor cur) {
        try {
            return cur.moveToNext();
        } catch (SQLiteBlobTooBigException ex) {
            Log.e("MobfoxSDK", "SQL blob too big error (move to next)");
            return false;
        }
    }

    /**
     * Acquire the lock- there may be several read/write database operations
     * within one thread, and they must happen atomically. This is a binary
     * fair semaphore; acquiring blocks until it is free.
     *
     * @return True if op acquired, false if interrupted.
     */
    public static boolean aquireSdkLock() {
        Semaphore mutex;
        // The class monitor guards only the creation of the semaphore, so two threads cannot each
        // make their own.
        synchronized (ReportsQueueDB.class) {
            if (dbMutex == null) {
                // Lock is not held
                dbMutex = new Semaphore(1, true);
            }
            mutex = dbMutex;
        }

        // The wait happens outside the monitor. releaseSdkLock is synchronized on the same class,
        // so blocking here while holding the monitor would stop the current holder from releasing.
        try {
            mutex.acquire();
        } catch (InterruptedException ex) {
            // An interrupted wait returns false without taking a permit, so the caller has nothing
            // to release.
            return false;
        }
        return true;
    }

    public synchronized static boolean releaseSdkLock() {
        // Does nothing if no lock was ever created; the result is true in every case.
        if (dbMutex != null) {
            dbMutex.release();
        }
        return true;
    }

    public ReportsQueueDB(Context ctx) {
        this.context = ctx;
    }

    /**
     * This method will insert new master log.
     *
     * @param sdk_version
     * @param cause
     * @param stack
     * @param msg
     * @return Rowid as returned by the insert
     */
    public long addMasterLog(String sdk_version, String cause, String stack, String msg) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(MASTER_KEY_SDK_VERSION, sdk_version);
        initialValues.put(MASTER_KEY_CAUSE, cause);
        initialValues.put(MASTER_KEY_STACK, stack);
        initialValues.put(MASTER_KEY_MSG, msg);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return db.insert(MASTER_LOG_TABLE, null, initialValues);
    }

    /**
     * Create a new item by passed parameters
     *
     * @param reportItem
     * @return Rowid as returned by the query
     */
    public long addReportItem(ReportItem reportItem) {
        // Must run before the values are built, since a null string put into a not null column
        // makes the insert fail.
        reportItem.validate();
        ContentValues initialValues = new ContentValues();

        initialValues.put(KEY_SDK_VERSION, reportItem.sdkVersion);
        initialValues.put(KEY_APP_VERSION, reportItem.appVersion);
        initialValues.put(KEY_OS_VERSION, reportItem.osVersion);
        initialValues.put(KEY_DEVICE_MANUFACTURER, reportItem.deviceManufacturer);
        initialValues.put(KEY_DEVICE_MODEL, reportItem.deviceModel);
        initialValues.put(KEY_DEVICE_SCREEN_SIZE, reportItem.screenSize);
        initialValues.put(KEY_USER_AGENT, reportItem.userAgent);
        initialValues.put(KEY_SEC_ID, reportItem.secId);
        initialValues.put(KEY_ADVERTISER_ID, reportItem.advertiserId);
        initialValues.put(KEY_CONFIG_VERSION, reportItem.configVersion);
        initialValues.put(KEY_SCRIPTS_VERSION, reportItem.scriptsVersion);
        initialValues.put(KEY_PUBLICATIONS_VERSION, reportItem.publicationVersion);
        initialValues.put(KEY_COMPONENT_NAME, reportItem.componentName);
        initialValues.put(KEY_PLACEMENT_ID, reportItem.placementId);
        initialValues.put(KEY_UTC, reportItem.utc);
        initialValues.put(KEY_LOG_TYPE, reportItem.logType);
        initialValues.put(KEY_LOG, reportItem.log);
        // New rows always start unsynced, so the next getAllAndMarkAsSynced picks them up.
        initialValues.put(KEY_SYNC_STATUS, 0);

        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * This method will check it the given sdk version & msg are in the db
     *
     * @param sdk_version
     * @param msg
     * @return True if a matching record exists
     */
    public boolean containsMessage(String sdk_version, String msg) {

        // Values are bound as arguments. String.valueOf turns a null argument into the text
        // "null", which then matches only rows stored with that text. LIMIT 1 keeps the count at 0
        // or 1.
        Cursor cursor = db.rawQuery("SELECT " + MASTER_KEY_ROWID + " FROM " + MASTER_LOG_TABLE + " WHERE " + MASTER_KEY_SDK_VERSION + " = ? and " + MASTER_KEY_MSG + " = ? LIMIT 1",
                new String[]{String.valueOf(sdk_version), String.valueOf(msg)});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * This method will check it the given sdk version & stacktrace are in the db
     *
     * @param sdk_version
     * @param cause
     * @param stack
     * @return True if a matching record exists
     */
    public boolean containsStackTrace(String sdk_version, String cause, String stack) {
        // Same lookup as containsMessage, except that a record must match version, cause and stack
        // together.
        Cursor cursor = db.rawQuery("SELECT " + MASTER_KEY_ROWID + " FROM " + MASTER_LOG_TABLE + " WHERE " + MASTER_KEY_SDK_VERSION + " = ? and " + MASTER_KEY_CAUSE + " = ? and " + MASTER_KEY_STACK + " = ? LIMIT 1",
                new String[]{String.valueOf(sdk_version), String.valueOf(cause), String.valueOf(stack)});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes all given report items
     *
     * @param reportItems
     */
    public void deleteAllReportItems(List<ReportItem> reportItems) {
        StringBuilder sqlQuery = new StringBuilder();
        // Row ids are numbers and are written straight into the IN list, each followed by a comma.
        sqlQuery.append("DELETE FROM ").append(DATABASE_TABLE).append(" WHERE ").append(KEY_ROWID).append(" IN (");
        for (ReportItem item : reportItems) {
            sqlQuery.append(item.rowId).append(",");
        }
        // Overwrites the last comma with the closing parenthesis, e.g. items 3 and 7 give IN
        // (3,7). With an empty list the opening parenthesis itself is the last character and gets
        // replaced.
        sqlQuery.setCharAt(sqlQuery.length() - 1, ')');
        db.execSQL(sqlQuery.toString());
    }

    public void deleteMasterTableRecordForExpiration(String version) {
        String sqlQuery = "DELETE FROM " +
                MASTER_LOG_TABLE +
                " WHERE " +
                MASTER_KEY_SDK_VERSION +
                " != ?"
                ;
        // Removes master records whose SDK version differs from the given one, leaving only that
        // version's records for the contains checks.
        db.execSQL(sqlQuery, new Object[]{String.valueOf(version)});
    }

    /**
     * This method will delete records that were not written on the given SDK version, that are
     * older than the given number of days, or that are not among the given number of latest records.
     *
     * @param sdk_version
     * @param days
     * @param record
     */
    public void deleteRecordsBasedOnExpiration(String sdk_version, int days, int record) {


        long time = System.currentTimeMillis();
        // The cutoff is in epoch milliseconds, so utc is compared as milliseconds too; e.g. days 7
        // gives now minus 604800000.
        long currentTimeStamp = time - TimeUnit.DAYS.toMillis(days);

        // A row is deleted if any one condition holds: another SDK version, utc before the cutoff,
        // or not among the newest record rows by row id. E.g. record 100 keeps at most the 100
        // highest row ids that also pass the other two tests; record 0 empties the table. The
        // cutoff and record are numbers concatenated into the SQL; only the version is bound.
        String sqlQuery = "DELETE FROM " +
                DATABASE_TABLE +
                " WHERE " +
                KEY_SDK_VERSION +
                " != ? OR " +
                KEY_UTC +
                " < " +
                currentTimeStamp +
                " OR " +
                KEY_ROWID +
                " NOT IN (SELECT " +
                KEY_ROWID +
                " FROM " +
                DATABASE_TABLE +
                " ORDER BY " +
                KEY_ROWID +
                " DESC LIMIT " +
                record +
                ")";
        db.execSQL(sqlQuery, new Object[]{String.valueOf(sdk_version)});
    }

    /**
     * Get all unsynced items and mark them as synced
     *
     * @return A collection of the unsynced report items in db
     */
    public List<ReportItem> getAllAndMarkAsSynced() {
        // Selects only rows whose sync_status is 0.
        Cursor cursor = db.query(DATABASE_TABLE, new String[]{KEY_ROWID, KEY_SDK_VERSION, KEY_APP_VERSION, KEY_ADVERTISER_ID,
                KEY_OS_VERSION, KEY_DEVICE_MANUFACTURER, KEY_DEVICE_MODEL,
                KEY_DEVICE_SCREEN_SIZE, KEY_USER_AGENT, KEY_SEC_ID, KEY_CONFIG_VERSION, KEY_SCRIPTS_VERSION,
                KEY_PUBLICATIONS_VERSION, KEY_COMPONENT_NAME, KEY_PLACEMENT_ID, KEY_UTC, KEY_LOG_TYPE, KEY_LOG
        }, KEY_SYNC_STATUS + " = 0", null, null, null, null);

        // Both lists are sized from the row count; the ids list mirrors retList entry for entry.
        List<ReportItem> retList = new ArrayList<ReportItem>(TryGetCount(cursor));

        // Get Row Ids to map
        List<Integer> rowIds = new ArrayList<Integer>(TryGetCount(cursor));

        // Uses do-while because moveToFirst has already placed the cursor on the first row.
        if (TryMoveToFirst(cursor)) {
            do {
                ReportItem reportItem = new ReportItem();
                reportItem.sdkVersion = cursor.getString(cursor.getColumnIndex(KEY_SDK_VERSION));
                reportItem.appVersion = cursor.getString(cursor.getColumnIndex(KEY_APP_VERSION));
                reportItem.osVersion = cursor.getInt(cursor.getColumnIndex(KEY_OS_VERSION));
                reportItem.advertiserId = cursor.getString(cursor.getColumnIndex(KEY_ADVERTISER_ID));
                reportItem.deviceManufacturer = cursor.getString(cursor.getColumnIndex(KEY_DEVICE_MANUFACTURER));
                reportItem.deviceModel = cursor.getString(cursor.getColumnIndex(KEY_DEVICE_MODEL));
                reportItem.screenSize = cursor.getString(cursor.getColumnIndex(KEY_DEVICE_SCREEN_SIZE));
                reportItem.userAgent = cursor.getString(cursor.getColumnIndex(KEY_USER_AGENT));
                reportItem.secId = cursor.getString(cursor.getColumnIndex(KEY_SEC_ID));
                reportItem.configVersion = cursor.getString(cursor.getColumnIndex(KEY_CONFIG_VERSION));
                reportItem.scriptsVersion = cursor.getInt(cursor.getColumnIndex(KEY_SCRIPTS_VERSION));
                reportItem.publicationVersion = cursor.getInt(cursor.getColumnIndex(KEY_PUBLICATIONS_VERSION));
                reportItem.componentName = cursor.getString(cursor.getColumnIndex(KEY_COMPONENT_NAME));
                reportItem.placementId = cursor.getString(cursor.getColumnIndex(KEY_PLACEMENT_ID));
                reportItem.utc = cursor.getLong(cursor.getColumnIndex(KEY_UTC));
                reportItem.logType = cursor.getInt(cursor.getColumnIndex(KEY_LOG_TYPE));
                reportItem.log = cursor.getString(cursor.getColumnIndex(KEY_LOG));
                // The row id is kept on the item so that deleteAllReportItems and markAllUnSynced
                // can later target exactly this row.
                reportItem.rowId = cursor.getInt(cursor.getColumnIndex(KEY_ROWID));
                retList.add(reportItem);
                rowIds.add(cursor.getInt(cursor.getColumnIndex(KEY_ROWID)));

            } while (TryMoveToNext(cursor));
        }

        // Closed before the UPDATE; the returned items already hold their values.
        cursor.close();
        // Update sync status to 1.
        if (!rowIds.isEmpty()) {
            // Only reached with at least one id, so the IN list below always has an entry before
            // its last comma is replaced.
            StringBuilder sqlQuery = new StringBuilder();
            sqlQuery.append("UPDATE ").append(DATABASE_TABLE).append(" SET ").append(KEY_SYNC_STATUS).append(" = 1 WHERE ").append(KEY_ROWID).append(" IN (");
            for (int i : rowIds) {
                sqlQuery.append(i).append(",");
            }
            sqlQuery.setCharAt(sqlQuery.length() - 1, ')');
            // Rows are flagged synced as soon as they are read, so a second call before any unsync
            // returns none of them.
            db.execSQL(sqlQuery.toString());
        }

        return retList;
    }

    /**
     * Returns every row, synced or not, to the unsynced state.
     */
    public void markAllAsUnSynced() {
        db.execSQL("UPDATE " + DATABASE_TABLE + " SET " + KEY_SYNC_STATUS + " = 0");
    }

    /**
     * Puts only the given rows back in the queue. The IN list is built as in deleteAllReportItems
     * and likewise relies on at least one item.
     */
    public void markAllUnSynced(List<ReportItem> reportItems) {
        StringBuilder sqlQuery = new StringBuilder();
        sqlQuery.append("UPDATE ").append(DATABASE_TABLE).append(" SET ").append(KEY_SYNC_STATUS).append(" = 0 WHERE ").append(KEY_ROWID).append(" IN (");
        for (ReportItem item : reportItems) {
            sqlQuery.append(item.rowId).append(",");
        }
        sqlQuery.setCharAt(sqlQuery.length() - 1, ')');
        db.execSQL(sqlQuery.toString());
    }

    /**
     * Returns null rather than this when constructed without a context, so the result has to be
     * checked before use.
     */
    public ReportsQueueDB open() throws Exception {
        if (context == null) {
            return null;
        }
        try {
            // A new helper is made on each call; getWritableDatabase runs onCreate or onUpgrade
            // first when the file is new or out of date.
            dbHelper = new DatabaseHelper(context);
            // Get writable database; failure is reported as an exception.
            db = dbHelper.getWritableDatabase();
        } catch (SQLException ex) {
            if (ex.getMessage() != null) {
                Log.v("ReportsQueueDB.Open", ex.getMessage());
            }
            // The SQLException is logged and rethrown as a plain Exception, so callers see only
            // the generic failure.
            throw new Exception("Unable to open reports DB");
        }
        return this;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // SQLiteOpenHelper compares DATABASE_VERSION with the stored version to decide whether
            // onUpgrade runs.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables are created together, the reports table first.
            db.execSQL(DATABASE_CREATE);
            db.execSQL(DATABASE_MASTER_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops both tables and rebuilds them, discarding every queued
            // report and master record.
            if (oldVersion != newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
                db.execSQL("DROP TABLE IF EXISTS " + MASTER_LOG_TABLE);
            }
            onCreate(db);
        }
    }

}
