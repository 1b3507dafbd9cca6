/*
 * Encrypts and decrypts UTF-8 strings with a key derived from a password. The password is hashed,
 * and the Base64 text of that hash, together with the salt, goes into a PBE key factory. The
 * derived key bytes then drive a Cipher with a fixed IV. Algorithm names, key length, iteration
 * count and IV size are all fixed when the object is built. Text from encrypt can be read back by
 * decrypt only with the same password and an identically configured helper. Any failure, checked
 * or not, leaves through rethrow without wrapping.
 */
package app.crypto2;

import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.location2.StringCodec;
import kotlin.text.Charsets;

public final class CipherHelper {
    public final String salt;
    public final int keyLength;
    public final int base64Flags;
    public final int iterationCount;
    public final String transformation;
    public final String keyAlgorithm;
    public final String factoryAlgorithm;
    public final String digestAlgorithm;
    public final SecureRandom random;
    public final IvParameterSpec iv;

    /**
     * Only the salt and the Base64 flags vary here. The key length, the algorithm names and the IV
     * size come from StringCodec, the iteration count is 1, and the IV is a zero-filled array of
     * the decoded length.
     */
    public CipherHelper(final String salt, final int base64Flags) {
        this(
                salt,
                StringCodec.decodeInt(0x1FFC),
                base64Flags,
                1,
                StringCodec.decodeString("drawer_close"),
                StringCodec.decodeString("item_id"),
                StringCodec.decodeString("drawer_close_all"),
                StringCodec.decodeString("drawer_open"),
                StringCodec.decodeString("ds_bind"),
                new byte[StringCodec.decodeInt(0x12FFE)]
        );
    }

    /**
     * The first argument is the password and the second is the Base64 ciphertext, and the result
     * is the plaintext. A wrong password or corrupt text surfaces as whatever Base64.decode or
     * doFinal throws.
     */
    public final String decrypt(final String input, final String output) {
        try {
            final byte[] encrypted = Base64.decode(output, this.base64Flags);
            // The Base64 form of the password digest is used as the PBE password
            final MessageDigest digest = MessageDigest.getInstance(this.digestAlgorithm);
            digest.update(input.getBytes(Charsets.UTF_8));
            // The flag 1 here is Base64.NO_PADDING, fixed regardless of base64Flags. Both methods
            // therefore turn the same password into the same characters whatever flags the helper
            // holds.
            final char[] chars = Base64.encodeToString(digest.digest(), 1).toCharArray();
            // 1) Derive the secret key from the hashed password and the salt
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(this.factoryAlgorithm);
            // PBEKeySpec takes keyLength in bits, and the salt enters as its UTF-8 bytes. Changing
            // either field changes the key, so older ciphertext would no longer decrypt.
            final PBEKeySpec keySpec = new PBEKeySpec(chars, salt.getBytes(Charsets.UTF_8), iterationCount, keyLength);
            final Key derivedKey = keyFactory.generateSecret(keySpec);
            // 2) Initialize cipher for decryption
            final SecretKeySpec keySpec2 = new SecretKeySpec(derivedKey.getEncoded(), keyAlgorithm);
            final Cipher cipher = Cipher.getInstance(transformation);
            // Mode 2 is Cipher.DECRYPT_MODE. The iv must match the one used by encrypt, or
            // decryption fails or yields wrong bytes.
            cipher.init(2, keySpec2, iv, random);
            //3) Decrypt and return as string
            final byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, Charsets.UTF_8);
        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The first argument is the password and the second is the plaintext. The result is Base64
     * text written with this helper's base64Flags.
     */
    public final String encrypt(final String input, final String output) {
        try {
            // The Base64 form of the password digest is used as the PBE password
            final MessageDigest digest = MessageDigest.getInstance(this.digestAlgorithm);
            digest.update(input.getBytes(Charsets.UTF_8));
            final char[] chars = Base64.encodeToString(digest.digest(), 1).toCharArray();
            // 1) Derive the secret key from the hashed password and the salt
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(this.factoryAlgorithm);
            final PBEKeySpec keySpec = new PBEKeySpec(chars, salt.getBytes(Charsets.UTF_8), iterationCount, keyLength);
            final Key derivedKey = keyFactory.generateSecret(keySpec);
            // 2) Initialize cipher for encryption
            final SecretKeySpec keySpec2 = new SecretKeySpec(derivedKey.getEncoded(), keyAlgorithm);
            final byte[] bytes = output.getBytes(Charsets.UTF_8);
            final Cipher cipher = Cipher.getInstance(transformation);
            // Mode 1 is Cipher.ENCRYPT_MODE, with the same iv and random that decrypt passes.
            cipher.init(1, keySpec2, iv, random);
            // 3) Encrypt and encode as Base64 string
            return Base64.encodeToString(cipher.doFinal(bytes), base64Flags);
        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * An unknown randomAlgorithm makes SecureRandom.getInstance fail, and that
     * NoSuchAlgorithmException propagates unwrapped. ivBytes must be the length the transformation
     * expects, or cipher.init fails later.
     */
    public CipherHelper(
            final String salt,
            final int keyLength,
            final int base64Flags,
            final int iterationCount,
            final String transformation,
            final String keyAlgorithm,
            final String factoryAlgorithm,
            final String digestAlgorithm,
            final String randomAlgorithm,
            final byte[] ivBytes) {
        try {
            this.salt = salt;
            this.keyLength = keyLength;
            this.base64Flags = base64Flags;
            this.iterationCount = iterationCount;
            this.transformation = transformation;
            this.keyAlgorithm = keyAlgorithm;
            this.factoryAlgorithm = factoryAlgorithm;
            this.digestAlgorithm = digestAlgorithm;
            this.random = SecureRandom.getInstance(randomAlgorithm);
            this.iv = new IvParameterSpec(ivBytes);
        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // Generics erase the cast, so the original throwable is thrown as-is. The declared
        // RuntimeException return only lets callers write "throw rethrow(...)" so the compiler
        // sees the branch end.
        throw (T) thrown;
    }

}
