/*
 * Writes DiedRecord objects into the died table for Room and skips, without error, any record that
 * conflicts on a UNIQUE or primary-key column. Room compiles the createQuery text once and calls
 * bind for each record, which fills placeholders 1 to 8 in the column order createQuery lists.
 */
package app.dao.died;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.DiedRecord;

import app.state.IntState;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class InsertIgnoreAdapter extends EntityInsertionAdapter {
  public final DiedDao owner;

  public InsertIgnoreAdapter(DiedDao owner, MitetraConverterDatabase_Impl db) {
    super(db);
    this.owner = owner;
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object value) {
    // Any value that is not a DiedRecord throws ClassCastException before anything is bound.
    DiedRecord record = (DiedRecord) value;
    statement.bindLong(1, record.acceptEncoding);
    String str = record.constructed;
    // constructed may be null and is then bound as SQL NULL; addToCart below is handled the same
    // way.
    if (str == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, str);
    }
    statement.bindLong(3, record.decodeData);
    // type-converted columns store the wrapped numeric value
    IntState state = record.blacklist;
    // blacklist and formatter must be non-null, or reading their value throws
    // NullPointerException.
    statement.bindLong(4, state.value);
    statement.bindLong(5, record.acceptLanguage);
    String str2 = record.addToCart;
    if (str2 == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, str2);
    }
    // The boolean is stored as 1 or 0, which DeleteByDistanceLanguageQuery relies on when it
    // matches distances = 1.
    statement.bindLong(7, record.distances ? 1 : 0);
    statement.bindLong(8, record.formatter.value);
  }

  @Override
  public final String createQuery() {
    StringBuilder builder = new StringBuilder();
    builder.append("INSERT OR IGNORE INTO `").append('d');
    builder.append("ied").append('`');
    builder.append(" (`").append('a');
    builder.append("ccept_encoding").append('`');
    builder.append(",`").append('c');
    builder.append("onstructed").append('`');
    builder.append(",`").append('d');
    builder.append("ecode_data").append('`');
    builder.append(",`").append('b');
    builder.append("lacklist").append('`');
    builder.append(",`").append('a');
    builder.append("ccept_language").append('`');
    builder.append(",`").append('a');
    builder.append("dd_to_cart").append('`');
    builder.append(",`").append('d');
    builder.append("istances").append('`');
    builder.append(",`").append('f');
    builder.append("ormatter").append('`');
    // nullif turns a bound accept_encoding of 0 into NULL. If that column is the table's integer
    // primary key, SQLite then assigns a new rowid instead of storing 0.
    builder.append(") VALUES (nullif(");
    builder.append('?');
    builder.append(", ");
    builder.append('0');
    builder.append("),");
    builder.append('?');
    builder.append(',');
    builder.append('?');
    builder.append(',');
    builder.append('?');
    builder.append(',');
    builder.append('?');
    builder.append(',');
    builder.append('?');
    builder.append(',');
    builder.append('?');
    builder.append(',');
    builder.append('?');
    builder.append(')');
    return builder.toString();
  }
}
