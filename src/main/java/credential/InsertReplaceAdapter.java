/*
 * Turns each CredentialEntity into an INSERT OR REPLACE on the credential table. When the entity
 * conflicts on a unique constraint, SQLite deletes the old row and inserts this one. Room compiles
 * createQuery once and calls bind for each entity, filling the eight values in column order. The
 * encoding matches InsertIgnoreAdapter: the boolean as 0 or 1, the formatter as
 * DelegateType.value, and drained as JSON from the DAO's converter.
 */
package credential;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.framejson.FrameIntervalJson;
import app.lookup.ProviderLookup;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.List;

import delegate.DelegateType;

import entity.CredentialEntity;

public final class InsertReplaceAdapter extends EntityInsertionAdapter<CredentialEntity> {
    public final CredentialDaoImpl dao;

    public InsertReplaceAdapter(CredentialDaoImpl dao, MitetraConverterDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // An acceptEncoding of 0 reaches SQLite as NULL through nullif. Other values, such as 7,
        // go in unchanged and can collide with an existing row, which is then replaced.
        return "INSERT OR REPLACE INTO `credential` (`accept_encoding`,`constructed`,`decode_data`,`accept_language`,`add_to_cart`,`distances`,`formatter`,`drained`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, CredentialEntity entity) {
        statement.bindLong(1, entity.acceptEncoding);

        final String constructed = entity.constructed;
        if (constructed == null) statement.bindNull(2); else statement.bindString(2, constructed);

        statement.bindLong(3, entity.decodeData);
        statement.bindLong(4, entity.acceptLanguage);

        final String addToCart = entity.addToCart;
        if (addToCart == null) statement.bindNull(5); else statement.bindString(5, addToCart);

        // true binds 1 and false binds 0.
        statement.bindLong(6, entity.distances ? 1L : 0L);

        ProviderLookup formatConverter = dao.formatConverter;
        DelegateType formatter = entity.formatter;
        formatConverter.getClass();
        // Throws NullPointerException when the entity has no formatter.
        statement.bindLong(7, formatter.value);

        FrameIntervalJson listConverter = dao.listConverter;
        List drained = entity.drained;
        listConverter.getClass();
        String json = FrameIntervalJson.toJson(drained);
        // A null JSON string is stored as SQL NULL, which the DAO later reads back as null.
        if (json == null) statement.bindNull(8); else statement.bindString(8, json);
    }
}
