/*
 * Shared statement that deletes every delegated row whose add_to_cart equals parameter 1; rows
 * with a NULL add_to_cart never match.
 */
package zendenia.mitetra.home.delegated;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAddToCartQuery extends SharedSQLiteStatement {
   public DeleteByAddToCartQuery(MitetraConverterDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM delegated WHERE add_to_cart = ?";
   }
}
