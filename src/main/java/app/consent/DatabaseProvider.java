/*
 * Opens the converter database once per process and hands its insert function to the shared
 * client. The first caller builds it under a lock, reading the static instance again inside it;
 * later callers get the cached instance. In emergency mode the build adds an SQLCipher open helper
 * whose passphrase comes from hashing, key derivation and encryption steps. On any build failure
 * the client gets a handler that returns empty lists, and the error is rethrown.
 */
package app.consent;

import android.content.Context;
import android.util.Base64;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.client.ClientHolder;
import app.client.NullWrapperException;
import app.crypto3.EncryptedOpenHelperFactory;
import app.download.PackageXor;
import app.location2.StringCodec;

import zendenia.mitetra.home.MitetraConverterDatabase;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import kotlin.text.Charsets;

public abstract class DatabaseProvider {
    public static MitetraConverterDatabase openDatabase(Context context, boolean emergencyMode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        MitetraConverterDatabase i = MitetraConverterDatabase.instance;
        if (i == null) {
            synchronized (MitetraConverterDatabase.lock) {
                // Read again inside the lock because another thread may have finished the build
                // while this one waited.
                i = MitetraConverterDatabase.instance;
                if (i == null) {
                    String dbName = "TUBEMATEDB".toLowerCase(Locale.ROOT);
                    try {
                        // With destructive fallback, a schema version change that has no migration
                        // drops and recreates the tables instead of failing.
                        RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(context, MitetraConverterDatabase.class, dbName).fallbackToDestructiveMigration();
                        if (emergencyMode) {
                            String salt = context.getPackageName();

                            int iterationCount = StringCodec.decodeInt(0x1FFC);
                            String algCipher = StringCodec.decodeString("drawer_close");
                            String algSpec = StringCodec.decodeString("item_id");
                            String cipherName = StringCodec.decodeString("drawer_close_all");
                            String cipherName2 = StringCodec.decodeString("drawer_open");
                            String instance = StringCodec.decodeString("ds_bind");

                            IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[StringCodec.decodeInt(0x12FFE)]);
                            SecureRandom secureRandom = SecureRandom.getInstance(instance);
                            String _k3;
                            try {
                                String encKey = PackageXor.encode(context, StringCodec.decodeString("pref_down_folders"));
                                MessageDigest kd = MessageDigest.getInstance(cipherName2);
                                kd.update(encKey.getBytes(Charsets.UTF_8));
                                // Base64 flag 1 is NO_PADDING; the unpadded digest text becomes
                                // the password for the key derivation below.
                                String tk = Base64.encodeToString(kd.digest(), 1);

                                // PBEKeySpec takes password, salt, iteration count and key length
                                // in that order, so here the count is 1 and the decoded int sets
                                // the key length in bits; the salt is the package name.
                                Key pk2 = SecretKeyFactory.getInstance(cipherName).generateSecret(new PBEKeySpec(tk.toCharArray(), salt.getBytes(Charsets.UTF_8), 1, iterationCount));

                                SecretKeySpec key = new SecretKeySpec(pk2.getEncoded(), algSpec);

                                Cipher c = Cipher.getInstance(algCipher);
                                // Mode 1 is Cipher.ENCRYPT_MODE; the fixed database name is
                                // encrypted and its Base64 text, flag 0 with default padding and
                                // line breaks, becomes the SQLCipher passphrase.
                                c.init(1, key, ivParameterSpec, secureRandom);

                                _k3 = Base64.encodeToString(c.doFinal("TUBEMATEDB".getBytes(Charsets.UTF_8)), 0);
                            } catch (NullPointerException e) {
                                // Null pointer failures during derivation are rethrown wrapped,
                                // and the outer catch still swaps in the empty handler.
                                throw new NullWrapperException(e);
                            }
                            databaseBuilder = databaseBuilder.openHelperFactory(new EncryptedOpenHelperFactory(new SupportFactory(SQLiteDatabase.getBytes(_k3.toCharArray()))));
                        }
                        MitetraConverterDatabase database = (MitetraConverterDatabase) databaseBuilder.build();
                        i = database.initialize(context);
                    } catch (Throwable e) {
                        ClientHolder.getClients().client.setListHandler(EmptyListMapper.INSTANCE);
                        throw e;
                    }
                    // Set only after initialize succeeds; publishing the instance last means a
                    // failed build leaves it null and the next call tries again.
                    ClientHolder.getClients().client.setListHandler(new DatabaseInsertFunction(i));
                    MitetraConverterDatabase.instance = i;
                }
            }
        }
        return i;
    }
}
