/*
 * Binds a ResumableEntry to the nine columns of the file table and writes it with INSERT OR
 * REPLACE, so an existing row in uniqueness conflict is deleted and the new row written.
 * FileDao.update runs it inside its own transaction and returns the id it yields.
 */
package mitetra.converter.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.lookup.ProviderLookup;
import app.upload.ResumableEntry;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import delegate.DelegateType;

public final class FileReplaceAdapter extends EntityInsertionAdapter {
    /**
     * The owning DAO, kept so bind can reach its formatConverter.
     */
    public final FileDao fileDao;

    public FileReplaceAdapter(FileDao fileDao, MitetraConverterDatabase_Impl dataSource) {
        super(dataSource);
        this.fileDao = fileDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        ResumableEntry resumableEntry = (ResumableEntry) entity;
        // Parameter numbers follow the column list in createQuery, from 1 for accept_encoding to 9
        // for formatter, so reordering one side alone misassigns columns.
        statement.bindLong(1, resumableEntry.acceptEncoding);
        String constructed = resumableEntry.constructed;
        // Nullable text fields bind NULL explicitly, while the long fields always bind a number.
        if (constructed == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, constructed);
        }
        statement.bindLong(3, resumableEntry.decodeData);
        String resolution = resumableEntry.resolution;
        if (resolution == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, resolution);
        }
        String crash = resumableEntry.crash;
        if (crash == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, crash);
        }
        statement.bindLong(6, resumableEntry.acceptLanguage);
        String addToCart = resumableEntry.addToCart;
        if (addToCart == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, addToCart);
        }
        // The boolean is stored as 1 or 0, and the DAO reads any nonzero value back as true.
        statement.bindLong(8, resumableEntry.distances ? (long) 1 : (long) 0);
        ProviderLookup providerLookup = this.fileDao.formatConverter;
        DelegateType formatter = resumableEntry.formatter;
        providerLookup.getClass();
        // Stores the DelegateType's int value; a null formatter throws NullPointerException here.
        statement.bindLong(9, formatter.value);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL in accept_encoding when the entry's acceptEncoding is 0, giving
        // a new row, not a replacement keyed on 0.
        return "INSERT OR REPLACE INTO `file` (`accept_encoding`,`constructed`,`decode_data`,`resolution`,`crash`,`accept_language`,`add_to_cart`,`distances`,`formatter`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }
}
