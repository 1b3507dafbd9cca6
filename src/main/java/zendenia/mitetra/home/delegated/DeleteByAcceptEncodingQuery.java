/*
 * Shared Room statement that deletes the delegated row whose accept_encoding equals parameter 1;
 * the caller must bind that value before it executes.
 */
package zendenia.mitetra.home.delegated;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAcceptEncodingQuery extends SharedSQLiteStatement {
   public DeleteByAcceptEncodingQuery(MitetraConverterDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM delegated WHERE accept_encoding = ?";
   }
}
