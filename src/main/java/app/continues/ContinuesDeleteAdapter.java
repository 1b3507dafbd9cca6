/*
 * Room adapter that deletes the continues row whose accept_encoding matches a record's rowId; only
 * rowId is bound, so no other field affects which row goes.
 */
package app.continues;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.PageRecord;
import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ContinuesDeleteAdapter extends EntityDeletionOrUpdateAdapter<PageRecord> {
  public ContinuesDeleteAdapter(MitetraConverterDatabase_Impl database) {
    super(database);
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, PageRecord entity) {
    statement.bindLong(1, entity.rowId);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `continues` WHERE `accept_encoding` = ?";
  }
}
