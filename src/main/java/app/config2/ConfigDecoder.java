package app.config2;

import app.location2.StringCodec;

import crypto.util.CipherUtil;
import crypto.util.SimpleSecretKey;

import octet.OctetInfo;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import kotlin.text.StringsKt;

import util.codec.Base64Codec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


/**
 * Decodes an encrypted, Base64 config payload into an OctetInfo, or returns null when the input is
 * null or parsing fails.
 */
public abstract class ConfigDecoder {
    public static final OctetInfo decryptConfig(String encryptedText) {
        try {
            Object data;
            if (encryptedText == null) {
                return null;
            }
            String encodedKey = StringCodec.decodeString("yt_ppl_browse");
            String encodedSecret = StringCodec.decodeString("yt_pua");
            Base64Codec codec = new Base64Codec();
            byte[] encryptedBytes = codec.decodeBase64(encryptedText);
            // The private key comes from a Base64 PKCS#8 encoding; the algorithm name is resolved
            // through StringCodec.
            PrivateKey privateKey = KeyFactory.getInstance(StringCodec.decodeString("item_name")).generatePrivate(new PKCS8EncodedKeySpec(codec.decodeBase64(encodedKey)));
            String keyTransformation = StringCodec.decodeString("item_order");
            // The private key unwraps the secret key, which then decrypts the payload
            byte[] secretBytes = CipherUtil.doCipher(2, privateKey, codec.decodeBase64(encodedSecret), keyTransformation);
            String secretFormat = StringCodec.decodeString("job_execute");
            String secretAlgorithm = StringCodec.decodeString("item_id");
            // Mode 2 is Cipher.DECRYPT_MODE; the unwrapped bytes become a symmetric key for the
            // payload itself.
            String json = StringsKt.decodeToString(CipherUtil.doCipher(2, new SimpleSecretKey(secretAlgorithm, secretFormat, secretBytes), encryptedBytes, secretAlgorithm));
            try {
                JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
                data = new OctetInfo(false, jsonObject.get(StringCodec.decodeString("asynchronously")).getAsString(), jsonObject.get(StringCodec.decodeString("preferred")).getAsString(), jsonObject.get(StringCodec.decodeString("rotation_degrees")).getAsString());
            } catch (Throwable th) {
                data = kotlin.ResultKt.createFailure(th);
            }
            if ((data instanceof kotlin.Result.Failure)) {
                data = null;
            }
            return (OctetInfo) data;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
