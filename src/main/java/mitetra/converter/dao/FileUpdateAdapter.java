/*
 * Rewrites every column of the file row whose accept_encoding equals the entry's own, using UPDATE
 * OR ABORT, for FileDao.updateEntry. Parameters 1 to 9 carry the new values and parameter 10 is
 * the key for WHERE, so the key column keeps its value.
 */
package mitetra.converter.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.lookup.ProviderLookup;
import app.upload.ResumableEntry;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import delegate.DelegateType;

public final class FileUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * The owning DAO, kept so bind can reach its formatConverter.
     */
    public final FileDao fileDao;

    public FileUpdateAdapter(FileDao fileDao, MitetraConverterDatabase_Impl dataSource) {
        super(dataSource);
        this.fileDao = fileDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        ResumableEntry resumableEntry = (ResumableEntry) entity;
        // Parameter numbers follow the SET list in createQuery, from 1 for accept_encoding to 9
        // for formatter.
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
        // The key goes in again for the WHERE clause, so an entry whose key matches no row changes
        // nothing.
        statement.bindLong(10, resumableEntry.acceptEncoding);
    }

    @Override
    public final String createQuery() {
        // accept_encoding is bound as is, with no nullif, and ABORT makes a constraint conflict
        // throw and undo this statement.
        return "UPDATE OR ABORT `file` SET `accept_encoding` = ?,`constructed` = ?,`decode_data` = ?,`resolution` = ?,`crash` = ?,`accept_language` = ?,`add_to_cart` = ?,`distances` = ?,`formatter` = ? WHERE `accept_encoding` = ?";
    }
}
