/*
 * Supplies Room with DELETE FROM died WHERE add_to_cart = ?, a shared statement that removes each
 * row whose add_to_cart equals the bound value.
 */
package app.dao.died;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAddToCartQuery extends SharedSQLiteStatement {
  public DeleteByAddToCartQuery(MitetraConverterDatabase_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    StringBuilder builder = new StringBuilder();
    builder.append("DELETE FROM ").append('d');
    builder.append("ied");
    builder.append(" WHERE ");
    builder.append('a');
    builder.append("dd_to_cart");
    // Binding NULL deletes nothing, because = never matches NULL in SQLite.
    builder.append(" = ").append('?');
    return builder.toString();
  }
}
