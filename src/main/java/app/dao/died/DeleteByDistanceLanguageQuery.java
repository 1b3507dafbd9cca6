/*
 * Supplies Room with DELETE FROM died WHERE distances = 1 AND accept_language < ?, which removes
 * rows whose distances flag is set and whose accept_language is below the bound value.
 */
package app.dao.died;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByDistanceLanguageQuery extends SharedSQLiteStatement {
  public DeleteByDistanceLanguageQuery(MitetraConverterDatabase_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    StringBuilder builder = new StringBuilder();
    builder.append("DELETE FROM died WHERE ").append('d');
    builder.append("istances = ");
    // This matches the 1 that the insert and update adapters bind for a true distances.
    builder.append('1');
    builder.append(" AND ");
    builder.append('a');
    builder.append("ccept_");
    builder.append('l');
    builder.append("anguage < ");
    builder.append('?');
    return builder.toString();
  }
}
