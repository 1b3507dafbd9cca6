/*
 * Opens the converter database through DatabaseProvider.openDatabase and wraps it in a
 * DaoProvider. Every call opens the database again and returns a new wrapper, so callers that need
 * one shared instance must keep the result themselves, as ConverterHolder does.
 */
package storage;

import android.content.Context;

import app.database.DaoProvider;

import app.consent.DatabaseProvider;

import zendenia.mitetra.home.MitetraConverterDatabase;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class DatabaseFactory {

    public static DaoProvider database(Context context) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        MitetraConverterDatabase instance = MitetraConverterDatabase.instance;
        // The true flag is passed through to DatabaseProvider; the crypto exceptions declared come
        // from opening the database.
        MitetraConverterDatabase database = DatabaseProvider.openDatabase(context, true);

        // If opening throws any of the declared exceptions, it propagates to the caller and no
        // wrapper is built.
        return new DaoProvider(database);
    }
}
