/*
 * Deletes rows where distances is 1 and accept_language is below the bound value. The insert
 * adapters store a record's enabled flag in distances.
 */
package app.continues;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteContinuesByDistanceAndLanguage extends SharedSQLiteStatement {
  public DeleteContinuesByDistanceAndLanguage(MitetraConverterDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM continues WHERE distances = 1 AND accept_language < ?";
  }
}
