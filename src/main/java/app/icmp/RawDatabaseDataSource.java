/*
 * Runs SQLite reads and writes for TaskTable-described tables through a shared SQLiteOpenHelper,
 * asking the helper for a readable or writable database on every call rather than holding one.
 * Each table supplies its name and turns a cursor row into an item, so the same methods serve any
 * table that has the id, time_in_millis, task_name or task_id column the chosen method filters on.
 * Filters are placeholder clauses built by buildWhereClause (OR over one column) and
 * buildAndClause (AND over several), with the values bound as selection arguments. Cursors are
 * closed through closeFinally on both the normal and the exception path, and the delete methods
 * log how many rows they removed.
 */
package app.icmp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RawDatabaseDataSource implements DatabaseDataSource {

    /**
     * Supplied by the caller; this class only asks it for database handles and does not close it.
     */
    public final SQLiteOpenHelper databaseHelper;

    public RawDatabaseDataSource(SQLiteOpenHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    @Override
    public final <T> T getById(TaskTable<T> table, long id) {
        // Selects every column (null projection) of the rows whose id equals the bound argument,
        // with no ordering.
        Cursor cursor =
                getReadableDatabase().query(
                        table.getTableName(),
                        null,
                        "id=?",
                        new String[] {String.valueOf(id)},
                        null,
                        null,
                        null);
        // A null cursor yields null; Kotlin's closeFinally does nothing when given null.
        if (cursor == null) {
            kotlin.io.CloseableKt.closeFinally(cursor, null);
            return null;
        }
        Object item;
        try {
            // Only the first row is converted, and an empty result also gives null, so the caller
            // cannot tell a missing row from a null cursor.
            item = cursor.moveToFirst() ? table.fromCursor(cursor) : null;
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            // Rethrows the original failure while closeFinally closes the cursor, attaching any
            // error from close as a suppressed exception.
            try {
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(cursor, th);
            }
        }
        // Normal path: the cursor is closed before the item is returned.
        kotlin.io.CloseableKt.closeFinally(cursor, null);
        return (T) item;
    }

    /**
     * A row whose unique or primary key clashes with an existing row replaces it instead of
     * failing; the row id returned by insertWithOnConflict is not passed back to the caller.
     */
    @Override
    public final void insert(TaskTable table, ContentValues contentValues) {
        // 5 = SQLiteDatabase.CONFLICT_REPLACE
        getWritableDatabase()
                .insertWithOnConflict(table.getTableName(), null, contentValues, 5);
    }

    @Override
    public final long update(TaskTable<?> table, ContentValues contentValues, long id) {
        // Matches by id only; the result is the number of rows changed, widened from int to long,
        // so 0 means no row had that id.
        String[] whereArgs = {String.valueOf(id)};
        return getWritableDatabase()
                .update(table.getTableName(), contentValues, "id=?", whereArgs);
    }

    @Override
    public final int deleteOlderThan(TaskTable<?> table, long timeInMillis) {
        // Removes rows whose time_in_millis is strictly below the cutoff, so with a cutoff of 1000
        // a row at 999 is deleted and a row at exactly 1000 is kept.
        int delete =
                getWritableDatabase()
                        .delete(
                                table.getTableName(),
                                "time_in_millis<?",
                                new String[] {String.valueOf(timeInMillis)});
        Logger.log("RawDatabaseDataSource", kotlin.jvm.internal.Intrinsics.stringPlus("trimmedRowsCount: ", delete));
        return delete;
    }

    @Override
    public final <T> List<T> query(TaskTable<T> table, List<String> columns, List<String> values) {
        ArrayList<T> results = new ArrayList<>();
        // Columns and values pair by position: each column gets one placeholder and the values
        // fill them in order, so both lists should have the same length, e.g. columns [task_name]
        // with values [upload] selects rows where task_name = 'upload'.
        String selection = buildAndClause(columns, values);
        ArrayList<String> argsList = new ArrayList<>();
        argsList.addAll(values);
        // Copies the values into the String[] form that the query API takes.
        String[] selectionArgs = argsList.toArray(new String[argsList.size()]);
        // Rows are ordered by the id column, so results come back in ascending id.
        Cursor cursor =
                getReadableDatabase().query(
                        table.getTableName(), null, selection, selectionArgs,
                        null,
                        null,
                        "id");
        if (cursor == null) {
            kotlin.io.CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                // Walks every row from the first; an empty cursor leaves the result an empty list
                // rather than null.
                if (cursor.moveToFirst()) {
                    do {
                        results.add(table.fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(cursor, th);
                }
            }
            kotlin.io.CloseableKt.closeFinally(cursor, null);
        }
        return results;
    }

    @Override
    public final int deleteAll(TaskTable<?> table) {
        // A null where clause deletes every row of the table; the count is logged and returned.
        int delete =
                getWritableDatabase().delete(table.getTableName(), null, null);
        Logger.log(
                "RawDatabaseDataSource",
                StringBuilderFactory.create("Delete items from ")
                        .append(table.getTableName())
                        .append(" deleted rows: ")
                        .append(delete)
                        .toString());
        return delete;
    }

    @Override
    public final List getTaskNames(TaskTable table) {
        ArrayList names = new ArrayList<>();
        // The collector receives the names list and queryDistinct runs it once per distinct
        // task_name row, after which that same list is returned.
        TaskNameCollector collector = new TaskNameCollector(table, names);
        // Empty column and value lists make buildAndClause return null, so no filter is applied.
        queryDistinct(table, "task_name", kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), collector);
        return names;
    }

    @Override
    public final int deleteByColumnValues(TaskTable<?> table, String column, List<String> values) {
        ArrayList<String> argsList = new ArrayList<>();
        argsList.addAll(values);
        String[] whereArgs = argsList.toArray(new String[argsList.size()]);
        // One OR term per value, so values [a, b] give column=? OR column=? with a and b bound in
        // that order.
        String whereClause = buildWhereClause(column, whereArgs.length);
        int delete =
                getWritableDatabase()
                        .delete(table.getTableName(), whereClause, whereArgs);
        Logger.log("RawDatabaseDataSource", kotlin.jvm.internal.Intrinsics.stringPlus("deletedRowsCount: ", delete));
        return delete;
    }

    @Override
    public final int deleteByIds(TaskTable<?> table, List<Long> ids) {
        int delete;
        // An empty id list returns 0 without touching the database, since buildWhereClause would
        // build an empty clause for a count of zero.
        if (ids.isEmpty()) {
            return 0;
        }
        // Each id becomes its decimal string, e.g. ids [3, 7] turn into arguments ["3", "7"]
        // matched by id=? OR id=?.
        ArrayList<String> idStrings = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(ids, 10));
        Iterator<Long> it = ids.iterator();
        while (it.hasNext()) {
            idStrings.add(String.valueOf(it.next().longValue()));
        }
        ArrayList<String> argsList = new ArrayList<>();
        argsList.addAll(idStrings);
        String[] whereArgs = argsList.toArray(new String[argsList.size()]);
        String whereClause = buildWhereClause("id", whereArgs.length);
        delete =
                getWritableDatabase()
                        .delete(table.getTableName(), whereClause, whereArgs);
        Logger.log("RawDatabaseDataSource", kotlin.jvm.internal.Intrinsics.stringPlus("deletedRowsCount: ", delete));
        return delete;
    }

    @Override
    public final List getTaskIds(TaskTable table, List columns, List values) {
        // Distinct task_id values matching the AND filter of columns and values are handed row by
        // row to a TaskIdCollector that was given this list.
        ArrayList ids = new ArrayList();
        queryDistinct(table, "task_id", columns, values, new TaskIdCollector(table, ids));
        return ids;
    }

    public final SQLiteDatabase getReadableDatabase() {
        // Obtained from the helper on each call; the helper may create or upgrade the database the
        // first time it is asked.
        SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
        return readableDatabase;
    }

    // Builds "column=? OR column=? ..." with one placeholder per value.
    public final String buildWhereClause(String column, int count) {
        // A single value skips the builder and returns column=? directly.
        if (count == 1) {
            String clause = kotlin.jvm.internal.Intrinsics.stringPlus(column, "=?");
            return clause;
        }
        StringBuilder builder = new StringBuilder();
        // Zero or negative counts skip the loop and yield an empty string; for count 3 terms are
        // appended at index 0, 1 and 2, with " OR " after index 0 and 1 only, giving c=? OR c=? OR
        // c=?.
        if (count > 0) {
            int index = 0;
            while (true) {
                int next = index + 1;
                builder.append(kotlin.jvm.internal.Intrinsics.stringPlus(column, "=?"));
                if (index < count - 1) {
                    builder.append(" OR ");
                }
                if (next >= count) {
                    break;
                }
                index = next;
            }
        }
        String clause = builder.toString();
        return clause;
    }

    // Builds "col1 = ? AND col2 = ? ...", or null when there is nothing to filter on.
    public final String buildAndClause(List<String> columns, List<String> values) {
        // Either list being empty means no filter; past this check values is not read, so the
        // number of placeholders follows columns alone.
        if (!(!columns.isEmpty()) || !(!values.isEmpty())) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (Object obj : columns) {
            int next = i + 1;
            // Throws if the index has overflowed past Integer.MAX_VALUE, which would need more
            // columns than an int can count.
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            String column = (String) obj;
            builder.append(kotlin.jvm.internal.Intrinsics.stringPlus(column, " = ?"));
            // " AND " goes between terms and not after the last, so [a, b] gives a = ? AND b = ?.
            if (i < columns.size() - 1) {
                builder.append(" AND ");
            }
            i = next;
        }
        return builder.toString();
    }

    public final List<Long> queryDistinct(
            TaskTable<?> table,
            String column,
            List<String> columns,
            List<String> values,
            kotlin.jvm.functions.Function1<? super Cursor, kotlin.Unit> rowHandler) {
        ArrayList<Long> result = new ArrayList<>();
        // The projection is only the requested column, so DISTINCT drops duplicate values of that
        // one column.
        List projection = kotlin.collections.CollectionsKt.listOf(column);
        ArrayList<String> projectionList = new ArrayList<>();
        projectionList.addAll(projection);
        String[] projectionArray = projectionList.toArray(new String[projectionList.size()]);

        String where = buildAndClause(columns, values);
        ArrayList<String> argsList = new ArrayList<>();
        argsList.addAll(values);
        String[] selectionArgs = argsList.toArray(new String[argsList.size()]);
        // The leading true asks for SELECT DISTINCT; rows are ordered by id and no limit is
        // applied.
        Cursor cursor =
                getReadableDatabase().query(true, table.getTableName(), projectionArray, where, selectionArgs,
                        null,
                        null,
                        "id",
                        null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // The cursor is positioned on the current row when the handler runs; the
                        // handler must read what it needs before returning, because the cursor
                        // then moves on and is closed after the loop.
                        rowHandler.invoke(cursor);
                    } while (cursor.moveToNext());
                }
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(cursor, th);
                }
            }
            kotlin.io.CloseableKt.closeFinally(cursor, null);
        }
        return result;
    }

    public final SQLiteDatabase getWritableDatabase() {
        // A write handle fetched from the helper on each call, like getReadableDatabase.
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        return writableDatabase;
    }
}
