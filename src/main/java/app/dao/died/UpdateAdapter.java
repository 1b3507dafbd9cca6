/*
 * Rewrites a whole died row from a DiedRecord for Room. bind fills the eight SET placeholders in
 * column order, then fills the WHERE placeholder with the record's accept_encoding, so the
 * record's own key picks the row to change. A record whose key matches no row changes nothing.
 */
package app.dao.died;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.DiedRecord;

import app.state.IntState;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public final DiedDao owner;

  public UpdateAdapter(DiedDao owner, MitetraConverterDatabase_Impl db) {
    super(db);
    this.owner = owner;
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object value) {
    // Non-DiedRecord values throw ClassCastException.
    DiedRecord record = (DiedRecord) value;
    statement.bindLong(1, record.acceptEncoding);
    String str = record.constructed;
    // Null strings become SQL NULL here and at addToCart.
    if (str == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, str);
    }
    statement.bindLong(3, record.decodeData);
    // type-converted columns store the wrapped numeric value
    IntState state = record.blacklist;
    // A null blacklist or formatter throws NullPointerException when its value is read.
    statement.bindLong(4, state.value);
    statement.bindLong(5, record.acceptLanguage);
    String str2 = record.addToCart;
    if (str2 == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, str2);
    }
    // Booleans are written as 1 or 0.
    statement.bindLong(7, record.distances ? 1 : 0);
    statement.bindLong(8, record.formatter.value);
    // Placeholder 9 is the WHERE key. It holds the same acceptEncoding as placeholder 1, so the
    // key column is set to the value it already has.
    statement.bindLong(9, record.acceptEncoding);
  }

  @Override
  public final String createQuery() {
    StringBuilder builder = new StringBuilder();
    // OR ABORT stops this statement on a constraint conflict, rolls back its own changes and
    // reports the failure as an exception.
    builder.append("UPDATE OR ");
    builder.append('A');
    builder.append("BORT `").append('d');
    builder.append("ied").append('`');
    builder.append(" SET `").append('a');
    builder.append("ccept_encoding").append('`');
    builder.append(" = ").append('?');
    builder.append(",`").append('c');
    builder.append("onstructed").append('`');
    builder.append(" = ").append('?');
    builder.append(",`").append('d');
    builder.append("ecode_data").append('`');
    builder.append(" = ").append('?');
    builder.append(",`").append('b');
    builder.append("lacklist").append('`');
    builder.append(" = ").append('?');
    builder.append(",`").append('a');
    builder.append("ccept_language").append('`');
    builder.append(" = ").append('?');
    builder.append(",`").append('a');
    builder.append("dd_to_cart").append('`');
    builder.append(" = ").append('?');
    builder.append(",`").append('d');
    builder.append("istances").append('`');
    builder.append(" = ").append('?');
    builder.append(",`").append('f');
    builder.append("ormatter").append('`');
    builder.append(" = ").append('?');
    builder.append(" WHERE `").append('a');
    builder.append("ccept_encoding").append('`');
    builder.append(" = ").append('?');
    return builder.toString();
  }
}
