/*
 * Room deletion adapter that removes one output row per entity by its accept_encoding key. bind
 * copies the entity's acceptEncoding into the single placeholder, and the base class runs the
 * statement for each entity.
 */
package app.output.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import entities.OutputEntity;

public final class OutputDeleteByEncodingAdapter extends EntityDeletionOrUpdateAdapter {
    public OutputDeleteByEncodingAdapter(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Any object that is not an OutputEntity fails this cast.
        supportSQLiteStatement.bindLong(1, ((OutputEntity) obj).acceptEncoding);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `output` WHERE `accept_encoding` = ?";
    }
}
