/*
 * Turns each CredentialEntity into an INSERT OR IGNORE on the credential table. Room compiles the
 * SQL from createQuery, then calls bind for each entity to fill its eight placeholders in column
 * order. A row that breaks a constraint is skipped rather than failing the call. The converters
 * come from the owning DAO, so formatter and drained are encoded in the form the DAO's queries
 * decode.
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

public final class InsertIgnoreAdapter extends EntityInsertionAdapter<CredentialEntity> {
    public final CredentialDaoImpl dao;

    public InsertIgnoreAdapter(CredentialDaoImpl dao, MitetraConverterDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // nullif turns an acceptEncoding of 0 into NULL, while any other value, such as 42, is
        // stored unchanged.
        return "INSERT OR IGNORE INTO `credential` (`accept_encoding`,`constructed`,`decode_data`,`accept_language`,`add_to_cart`,`distances`,`formatter`,`drained`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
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

        // true binds 1 and false binds 0, which are the values the DAO's queries compare against.
        statement.bindLong(6, entity.distances ? 1L : 0L);

        ProviderLookup formatConverter = dao.formatConverter;
        DelegateType formatter = entity.formatter;
        formatConverter.getClass();
        // A null formatter throws NullPointerException here, so every entity needs one.
        statement.bindLong(7, formatter.value);

        FrameIntervalJson listConverter = dao.listConverter;
        List drained = entity.drained;
        listConverter.getClass();
        // The drained list is stored as JSON text. A null result from toJson is bound as SQL NULL.
        String json = FrameIntervalJson.toJson(drained);
        if (json == null) statement.bindNull(8); else statement.bindString(8, json);
    }
}
