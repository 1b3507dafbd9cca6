/*
 * Room update adapter that rewrites every column of an existing output row, located by its
 * accept_encoding, under the ABORT conflict rule. bind supplies the six new values in column order
 * and then the same acceptEncoding again for the WHERE clause. OutputDao.updateEntry runs it
 * through handle.
 */
package app.output.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.List;

import kotlin.collections.CollectionsKt;
import converters.OutputListConverter;
import entities.OutputEntity;

public final class OutputUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final OutputDao dao;

    public OutputUpdateAdapter(OutputDao dao, MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
        this.dao = dao;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        OutputEntity outputEntity = (OutputEntity) obj;
        supportSQLiteStatement.bindLong(1, outputEntity.acceptEncoding);
        supportSQLiteStatement.bindLong(2, outputEntity.execute);
        OutputListConverter outputListConverter = this.dao.converter;
        List<String> list = outputEntity.builtin;
        outputListConverter.getClass();
        // builtin is joined with commas into one string before binding, matching the form the two
        // insert adapters store.
        String joined = kotlin.collections.CollectionsKt.joinToString(list, ",", "", "", -1, "...", null);
        if (joined == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, joined);
        }
        supportSQLiteStatement.bindLong(4, outputEntity.error);
        supportSQLiteStatement.bindLong(5, outputEntity.acceptLanguage);
        String str = outputEntity.addToCart;
        if (str == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str);
        }
        // Placeholder 7 is the WHERE key. Because it equals placeholder 1, the key itself never
        // changes, and an entity whose key has no row updates nothing.
        supportSQLiteStatement.bindLong(7, outputEntity.acceptEncoding);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its change, raising
        // an exception to the caller.
        return "UPDATE OR ABORT `output` SET `accept_encoding` = ?,`execute` = ?,`builtin` = ?,`error` = ?,`accept_language` = ?,`add_to_cart` = ? WHERE `accept_encoding` = ?";
    }
}
