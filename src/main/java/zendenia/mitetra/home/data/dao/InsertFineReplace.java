package zendenia.mitetra.home.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.lookup.ProviderLookup;

import delegate.DelegateType;

import model.net.TimedEntry;

/**
 * The implementation of a prepared SQLite query to insert or replace a
 * new {@link TimedEntry} object as new rows the "fine" table, or if a row of data already exists,
 * replacing the old version of data.
 *
 * @see  ProviderLookup
 */
public final class InsertFineReplace extends EntityInsertionAdapter {
    /** A reference to a {@link FineDaoImpl} to use for converting object */
    public final FineDaoImpl converters;


    /**
     * Creates a new insert query that reference {@code converters}.
     *
     * @param fineDaoImpl              FineDaoImpl for converting object.
     * @param mitetraConverterDatabase MitetraConverterDatabase_Impl.
     *
     * @see  FineDaoImpl
     */
    public InsertFineReplace(FineDaoImpl fineDaoImpl, MitetraConverterDatabase_Impl mitetraConverterDatabase) {
        // Initializes the insert query, which will be used to prepare a SupportSQLiteStatement and
        // bound it with a TimedEntry object at the right time.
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
     * the InsertFineReplace statement.
     *
     * @param supportSQLiteStatement A SupportSQLiteStatement prepared holding the replace query.
     * @param value                  A TimedEntry to perform the InsertFineReplace query.
     *
     * @see  TimedEntry
     */
    @Override // = EntityInsertionAdapter.bind()
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object value) {
        // Stores a reference to the TimedEntry object, which will be bound to the insert query.
        TimedEntry replace = (TimedEntry) value;

        // Bind numeric and String proprieties from the specified TimedEntry object to the prepared
        // SupportSQLiteStatement query.
        supportSQLiteStatement.bindLong(/* index */1, /* source */replace.id);
        // The indexes must match the column list in createQuery(). Slot 1 goes through nullif(?,
        // 0), so a timestamp of 0 becomes NULL. With OR REPLACE, a row that conflicts on a
        // constraint is removed and this row is written in its place.
        supportSQLiteStatement.bindLong(/* index */2,  /* source */replace.code);
        String name = replace.name;

        // Binds 'name' String property value to the SupportSQLiteStatement that will be used to
        // execute the replace query, or a null value to the query statement if 'name' property
        // String value is null.
        if (name == null) {
            // A null name is bound as SQL NULL, because bindString does not accept a null value.
            supportSQLiteStatement.bindNull(3);

        } else { // Else, binds 'name' String property value to the SupportSQLiteStatement that
            // will be used to execute the replace query.
            supportSQLiteStatement.bindString(3, name);
        }

        // Bind numeric proprieties from the specified TimedEntry object to the prepared
        // SupportSQLiteStatement query.
        supportSQLiteStatement.bindLong(4, replace.start);
        supportSQLiteStatement.bindLong(5, replace.end);

        // Binds 'label' String property value to the SupportSQLiteStatement that will be used to
        // execute the replace query, or a null value to the query statement if 'label' property
        // String value is null.
        String label = replace.label;
        if (label == null) {
            // A null label is bound as SQL NULL, because bindString does not accept a null value.
            supportSQLiteStatement.bindNull(6);

        } else { // Else, binds 'label' String property value to the SupportSQLiteStatement that
            // will be used to execute the replace query.
            supportSQLiteStatement.bindString(6, label);
        }

        // Bind boolean and DelegateType proprieties from the specified TimedEntry object to the
        // prepared SupportSQLiteStatement query.
        supportSQLiteStatement.bindLong(7, replace.enabled ? 1 : 0);
        // This throws if the converter is null, before slot 8 is bound.
        ProviderLookup providerLookup = this.converters.converter;
        DelegateType type = replace.value;
        providerLookup.getClass();
        // The payload is dereferenced here, so a null payload throws a NullPointerException.
        supportSQLiteStatement.bindLong(8, type.value);
    }


    /* *****************************************************************
     *                            SQL Query
     * *****************************************************************/

    /**
     * A prepared SQLite query for inserting or replacing a row of data into the "fine" table, using
     * the data stored in a TimedEntry as parameter values.
     *
     * @see  TimedEntry
     */
    @Override // = EntityInsertionAdapter.createQuery()
    public final String createQuery() {
        // A prepared SQLite query for inserting or replacing a row of data into the "fine" table,
        // using the data stored in a TimedEntry as parameter values.
        return "INSERT OR REPLACE INTO `fine` (`accept_encoding`,`transcript_list`,`constructed`,`decode_data`,`accept_language`,`add_to_cart`,`distances`,`formatter`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
