/*
 * Holds a context and a DaoProvider, opened through DatabaseFactory when the holder is built, plus
 * a lazily created SessionSource. PreferencesProvider builds the SessionSource from shared
 * preferences on the first getConverter call. The checked crypto exceptions come from opening the
 * database; preferences are not touched until getConverter runs.
 */
package storage;

import android.content.Context;

import app.database.DaoProvider;
import app.device.SessionSource;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class ConverterHolder {

    public final Context context;

    public final DaoProvider database;

    public final Lazy converter;

    public final DaoProvider getDatabase() {
        return this.database;
    }

    public final SessionSource getConverter() {
        // Kotlin's lazy runs PreferencesProvider once and returns that same object on later calls.
        // The cast relies on the object it builds being a SessionSource.
        return (SessionSource) this.converter.getValue();
    }

    public ConverterHolder(Context context) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        this.context = context;
        this.database = DatabaseFactory.database(context);
        // context is assigned first. The provider reads it back through this holder only when the
        // value is first requested.
        this.converter = LazyKt.lazy(new PreferencesProvider(this));
    }

    static {
        new DatabaseFactory();
    }
}
