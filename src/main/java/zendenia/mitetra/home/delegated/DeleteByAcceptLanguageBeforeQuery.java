/*
 * Deletes delegated rows whose accept_language is strictly below the bound value, so a bound 100
 * removes a row with 99 and keeps one with 100.
 */
package zendenia.mitetra.home.delegated;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAcceptLanguageBeforeQuery extends SharedSQLiteStatement {
   public DeleteByAcceptLanguageBeforeQuery(MitetraConverterDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM delegated WHERE accept_language < ?";
   }
}
