/*
 * Stores media item records in one SQLite table behind the ItemRepository interface. A single
 * shared instance from getInstance opens the database through the nested helper and compiles the
 * insert, update and delete statements once. Each write method then rebinds and runs those shared
 * statements. Reads build MediaItem objects from a cursor, mapping item fields to columns:
 * progress to site, source to vid, priority to fmt, title to img_url and date to c_date. Most
 * failures are logged or turned into a sentinel return value rather than thrown.
 */
package app.fileinfo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import app.utils.LogUtils;
import model.ItemRepository;
import model.MediaItem;

import java.util.ArrayList;

public class FileInfoStore implements ItemRepository {
    private static FileInfoStore instance;
    private Context context;
    private SQLiteDatabase db;
    private SQLiteStatement insertStatement;
    /**
     * Compiled once in the constructor and rebound on every call. If the constructor's try fails
     * partway, the rest stay null, and the write methods end in their catch blocks.
     */
    private SQLiteStatement updatePathStatement,updateSizeStatement, updateImgStatement, deleteStatement;

    public FileInfoStore(Context context2) {
        this.context = context2;
        try {
            this.db = new DbHelper(context2).getWritableDatabase();
            // filename is NOT NULL in the schema, so it gets an empty string literal; the other
            // eight columns are bound as parameters 1 to 8 in the listed order.
            this.insertStatement = this.db.compileStatement("INSERT into TB_FILE_INFO\t(id, filename, path, total_size, site, vid, fmt,  img_url, c_date ) values (?, '', ?, ?, ?, ?, ?, ?, ?)");
            this.updateSizeStatement = this.db.compileStatement("UPDATE TB_FILE_INFO SET total_size = ? WHERE id = ?");
            this.updatePathStatement = this.db.compileStatement("UPDATE TB_FILE_INFO SET path = ? WHERE id = ?");
            this.updateImgStatement = this.db.compileStatement("UPDATE TB_FILE_INFO SET img_url = ? WHERE id = ?");
            this.deleteStatement = this.db.compileStatement("DELETE FROM TB_FILE_INFO WHERE id = ?");
            return;
        } catch (Exception e2) {
            LogUtils.logThrowable(e2);
            return;
        }
    }

    /**
     * Creates the instance on the first call and keeps that call's Context; Context arguments to
     * later calls are ignored.
     */
    public static synchronized FileInfoStore getInstance(Context context2) {
        FileInfoStore fileInfoStore;
        synchronized (FileInfoStore.class) {
            if (instance == null) {
                instance = new FileInfoStore(context2);
            }
            fileInfoStore = instance;
        }
        return fileInfoStore;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Schema version 6; a database file written at a lower version triggers onUpgrade when
            // opened.
            super(context, "mitetra.db", null, 6);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS TB_FILE_INFO (id INTEGER PRIMARY KEY, filename TEXT NOT NULL, path TEXT NOT NULL, total_size INTEGER, site INTEGER, vid TEXT, fmt INTEGER, img_url TEXT, c_date DATETIME DEFAULT CURRENT_TIMESTAMP )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Only an upgrade from version 1 changes the table; upgrades from versions 2 through 5
            // leave it as it is.
            if (oldVersion == 1) {
                FileInfoStore.migrate(database);
            }
        }
    }

    // Upgrades a version 1 table: adds the site and img_url columns and fills them from vid
    public static void migrate(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE TB_FILE_INFO ADD COLUMN site INTEGER");
            database.execSQL("ALTER TABLE TB_FILE_INFO ADD COLUMN img_url TEXT");
            // Turning 'mp3' into 'local' first makes those rows fall under the site=0 update
            // below.
            database.execSQL("UPDATE TB_FILE_INFO SET vid='local' where vid  = 'mp3'");
            // A row whose vid is NULL matches neither comparison in SQL, so its site stays NULL.
            database.execSQL("UPDATE TB_FILE_INFO SET site=1 where vid !=  'local'");
            database.execSQL("UPDATE TB_FILE_INFO SET site=0 where vid =  'local'");
            database.execSQL("UPDATE TB_FILE_INFO SET filename=''");
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    @Override
    public long deleteById(long id) {
        try {
            this.deleteStatement.bindLong(1, id);
            // -1 means that binding or running the statement threw.
            return this.deleteStatement.executeInsert();
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int getMaxId() {
        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery("SELECT MAX(id) FROM TB_FILE_INFO", null);
            // 135000 is returned when the table is empty, because MAX gives NULL and getInt reads
            // that as 0. It is also returned when the maximum id is 0 or the query throws.
            // Example: ids 7 and 140000 give 140000, and no rows give 135000.
            int i = 135000;
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                i = cursor.getInt(0);
            }
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
            return i;
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return 135000;
        }
    }

    @Override
    public long insert( final MediaItem mediaItem) {
        try {
            // The item index is the explicit primary key, so inserting an index that already
            // exists throws and the method returns 0.
            this.insertStatement.bindLong(1, (long) mediaItem.index);
            this.insertStatement.bindString(2, mediaItem.getFullPath());
            this.insertStatement.bindLong(3, mediaItem.byteCount);
            this.insertStatement.bindLong(4, (long) mediaItem.progress);
            String source ;
            // A progress of 0 always stores NULL in vid. Otherwise the source string is stored, or
            // NULL if there is none.
            if (mediaItem.progress == 0 || (source = mediaItem.source)== null )
                this.insertStatement.bindNull(5);
            else
                this.insertStatement.bindString(5, source);
            this.insertStatement.bindLong(6, mediaItem.priority);
            if (mediaItem.title != null)
                this.insertStatement.bindString(7, mediaItem.title);
            else
                this.insertStatement.bindNull(7);

            if (mediaItem.date != null)
                this.insertStatement.bindString(8, mediaItem.date);
            else
                this.insertStatement.bindNull(8);

            return this.insertStatement.executeInsert();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            // On success executeInsert returns the new rowid, which equals the bound id; 0 marks
            // failure.
            return (long) 0;
        }
    }

    @Override
    public void loadAll(ArrayList<MediaItem> arrayList,String order) {
        Cursor cursor=null;
        try {
            // order goes straight into ORDER BY; with null, SQLite picks the row order.
            cursor = this.db.query("TB_FILE_INFO", new String[]{"id", "path", "total_size", "site", "vid", "fmt", "img_url", "c_date"}, null, null, null, null, order);
            if (cursor.moveToFirst()) {
                do {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.index = cursor.getInt(0);
                    mediaItem.setPath(cursor.getString(1));
                    mediaItem.byteCount = cursor.getLong(2);
                    mediaItem.progress = cursor.getInt(3);
                    mediaItem.source = cursor.getString(4);
                    // Rows that migrate marked 'local' read back with no source, like rows
                    // inserted with progress 0.
                    if ("local".equals(mediaItem.source)) {
                        mediaItem.source = null;
                    }
                    mediaItem.priority =cursor.getInt(5);
                    mediaItem.title = cursor.getString(6);
                    mediaItem.date = cursor.getString(7);
                    arrayList.add(mediaItem);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw th;
        }
    }

    @Override
    public void updateField(MediaItem item, int field) {
        // Field code 1 rewrites path, 2 rewrites total_size and 4 writes item.title into img_url,
        // each keyed by item.index; any other code, such as 3, does nothing.
        switch (field) {
            case 1:
                try {
                    this.updatePathStatement.bindString(1, item.getFullPath());
                    this.updatePathStatement.bindLong(2, (long) item.index);
                    this.updatePathStatement.execute();
                    return;
                } catch (Exception e) {
                    LogUtils.logThrowable(e);
                    return;
                }
            case 2:
                try {
                    this.updateSizeStatement.bindLong(1, item.byteCount);
                    this.updateSizeStatement.bindLong(2, (long) item.index);
                    this.updateSizeStatement.execute();
                    return;
                } catch (Exception e2) {
                    LogUtils.logThrowable(e2);
                    return;
                }
            case 4:
                try {
                    if (item.title != null)
                        this.updateImgStatement.bindString(1, item.title);
                    else
                        this.updateImgStatement.bindNull(1);
                    this.updateImgStatement.bindLong(2, (long) item.index);
                    this.updateImgStatement.execute();
                    return;
                } catch (Exception e2) {
                    LogUtils.logThrowable(e2);
                    return;
                }
            default:
                return;
        }
    }
}
