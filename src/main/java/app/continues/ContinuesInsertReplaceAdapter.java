/*
 * Room insertion adapter that writes a record as a continues row. A row that conflicts on a
 * constraint is deleted and this one is inserted in its place.
 */
package app.continues;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.PageRecord;
import app.state.IntState;
import delegate.DelegateType;
import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ContinuesInsertReplaceAdapter extends EntityInsertionAdapter<PageRecord> {
  public final ContinueDaoImpl converters;

  public ContinuesInsertReplaceAdapter(ContinueDaoImpl converters, MitetraConverterDatabase_Impl database) {
    super(database);
    this.converters = converters;
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, PageRecord entity) {
    // With nullif in the query, a rowId of 0 reaches accept_encoding as NULL.
    statement.bindLong(1, entity.rowId);
    // A null label, source or note is bound as SQL NULL through bindNull.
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
    // enabled lands in distances as 1 for true and 0 for false.
    final int enabledValue = entity.enabled ? 1 : 0;
    statement.bindLong(7, enabledValue);
    final DelegateType metadata = entity.metadata;
    // Both wrapped values are written as plain ints, so neither metadata nor options may be null.
    statement.bindLong(8, metadata.value);
    final IntState options = entity.options;
    statement.bindLong(9, options.value);
  }

  @Override
  public final String createQuery() {
    // Any edit to this column list must move the bind indexes with it.
    return "INSERT OR REPLACE INTO `continues` (`accept_encoding`,`locale`,`constructed`,`decode_data`,`accept_language`,`add_to_cart`,`distances`,`formatter`,`sizes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }
}
