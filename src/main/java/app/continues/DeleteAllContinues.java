/*
 * Removes every row from continues; as a SharedSQLiteStatement its one compiled query is reused
 * through acquire and release.
 */
package app.continues;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteAllContinues extends SharedSQLiteStatement {
  public DeleteAllContinues(MitetraConverterDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM continues";
  }
}
