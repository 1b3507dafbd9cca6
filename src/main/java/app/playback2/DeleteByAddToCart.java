/*
 * Room shared statement that deletes the playback rows whose add_to_cart equals the value bound to
 * argument 1 before execution.
 */
package app.playback2;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAddToCart extends SharedSQLiteStatement {
    public DeleteByAddToCart(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM playback WHERE add_to_cart = ?";
    }
}
