/*
 * Supplies Room with DELETE FROM died WHERE accept_language IN (?). The list holds one
 * placeholder, so only one bound value is matched; binding 3 removes only rows with
 * accept_language 3.
 */
package app.dao.died;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByLanguageInQuery extends SharedSQLiteStatement {
  public DeleteByLanguageInQuery(MitetraConverterDatabase_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    StringBuilder builder = new StringBuilder();
    builder.append("DELETE FROM ").append('d');
    builder.append("ied");
    builder.append(" WHERE accept_language IN (");
    builder.append('?');
    builder.append(')');
    return builder.toString();
  }
}
