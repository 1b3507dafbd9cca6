/*
 * Room adapter that inserts a PlaybackEntry and overwrites any row it conflicts with. bind matches
 * the thirteen placeholders to the columns in the order they are listed.
 */
package app.playback2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;
import entity.PlaybackEntry;

public final class PlaybackInsertReplaceAdapter extends EntityInsertionAdapter<PlaybackEntry> {
    public PlaybackInsertReplaceAdapter(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores a zero acceptEncoding as NULL and passes other values through; 7
        // stays 7. OR REPLACE deletes the rows that conflict and then inserts the new one, so the
        // stored row matches this entity.
        return "INSERT OR REPLACE INTO `playback` (`accept_encoding`,`accept_language`,`artwork`,`blocked`,`cmd`,`complete`,`force`,`fps`,`external`,`fakes`,`freq`,`distances`,`add_to_cart`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PlaybackEntry entity) {
        // The raw acceptEncoding goes to index 1; turning 0 into NULL is left to the SQL.
        statement.bindLong(1, entity.acceptEncoding);
        statement.bindLong(2, entity.acceptLanguage);
        String str = entity.artwork;
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }
        String str2 = entity.blocked;
        if (str2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str2);
        }
        Integer num = entity.cmd;
        // cmd is unboxed only when present; a null cmd binds NULL instead of throwing.
        if (num == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, num.intValue());
        }
        String str3 = entity.complete;
        if (str3 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str3);
        }
        Long l = entity.force;
        if (l == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, l);
        }
        statement.bindLong(8, entity.fps);
        statement.bindLong(9, entity.external);
        // Boolean fields are written as 1 or 0, so queries such as distances = 1 match rows stored
        // as true.
        statement.bindLong(10, (long) (entity.fakes ? 1 : 0));
        String str4 = entity.freq;
        if (str4 == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, str4);
        }
        statement.bindLong(12, (long) (entity.distances ? 1 : 0));
        String str5 = entity.addToCart;
        if (str5 == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, str5);
        }
    }
}
