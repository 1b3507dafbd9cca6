/*
 * Supplies Room with the reusable statement DELETE FROM died, which takes no arguments and removes
 * every row of the table.
 */
package app.dao.died;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteAllQuery extends SharedSQLiteStatement {
  public DeleteAllQuery(MitetraConverterDatabase_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    StringBuilder builder = new StringBuilder();
    builder.append("DELETE FROM ").append('d');
    builder.append("ied");
    return builder.toString();
  }
}
