package zendenia.mitetra.home.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.lookup.ProviderLookup;

import delegate.DelegateType;

import model.net.TimedEntry;

/**
 * The implementation of a prepared SQLite query to update a
 * {@link TimedEntry} object from the "fine" table.
 *
 * @see  ProviderLookup
 */
public final class UpdateFineEntity extends EntityDeletionOrUpdateAdapter {
    /** A reference to a {@link FineDaoImpl} to use for converting object */
    public final FineDaoImpl converters;


    /**
     * Creates a new update query that reference {@code converters}.
     *
     * @param fineDaoImpl              FineDaoImpl for converting object.
     * @param mitetraConverterDatabase Room database for Mitetra Converter.
     *
     * @see  FineDaoImpl
     */
    public UpdateFineEntity(FineDaoImpl fineDaoImpl, MitetraConverterDatabase_Impl mitetraConverterDatabase) {
        // Initializes the update query, which will be used to prepare a SupportSQLiteStatement and
        // update a TimedEntry object at the right time.
        super(mitetraConverterDatabase);
        // The converter is kept so that bind() can reach its converter field for the payload
        // column.
        this.converters = fineDaoImpl;
    }


    /* *****************************************************************
     *               Bind the Pojo with the Query Result
     * *****************************************************************/

    /**
     * Bind the {@link TimedEntry} object with the {@link SupportSQLiteStatement}, that will perform
     * the UpdateFineEntity statement.
     *
     * @param statement A SupportSQLiteStatement prepared holding the update query.
     * @param value     A TimedEntry to perform the UpdateFineEntity query.
     *
     * @see  TimedEntry
     */
    @Override // = EntityDeletionOrUpdateAdapter.bind()
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // Stores a reference to the TimedEntry object, which will be used to perform an update
        // operation.
        TimedEntry entry = (TimedEntry) value;

        // Bind numeric and String proprieties from the specified TimedEntry object to the prepared
        // SupportSQLiteStatement query.
        statement.bindLong(/* index */1, /* source */entry.id);
        // Slots 1 to 8 fill the SET list in column order. Unlike the inserts, slot 1 has no
        // nullif, so a timestamp of 0 is written as 0.
        statement.bindLong(/* index */2,  /* source */entry.code);
        String name = entry.name;

        // Binds 'name' String property value to the SupportSQLiteStatement that will be used to
        // execute the update query, or a null value to the query statement if 'name' property
        // String value is null.
        if (name == null) {
            // A null name is bound as SQL NULL, because bindString does not accept a null value.
            statement.bindNull(3);

        } else { // Else, binds 'name' String property value to the SupportSQLiteStatement that
            // will be used to execute the update query.
            statement.bindString(3, name);
        }

        // Bind numeric proprieties from the specified TimedEntry object to the prepared
        // SupportSQLiteStatement query.
        statement.bindLong(4, entry.start);
        statement.bindLong(5, entry.end);

        // Binds 'label' String property value to the SupportSQLiteStatement that will be used to
        // execute the update query, or a null value to the query statement if 'label' property
        // String value is null.
        String label = entry.label;
        if (label == null) {
            // A null label is bound as SQL NULL, because bindString does not accept a null value.
            statement.bindNull(6);

        } else { // Else, binds 'label' String property value to the SupportSQLiteStatement that
            // will be used to execute the update query.
            statement.bindString(6, label);
        }

        // Bind boolean and DelegateType proprieties from the specified TimedEntry object to the
        // prepared SupportSQLiteStatement query, then the key of the row to update.
        statement.bindLong(7, entry.enabled ? 1 : 0);
        // This throws if the converter is null.
        ProviderLookup providerLookup = this.converters.converter;
        DelegateType delegateType = entry.value;
        providerLookup.getClass();
        // A null payload throws a NullPointerException here.
        statement.bindLong(8, delegateType.value);
        // Slot 9 is the WHERE key. It is the same timestamp as slot 1, so the update can never
        // change a row's accept_encoding. With OR ABORT, a constraint failure rolls back this
        // statement only.
        statement.bindLong(9, entry.id);
    }


    /* *****************************************************************
     *                            SQL Query
     * *****************************************************************/

    /**
     * A prepared SQLite query for updating a row of data in the "fine" table, using the data stored
     * in a TimedEntry as parameter values.
     *
     * @see  TimedEntry
     */
    @Override // = EntityDeletionOrUpdateAdapter.createQuery()
    public final String createQuery() {
        // A prepared SQLite query for updating a row of data in the "fine" table, using the data
        // stored in a TimedEntry as parameter values.
        return "UPDATE OR ABORT `fine` SET `accept_encoding` = ?,`transcript_list` = ?,`constructed` = ?,`decode_data` = ?,`accept_language` = ?,`add_to_cart` = ?,`distances` = ?,`formatter` = ? WHERE `accept_encoding` = ?";
    }
}
