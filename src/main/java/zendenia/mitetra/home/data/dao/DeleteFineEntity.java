package zendenia.mitetra.home.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import model.net.TimedEntry;

/**
 * The implementation of a prepared SQLite query to delete a
 * {@link TimedEntry} object from the "fine" table.
 */
public final class DeleteFineEntity extends EntityDeletionOrUpdateAdapter {
    /**
     * Creates a new delete query.
     *
     * @param mitetraConverterDatabase MitetraConverterDatabase.
     */
    public DeleteFineEntity(MitetraConverterDatabase_Impl mitetraConverterDatabase) {
        // Initializes the delete query, which will be used to prepare a SupportSQLiteStatement
        // deleting a TimedEntry object at the right time.
        super(mitetraConverterDatabase);
    }

    /**
     * Binds the {@link TimedEntry} object with the {@link SupportSQLiteStatement}, used inside
     * {@link #createQuery()} to delete the specified TimedEntry.
     *
     * @param supportSQLiteStatement A SupportSQLiteStatement prepared holding the delete query.
     * @param value                  A TimedEntry to perform the DeleteFineEntity query.
     *
     * @see  TimedEntry
     */
    @Override // = EntityDeletionOrUpdateAdapter.bind()
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object value) {
        // Store a reference to the TimedEntry object and bind the timestamp in order to use with the
        // delete query.
        TimedEntry timedEntry = (TimedEntry) value;
        // Only the timestamp is bound, and it matches accept_encoding, so every other field of the
        // entry is ignored. There is no nullif here: a timestamp of 0 matches only a stored 0,
        // never a row whose accept_encoding is NULL.
        supportSQLiteStatement.bindLong(1, timedEntry.id);
    }

    /**
     * A prepared SQLite query for deleting a row of data from the "fine" table.
     *
     * @return A delete SQLite query.
     *
     * @see  TimedEntry
     */
    @Override // = EntityDeletionOrUpdateAdapter.createQuery()
    public final String createQuery() {
        // A prepared SQLite query for deleting a row of data from the "fine" table.
        return "DELETE FROM `fine` WHERE `accept_encoding` = ?";
    }
}
