/*
 * One-shot cipher helper: it gets a Cipher for the transformation, initializes it with the given
 * mode and key, and runs doFinal over all of data. Any JCA exception is passed through to the
 * caller.
 */
package crypto.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class CipherUtil {
    public static final byte[] doCipher(int mode, Key key, byte[] data, String transformation) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Each call creates a fresh instance, so no cipher state is shared between calls; mode is
        // a Cipher constant such as ENCRYPT_MODE.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }
}
