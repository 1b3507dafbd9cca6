/*
 * Shared statement that deletes legacy rows matching one caller-bound accept_encoding value,
 * unlike the entity adapter, which reads that value from a CacheEntry's timestamp.
 */
package zendenia.mitetra.home.legacy;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class LegacyDeleteEncodingQuery extends SharedSQLiteStatement {
    public LegacyDeleteEncodingQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM legacy WHERE accept_encoding = ?";
    }
}
