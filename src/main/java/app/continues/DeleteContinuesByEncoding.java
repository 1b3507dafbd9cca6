/*
 * Deletes the row whose accept_encoding equals a bound raw key, the same match the delete adapter
 * makes from a record's rowId.
 */
package app.continues;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteContinuesByEncoding extends SharedSQLiteStatement {
  public DeleteContinuesByEncoding(MitetraConverterDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM continues WHERE accept_encoding = ?";
  }
}
