/*
 * Deletes rows where distances is 1 and accept_language is below the bound value; distances holds
 * the enabled flag as 1 or 0, so only enabled records are removed.
 */
package zendenia.mitetra.home.delegated;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByDistanceAndLanguageBeforeQuery extends SharedSQLiteStatement {
   public DeleteByDistanceAndLanguageBeforeQuery(MitetraConverterDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM delegated WHERE distances = 1 AND accept_language < ?";
   }
}
