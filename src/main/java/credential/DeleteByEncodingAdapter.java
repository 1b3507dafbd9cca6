/*
 * Deletes one credential row chosen by an entity's accept_encoding. createQuery gives SQL with a
 * single placeholder, and bind fills it from the entity. Only acceptEncoding is read, so the
 * entity's other fields have no effect on which row is removed.
 */
package credential;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import entity.CredentialEntity;

public final class DeleteByEncodingAdapter extends EntityDeletionOrUpdateAdapter<CredentialEntity> {

    public DeleteByEncodingAdapter(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `credential` WHERE `accept_encoding` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, CredentialEntity entity) {
        statement.bindLong(1, entity.acceptEncoding);
    }
}
