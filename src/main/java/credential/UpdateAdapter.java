/*
 * Writes every column of a CredentialEntity over the stored row that has the same accept_encoding.
 * It uses UPDATE OR ABORT, so a constraint conflict fails the statement. bind fills the eight SET
 * placeholders as the insert adapters do, then a ninth for the WHERE clause.
 * CredentialDaoImpl.updateEntry runs it through handle and returns the count of changed rows.
 */
package credential;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.framejson.FrameIntervalJson;
import app.lookup.ProviderLookup;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.List;

import delegate.DelegateType;

import entity.CredentialEntity;

public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter<CredentialEntity> {
    public final CredentialDaoImpl dao;

    public UpdateAdapter(CredentialDaoImpl dao, MitetraConverterDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // accept_encoding appears both in SET and in WHERE. Both take the same entity value, so
        // this statement never changes that column.
        return "UPDATE OR ABORT `credential` SET `accept_encoding` = ?,`constructed` = ?,`decode_data` = ?,`accept_language` = ?,`add_to_cart` = ?,`distances` = ?,`formatter` = ?,`drained` = ? WHERE `accept_encoding` = ?";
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
        // A null formatter throws NullPointerException before the update runs.
        statement.bindLong(7, formatter.value);

        FrameIntervalJson listConverter = dao.listConverter;
        List drained = entity.drained;
        listConverter.getClass();
        String json = FrameIntervalJson.toJson(drained);
        // A null JSON string clears the drained column to NULL.
        if (json == null) statement.bindNull(8); else statement.bindString(8, json);

        // Placeholder 9 selects the row to change. An acceptEncoding with no matching stored row
        // updates nothing.
        statement.bindLong(9, entity.acceptEncoding);
    }
}
