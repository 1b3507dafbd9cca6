/*
 * Room adapter that inserts a PlaybackEntry and skips it when it conflicts with an existing row.
 * bind fills the thirteen placeholders in the same column order as the INSERT column list.
 */
package app.playback2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;
import entity.PlaybackEntry;

public final class PlaybackInsertIgnoreAdapter extends EntityInsertionAdapter<PlaybackEntry> {
    public PlaybackInsertIgnoreAdapter(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an acceptEncoding of 0 into NULL, so a zero key is stored as NULL;
        // any other value, such as 42, is inserted unchanged. OR IGNORE drops a conflicting row
        // without an error and leaves the existing row as it was.
        return "INSERT OR IGNORE INTO `playback` (`accept_encoding`,`accept_language`,`artwork`,`blocked`,`cmd`,`complete`,`force`,`fps`,`external`,`fakes`,`freq`,`distances`,`add_to_cart`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PlaybackEntry entity) {
        // Index 1 feeds the nullif expression, so the raw acceptEncoding, including 0, is bound
        // here.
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
        // Each nullable field binds NULL when absent, since bindString and unboxing would fail on
        // null.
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
        // fakes and distances become 1 for true and 0 for false, since the row stores them as
        // integers.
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
