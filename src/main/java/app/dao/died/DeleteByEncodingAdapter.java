/*
 * Deletes died rows chosen by entity. Room compiles DELETE FROM `died` WHERE `accept_encoding` = ?
 * and, for each DiedRecord passed, bind puts that record's acceptEncoding into the placeholder.
 */
package app.dao.died;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.DiedRecord;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByEncodingAdapter extends EntityDeletionOrUpdateAdapter {
  public DeleteByEncodingAdapter(MitetraConverterDatabase_Impl __db) {
    super(__db);
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object entity) {
    // The entity must be a DiedRecord; any other type throws ClassCastException.
    statement.bindLong(1, ((DiedRecord) entity).acceptEncoding);
  }

  @Override
  public final String createQuery() {
    StringBuilder builder = new StringBuilder();
    builder.append("DELETE FROM `").append('d');
    builder.append("ied").append('`');
    builder.append(" WHERE `").append('a');
    builder.append("ccept_encoding").append('`');
    builder.append(" = ").append('?');
    return builder.toString();
  }
}
