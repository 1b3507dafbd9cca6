/*
 * Room adapter that overwrites every column of the continues row keyed by a record's rowId. It
 * binds ten parameters: nine SET values, then the key for WHERE.
 */
package app.continues;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.PageRecord;
import app.state.IntState;
import delegate.DelegateType;
import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ContinuesUpdateAdapter extends EntityDeletionOrUpdateAdapter<PageRecord> {
  public final ContinueDaoImpl converters;

  public ContinuesUpdateAdapter(ContinueDaoImpl converters, MitetraConverterDatabase_Impl database) {
    super(database);
    this.converters = converters;
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, PageRecord entity) {
    // No nullif here, so a rowId of 0 is written as 0 and also looked up as 0.
    statement.bindLong(1, entity.rowId);
    // Null strings go through bindNull, as in the insert adapters.
    if (entity.label == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.label);
    }
    if (entity.source == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.source);
    }
    statement.bindLong(4, entity.sizeBytes);
    statement.bindLong(5, entity.lengthMs);
    if (entity.note == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.note);
    }
    // Same 1/0 encoding for distances as on insert.
    final int enabledValue = entity.enabled ? 1 : 0;
    statement.bindLong(7, enabledValue);
    final DelegateType metadata = entity.metadata;
    // metadata and options are stored by their int value; a null either one throws.
    statement.bindLong(8, metadata.value);
    final IntState options = entity.options;
    statement.bindLong(9, options.value);
    // The WHERE key is the same rowId, so the row is found by its own key and the key stays the
    // same.
    statement.bindLong(10, entity.rowId);
  }

  @Override
  public final String createQuery() {
    // OR ABORT stops this statement with an error on a constraint violation and undoes its
    // changes.
    return "UPDATE OR ABORT `continues` SET `accept_encoding` = ?,`locale` = ?,`constructed` = ?,`decode_data` = ?,`accept_language` = ?,`add_to_cart` = ?,`distances` = ?,`formatter` = ?,`sizes` = ? WHERE `accept_encoding` = ?";
  }
}
