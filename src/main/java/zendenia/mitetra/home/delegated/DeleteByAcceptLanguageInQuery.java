/*
 * Deletes rows whose accept_language matches the list in IN (?); with one placeholder, exactly one
 * bound value is compared, so it acts as an equality test.
 */
package zendenia.mitetra.home.delegated;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAcceptLanguageInQuery extends SharedSQLiteStatement {
   public DeleteByAcceptLanguageInQuery(MitetraConverterDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM delegated WHERE accept_language IN (?)";
   }
}
