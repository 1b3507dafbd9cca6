/*
 * Room insertion adapter that writes an OutputEntity into the output table with INSERT OR IGNORE,
 * so a row that conflicts with an existing key is skipped instead of raising an error. bind fills
 * the six placeholders in column order and uses the owning DAO only to reach its converter.
 */
package app.output.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.List;

import kotlin.collections.CollectionsKt;
import converters.OutputListConverter;
import entities.OutputEntity;

public final class OutputInsertIgnoreAdapter extends EntityInsertionAdapter {
    public final OutputDao dao;

    public OutputInsertIgnoreAdapter(OutputDao dao, MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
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
        // builtin is stored as one comma-joined string with no prefix, postfix or limit. For
        // example, the list [a, b] is stored as "a,b".
        String joined = kotlin.collections.CollectionsKt.joinToString(list, ",", "", "", -1, "...", null);
        if (joined == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, joined);
        }
        supportSQLiteStatement.bindLong(4, outputEntity.error);
        supportSQLiteStatement.bindLong(5, outputEntity.acceptLanguage);
        String str = outputEntity.addToCart;
        // add_to_cart is bound as NULL when the entity's value is null.
        if (str == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str);
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // nullif(?, 0) turns an acceptEncoding of 0 into NULL. If accept_encoding is the integer
        // primary key, SQLite then assigns the key itself.
        return "INSERT OR IGNORE INTO `output` (`accept_encoding`,`execute`,`builtin`,`error`,`accept_language`,`add_to_cart`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
