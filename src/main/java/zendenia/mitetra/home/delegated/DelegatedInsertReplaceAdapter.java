/*
 * Binds a SizedRecord into an INSERT OR REPLACE on the delegated table, with the same
 * thirteen-column mapping as the ignore variant. When the key already exists, SQLite deletes the
 * old row and inserts this one, so every column takes the record's values. Nullable fields bind
 * SQL NULL when absent.
 */
package zendenia.mitetra.home.delegated;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import model.net.SizedRecord;

public final class DelegatedInsertReplaceAdapter extends EntityInsertionAdapter {
   public final DelegatedDao dao;

   public DelegatedInsertReplaceAdapter(DelegatedDao dao, MitetraConverterDatabase_Impl database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      SizedRecord record = (SizedRecord)item;
      // nullif(?, 0) in the query turns an id of 0 into NULL, so a record with no id is inserted
      // under NULL instead of replacing a row keyed 0.
      statement.bindLong(1, record.id);
      String text = record.title;
      // NULL is bound explicitly for absent values, because the typed bind calls need a non-null
      // argument.
      if (text == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, text);
      }

      statement.bindLong(3, record.timestamp);
      text = record.url;
      if (text == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, text);
      }

      text = record.mimeType;
      if (text == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, text);
      }

      Long expiresAt = record.expiresAt;
      if (expiresAt == null) {
         statement.bindNull(6);
      } else {
         statement.bindLong(6, expiresAt);
      }

      Integer size = record.width;
      if (size == null) {
         statement.bindNull(7);
      } else {
         statement.bindLong(7, (long)size);
      }

      size = record.height;
      if (size == null) {
         statement.bindNull(8);
      } else {
         statement.bindLong(8, (long)size);
      }

      text = record.label;
      if (text == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, text);
      }

      text = record.tag;
      if (text == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, text);
      }

      statement.bindLong(11, record.duration);
      // true is stored as 1 and false as 0; the delete query on distances = 1 depends on this
      // encoding.
      statement.bindLong(12, (long)(record.enabled ? 1 : 0));
      // A null record.value throws a NullPointerException here, before the statement runs.
      statement.bindLong(13, record.value.value);
   }

   @Override
   public final String createQuery() {
      // The placeholder order must match the column list, because values are bound by position.
      return "INSERT OR REPLACE INTO `delegated` (`accept_encoding`,`constructed`,`decode_data`,`add_to_cart`,`acquired`,`asynchronous`,`delimiter`,`failed_status`,`preserve`,`stream`,`accept_language`,`distances`,`formatter`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
   }
}
