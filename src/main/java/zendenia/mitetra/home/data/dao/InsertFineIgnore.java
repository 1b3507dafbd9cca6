package zendenia.mitetra.home.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.lookup.ProviderLookup;

import delegate.DelegateType;

import model.net.TimedEntry;

/**
 * The implementation of a prepared SQLite query to insert or ignore a new
 * {@link TimedEntry} object as new rows the "fine" table, or if a row of data already exists, just
 * ignoring the query and leaving the data as they are.
 */
public final class InsertFineIgnore extends EntityInsertionAdapter {

    /** A reference to a {@link FineDaoImpl} to use for converting object */
    public final FineDaoImpl converters;

    /** Creates a new insert query that reference {@code converters}. */
    public InsertFineIgnore(FineDaoImpl fineDaoImpl, MitetraConverterDatabase_Impl database) {
        // Initializes the insert query, which will be used to prepare a SupportSQLiteStatement and
        // bound it with a TimedEntry object at the right time.
        super(database);
        // The converter is kept so that bind() can reach its converter field for the payload
        // column.
        this.converters = fineDaoImpl;
    }


    /* *****************************************************************
     *               Bind the Pojo with the Query Result
     * *****************************************************************/

    /**
     * Bind the {@link TimedEntry} object with the {@link SupportSQLiteStatement}, that will perform
     * the InsertFineIgnore statement.
     *
     * @param statement A SupportSQLiteStatement prepared holding the ignore query.
     * @param value     A TimedEntry to perform the InsertFineIgnore query.
     *
     * @see  TimedEntry
     */
    @Override // = EntityInsertionAdapter.bind()
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // Stores a reference to the TimedEntry object, which will be bound to the ignore query.
        TimedEntry delete = (TimedEntry) value;

        // Bind numeric and String proprieties from the specified TimedEntry object to the prepared
        // SupportSQLiteStatement query.
        statement.bindLong(/* index */1, /* source */delete.id);
        // The bind indexes must follow the column order in createQuery(): 1 accept_encoding, 2
        // transcript_list, 3 constructed, 4 decode_data, 5 accept_language, 6 add_to_cart, 7
        // distances, 8 formatter.
        statement.bindLong(/* index */2,  /* source */delete.code);
        // The query wraps slot 1 in nullif(?, 0), so a timestamp of 0 is stored as NULL rather
        // than 0.
        String name = delete.name;

        // Binds 'name' String property value to the SupportSQLiteStatement that will be used to
        // execute the ignore query, or a null value to the query statement if 'name' property
        // String value is null.
        if (name == null) {
            // A null name is bound as SQL NULL explicitly, because bindString does not accept a
            // null value.
            statement.bindNull(3);

        } else { // Else, binds 'name' String property value to the SupportSQLiteStatement that
            // will be used to execute the ignore query.
            statement.bindString(3, name);
        }

        // Bind numeric proprieties from the specified TimedEntry object to the prepared
        // SupportSQLiteStatement query.
        statement.bindLong(4, delete.start);
        statement.bindLong(5, delete.end);

        // Binds 'label' String property value to the SupportSQLiteStatement that will be used to
        // execute the ignore query, or a null value to the query statement if 'label' property
        // String value is null.
        String label = delete.label;
        if (label == null) {
            // A null label is bound as SQL NULL for the same reason as name.
            statement.bindNull(6);

        } else { // Else, binds 'label' String property value to the SupportSQLiteStatement that
            // will be used to execute the ignore query.
            statement.bindString(6, label);
        }

        // Bind boolean and DelegateType proprieties from the specified TimedEntry object to the
        // prepared SupportSQLiteStatement query.
        statement.bindLong(7, delete.enabled ? 1 : 0);
        // This throws if the converter is null, before anything is bound to slot 8.
        ProviderLookup providerLookup = this.converters.converter;
        DelegateType delegateType = delete.value;
        providerLookup.getClass();
        // The payload is dereferenced here, so a TimedEntry with a null payload throws a
        // NullPointerException.
        statement.bindLong(8, delegateType.value);
    }


    /* *****************************************************************
     *                            SQL Query
     * *****************************************************************/

    /**
     * A prepared SQLite query for inserting or ignore a row of data into the "fine" table, using the
     * data stored in a TimedEntry as parameter values.
     *
     * @see  TimedEntry
     */
    @Override // = EntityInsertionAdapter.createQuery()
    public final String createQuery() {
        // A prepared SQLite query for inserting or ignore a row of data into the "fine" table, using
        // the data stored in a TimedEntry as parameter values.
        return "INSERT OR IGNORE INTO `fine` (`accept_encoding`,`transcript_list`,`constructed`,`decode_data`,`accept_language`,`add_to_cart`,`distances`,`formatter`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
