/*
 * Packs a set of secret strings into one '&'-separated text and back. encryptSecrets makes a fresh
 * 256-bit AES key, encrypts each value with it through aesCipher, encodes the key and every
 * ciphertext with encoder and joins the eight results. decryptSecrets splits that text, decodes
 * each part and decrypts parts two to eight with the key from part one. Each slot is found only by
 * its position, so both methods must keep the same order. The listed cryptographic failures yield
 * null; other exceptions are rethrown.
 */
package app.icmp

import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException

class SecretsCryptor(
    val encoder: BytesCodec,
    val aesCipher: ProcessState,
) {
    var logger: Logger? = null
    /**
     * Used only when encrypting; decrypted bytes are read with Charsets.UTF_8 directly.
     */
    val charset: Charset = Charset.forName("UTF-8")
    fun decryptSecrets(encodedAndEncrypted: String): Parameters? {
        return try {
            // The first part is the session key; the other seven parts are encrypted with it.
            val aesData = encodedAndEncrypted.split("&").toTypedArray()
            // aesData needs at least eight parts: fewer throws ArrayIndexOutOfBoundsException,
            // which is not in the null list below and so is rethrown. Parts after the eighth are
            // ignored.
            val sessionKeyKeyBytes = encoder.decode(aesData[0])
            val encHmacKeyBytes = encoder.decode(aesData[1])
            val encClientIdBytes = encoder.decode(aesData[2])
            val encClientSecretBytes = encoder.decode(aesData[3])
            val encCodeBytes = encoder.decode(aesData[4])
            val encSentryUrlBytes = encoder.decode(aesData[5])
            val encApiBytes = encoder.decode(aesData[6])
            val encDataBytes = encoder.decode(aesData[7])
            val clientIdBytes =
                aesCipher.decrypt(sessionKeyKeyBytes, encHmacKeyBytes)
            val hmacKeyBytes =
                aesCipher.decrypt(sessionKeyKeyBytes, encClientIdBytes)
            val secretBytes =
                aesCipher.decrypt(sessionKeyKeyBytes, encClientSecretBytes)
            val codeBytes =
                aesCipher.decrypt(sessionKeyKeyBytes, encCodeBytes)
            val sentryUrlBytes =
                aesCipher.decrypt(sessionKeyKeyBytes, encSentryUrlBytes)
            val apiBytes =
                aesCipher.decrypt(sessionKeyKeyBytes, encApiBytes)
            val dataBytes =
                aesCipher.decrypt(sessionKeyKeyBytes, encDataBytes)
            // Invalid UTF-8 never fails here; malformed sequences are replaced with substitute
            // characters.
            val clientId = String(clientIdBytes, Charsets.UTF_8)
            val hmacKey = String(hmacKeyBytes, Charsets.UTF_8)
            val secret = String(secretBytes, Charsets.UTF_8)
            val code = String(codeBytes, Charsets.UTF_8)
            val sentryUrl = String(sentryUrlBytes, Charsets.UTF_8)
            val api = String(apiBytes, Charsets.UTF_8)
            val data = String(dataBytes, Charsets.UTF_8)
            // The sixth constructor argument is always an empty string; no part of the input
            // supplies it.
            Parameters(secret, clientId, hmacKey, code, data, "", sentryUrl, api)
        } catch (ex: Exception) {
            Log.error("SecretsCryptor", ex.toString())
            // Only these six cryptographic exception types become null; anything else, including
            // the index error from a short input, is rethrown after the log line.
            if (ex is NoSuchPaddingException
                || ex is NoSuchAlgorithmException
                || ex is InvalidKeyException
                || ex is BadPaddingException
                || ex is InvalidAlgorithmParameterException
                || ex is IllegalBlockSizeException
            ) {
                null
            } else {
                throw ex
            }
        }
    }

    fun encryptSecrets(secrets: Parameters): String? {
        return try {
            // A new key is generated on every call, so encrypting the same Parameters twice gives
            // different output.
            val random = SecureRandom()
            val keyGen =
                KeyGenerator.getInstance("AES")
            keyGen.init(256, random)
            val secretKey = keyGen.generateKey()
            // encoded gives the raw 32 bytes of the 256-bit key; they are written out as part one
            // so decryptSecrets can recover them.
            val sessionKeyBytes = secretKey.encoded
            val encClientIdBytes =
                aesCipher.encrypt(
                    sessionKeyBytes,
                    secrets.clientId.toByteArray(charset)
                )
            val encClientSecretBytes =
                aesCipher.encrypt(
                    sessionKeyBytes,
                    secrets.secret.toByteArray(charset)
                )
            val encHmacKeyBytes =
                aesCipher.encrypt(
                    sessionKeyBytes,
                    secrets.hmacKey.toByteArray(charset)
                )
            val encCodeBytes =
                aesCipher.encrypt(
                    sessionKeyBytes,
                    secrets.code.toByteArray(charset)
                )
            val encApiBytes =
                aesCipher.encrypt(
                    sessionKeyBytes,
                    secrets.api.toByteArray(charset)
                )
            val encDataBytes =
                aesCipher.encrypt(
                    sessionKeyBytes,
                    secrets.data.toByteArray(charset)
                )
            val encSentryUrlBytes =
                aesCipher.encrypt(
                    sessionKeyBytes,
                    secrets.sentryUrl.toByteArray(charset)
                )
            // The argument order of the format call below decides which ciphertext sits in which
            // part; decryptSecrets reads them back purely by index.
            val sessionKey64 = encoder.encode(sessionKeyBytes)
            val encHmacKey64 = encoder.encode(encClientIdBytes)
            val encClientId64 = encoder.encode(encClientSecretBytes)
            val encClientSecret64 = encoder.encode(encHmacKeyBytes)
            val encCode64 = encoder.encode(encCodeBytes)
            val encApi64 = encoder.encode(encApiBytes)
            val encData64 = encoder.encode(encDataBytes)
            val encSentryUrl64 = encoder.encode(encSentryUrlBytes)
            String.format(
                Locale.US,
                "%s&%s&%s&%s&%s&%s&%s&%s",
                sessionKey64,
                encHmacKey64,
                encClientId64,
                encClientSecret64,
                encCode64,
                encApi64,
                encData64,
                encSentryUrl64
            )
        } catch (e: Exception) {
            Log.errorWithCause("SecretsCryptor", e, "Error encrypting secret")
            logger!!.logWarning("Error encrypting secret : $e")
            // Unlike decryptSecrets, this list omits InvalidAlgorithmParameterException, so that
            // type is rethrown.
            if (e is NoSuchPaddingException
                || e is NoSuchAlgorithmException
                || e is InvalidKeyException
                || e is BadPaddingException
                || e is IllegalBlockSizeException
            ) {
                null
            } else {
                throw e
            }
        }
    }
}
