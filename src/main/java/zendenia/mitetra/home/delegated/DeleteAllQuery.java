/*
 * Shared Room statement that removes every row of the delegated table; it binds no parameters, and
 * Room can reuse the compiled statement across calls.
 */
package zendenia.mitetra.home.delegated;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteAllQuery extends SharedSQLiteStatement {
   public DeleteAllQuery(MitetraConverterDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM delegated";
   }
}
