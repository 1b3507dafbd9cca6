/*
 * Room adapter that rewrites a playback row from a PlaybackEntry, locating the row by
 * accept_encoding. bind fills the thirteen SET placeholders in column order, then binds the key
 * again for the WHERE clause.
 */
package app.playback2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;
import entity.PlaybackEntry;

public final class PlaybackEntityUpdater extends EntityDeletionOrUpdateAdapter<PlaybackEntry> {
    public PlaybackEntityUpdater(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and undo its changes.
        // accept_encoding appears in both SET and WHERE, so the key is rewritten to the same
        // value.
        return "UPDATE OR ABORT `playback` SET `accept_encoding` = ?,`accept_language` = ?,`artwork` = ?,`blocked` = ?,`cmd` = ?,`complete` = ?,`force` = ?,`fps` = ?,`external` = ?,`fakes` = ?,`freq` = ?,`distances` = ?,`add_to_cart` = ? WHERE `accept_encoding` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PlaybackEntry entity) {
        // Indexes 1 to 13 must follow the SET column order; moving any line puts a value into the
        // wrong column.
        statement.bindLong(1, entity.acceptEncoding);
        statement.bindLong(2, entity.acceptLanguage);
        String str = entity.artwork;
        // Nullable reference fields bind SQL NULL explicitly, because bindString cannot take a
        // null value.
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
        // cmd is unboxed only after the null check, so a null Integer never throws here.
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
        // Booleans are stored as 1 or 0; a true distances value binds 1, which the distances = 1
        // delete query matches.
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
        // key for the WHERE clause
        statement.bindLong(14, entity.acceptEncoding);
    }
}
