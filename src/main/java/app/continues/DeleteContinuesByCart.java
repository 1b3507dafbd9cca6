/*
 * Deletes every continues row whose add_to_cart equals the bound value; binding NULL matches
 * nothing, since = NULL is never true.
 */
package app.continues;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteContinuesByCart extends SharedSQLiteStatement {
  public DeleteContinuesByCart(MitetraConverterDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM continues WHERE add_to_cart = ?";
  }
}
