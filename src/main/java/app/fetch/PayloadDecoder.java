package app.fetch;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.util.zip.GZIPInputStream;

import app.connectivity.SecretKeyHolder;

import crypto.util.CipherUtil;

import storage.Codec;

import util.codec.Base64Codec;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/** Decodes, decrypts and gunzips an encoded payload into a string. */
public final class PayloadDecoder extends Lambda implements Function1 {
    public final SecretKeyHolder key;
    public final ResourceLoader settings;

    public PayloadDecoder(SecretKeyHolder key, ResourceLoader settings) {
        super(1);
        this.key = key;
        this.settings = settings;
    }

    @Override
    public Object invoke(Object it) {
        try {
            String encoded = (String) it;
            SecretKeyHolder holder = this.key;
            Codec session = this.settings.session;
            Key secret = holder.secret;
            String algorithm = secret.getAlgorithm();
            // Steps go Base64 decode, then cipher mode 2, then gunzip; the algorithm comes from
            // the key itself.
            byte[] decrypted = CipherUtil.doCipher(2, secret, ((Base64Codec) session).decodeBase64(encoded), algorithm);
            // Decrypted bytes must be in gzip format, or the constructor throws.
            GZIPInputStream stream = new GZIPInputStream(new ByteArrayInputStream(decrypted));
            byte[] bytes;
            try {
                bytes = ByteStreamsKt.readBytes(stream);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // Closes the stream while keeping the read error as primary, adding any close
                    // failure as suppressed.
                    CloseableKt.closeFinally(stream, error);
                }
            }
            // Normal path closes once with no error to attach.
            CloseableKt.closeFinally(stream, null);
            // Decoded as UTF-8.
            return StringsKt.decodeToString(bytes);
        } catch (Throwable error) {
            // Any failure, checked or not, is rethrown unwrapped to the caller.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
