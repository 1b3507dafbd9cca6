/*
 * Room insertion adapter that writes an OutputEntity with INSERT OR REPLACE. A row already holding
 * the same unique key is deleted and the new values inserted in its place. bind fills the six
 * placeholders in column order and uses the owning DAO only for its converter.
 */
package app.output.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.List;

import kotlin.collections.CollectionsKt;
import converters.OutputListConverter;
import entities.OutputEntity;

public final class OutputInsertOrReplaceAdapter extends EntityInsertionAdapter {
    public final OutputDao dao;

    public OutputInsertOrReplaceAdapter(OutputDao dao, MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
        this.dao = dao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        OutputEntity outputEntity = (OutputEntity) obj;
        supportSQLiteStatement.bindLong(1, outputEntity.acceptEncoding);
        supportSQLiteStatement.bindLong(2, outputEntity.execute);
        OutputListConverter outputListConverter = this.dao.converter;
        List<String> list = outputEntity.builtin;
        outputListConverter.getClass();
        // The builtin list is flattened to a comma-separated string with no prefix, postfix or
        // limit, so [x, y, z] is stored as "x,y,z".
        String joined = kotlin.collections.CollectionsKt.joinToString(list, ",", "", "", -1, "...", null);
        if (joined == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, joined);
        }
        supportSQLiteStatement.bindLong(4, outputEntity.error);
        supportSQLiteStatement.bindLong(5, outputEntity.acceptLanguage);
        String str = outputEntity.addToCart;
        // A null addToCart is written as SQL NULL.
        if (str == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str);
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // An acceptEncoding of 0 becomes NULL through nullif. With an integer primary key this
        // lets SQLite pick a fresh key instead of replacing a row keyed 0.
        return "INSERT OR REPLACE INTO `output` (`accept_encoding`,`execute`,`builtin`,`error`,`accept_language`,`add_to_cart`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
