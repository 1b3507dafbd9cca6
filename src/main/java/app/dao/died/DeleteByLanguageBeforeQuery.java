/*
 * Supplies Room with DELETE FROM died WHERE accept_language < ?, a strict comparison. For example,
 * binding 10 removes rows with 9 or less and keeps rows with 10.
 */
package app.dao.died;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByLanguageBeforeQuery extends SharedSQLiteStatement {
  public DeleteByLanguageBeforeQuery(MitetraConverterDatabase_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    StringBuilder builder = new StringBuilder();
    builder.append("DELETE FROM ").append('d');
    builder.append("ied");
    builder.append(" WHERE ");
    builder.append('a');
    builder.append("ccept_");
    builder.append('l');
    builder.append("anguage < ");
    builder.append('?');
    return builder.toString();
  }
}
