/*
 * Room delete adapter for the delegated table: it binds a SizedRecord's id to the one parameter of
 * a delete keyed on accept_encoding, the column the insert adapters fill from that id.
 */
package zendenia.mitetra.home.delegated;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import model.net.SizedRecord;

public final class DelegatedDeleteByKeyAdapter extends EntityDeletionOrUpdateAdapter {
   public DelegatedDeleteByKeyAdapter(MitetraConverterDatabase_Impl database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      // Only the id is read, so a record whose other fields differ from the stored row still
      // deletes it.
      statement.bindLong(1, ((SizedRecord)item).id);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `delegated` WHERE `accept_encoding` = ?";
   }
}
