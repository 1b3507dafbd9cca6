/*
 * Deletes continues rows whose accept_language is below the bound value; rows with NULL
 * accept_language never match the comparison.
 */
package app.continues;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteContinuesBeforeLanguage extends SharedSQLiteStatement {
  public DeleteContinuesBeforeLanguage(MitetraConverterDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM continues WHERE accept_language < ?";
  }
}
