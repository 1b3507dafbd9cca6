/*
 * Supplies Room with DELETE FROM died WHERE accept_encoding = ?. Unlike DeleteByEncodingAdapter,
 * the caller binds the accept_encoding value directly instead of passing a DiedRecord.
 */
package app.dao.died;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByEncodingQuery extends SharedSQLiteStatement {
  public DeleteByEncodingQuery(MitetraConverterDatabase_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    StringBuilder builder = new StringBuilder();
    builder.append("DELETE FROM ").append('d');
    builder.append("ied");
    builder.append(" WHERE ");
    builder.append('a');
    builder.append("ccept_encoding");
    builder.append(" = ").append('?');
    return builder.toString();
  }
}
