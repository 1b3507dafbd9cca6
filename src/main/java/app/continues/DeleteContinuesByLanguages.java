/*
 * IN (?) has a single placeholder, so only one bound value is matched, acting as equality on
 * accept_language.
 */
package app.continues;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteContinuesByLanguages extends SharedSQLiteStatement {
  public DeleteContinuesByLanguages(MitetraConverterDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM continues WHERE accept_language IN (?)";
  }
}
