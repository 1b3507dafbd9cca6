/*
 * Binds a SizedRecord into an UPDATE of the delegated table that rewrites all thirteen columns of
 * the row whose accept_encoding equals the record's id. The first thirteen parameters use the same
 * column order as the insert adapters, and the fourteenth is the key in the WHERE clause. An id
 * with no matching row updates nothing.
 */
package zendenia.mitetra.home.delegated;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import model.net.SizedRecord;

public final class DelegatedUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final DelegatedDao dao;

   public DelegatedUpdateAdapter(DelegatedDao dao, MitetraConverterDatabase_Impl database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      SizedRecord record = (SizedRecord)item;
      // No nullif is applied here, so an id of 0 is written and matched as 0 itself, not as NULL.
      statement.bindLong(1, record.id);
      String text = record.title;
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
      statement.bindLong(12, (long)(record.enabled ? 1 : 0));
      statement.bindLong(13, record.value.value);
      // Parameter 14 repeats the id from parameter 1, so the SET never changes accept_encoding and
      // the update only rewrites the other columns of an existing row.
      statement.bindLong(14, record.id);
   }

   @Override
   public final String createQuery() {
      // OR ABORT makes a constraint violation cancel this statement's changes and raise an error,
      // rather than skipping the row or replacing another one.
      return "UPDATE OR ABORT `delegated` SET `accept_encoding` = ?,`constructed` = ?,`decode_data` = ?,`add_to_cart` = ?,`acquired` = ?,`asynchronous` = ?,`delimiter` = ?,`failed_status` = ?,`preserve` = ?,`stream` = ?,`accept_language` = ?,`distances` = ?,`formatter` = ? WHERE `accept_encoding` = ?";
   }
}
