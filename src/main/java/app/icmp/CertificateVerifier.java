/*
 * Loads X.509 certificates from Base64 text and uses them in two ways. verifySignature checks a
 * SHA256withRSA signature over a payload assembled from three parts, using a certificate embedded
 * in the code. createSocketFactory builds a TLS socket factory that trusts only the certificate
 * stored under the CustomUploadCertificate preference. verifySignedPayload does the hex decoding
 * and the signature check for the signature path.
 */
package app.icmp;

import android.content.Context;
import android.util.Base64;

import com.connectivityassistant.sdk.framework.TUException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class CertificateVerifier {
    public static final String TAG;
    static {
        TAG = CertificateVerifier.class.getClass().getSimpleName();
    }

    public static String getUploadCertificate(Context context) {
        // An empty stored value is treated like an absent one and yields null.
        String str = PreferenceReader.getString(context, null, "CustomUploadCertificate");
        if (str != null && !str.isEmpty()) {
            return str;
        }
        return null;
    }

    public static X509Certificate parseCertificate(String certStr) throws CertificateException, TUException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        ByteArrayInputStream stream;
        try {
            // Flag 0 is Base64.DEFAULT. Any decoding failure becomes a TUException, while bytes
            // that are not a valid certificate surface as CertificateException from
            // generateCertificate.
            stream = new ByteArrayInputStream(Base64.decode(certStr, 0));
        } catch (Exception e) {
            throw new TUException("The Certificate provided failed during Base64 decode.");
        }
        return (X509Certificate) factory.generateCertificate(stream);
    }

    public static boolean verifySignature(String tail, String head, String middleHex, String signatureHex) throws TUException {
        // Any failure while reading the embedded certificate is swallowed and leaves publicKey
        // null, which the check below turns into a TUException rather than a false result.
        PublicKey publicKey = null;
        try {
            X509Certificate certificate = CertificateVerifier.parseCertificate("MIIFiDCCBHCgAwIBAgIQDdAIBk1BHPDNyMujLrtR2DANBgkqhkiG9w0BAQsFADBq\nMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\nd3cuZGlnaWNlcnQuY29tMSkwJwYDVQQDEyBEaWdpQ2VydCBBc3N1cmVkIElEIENs\naWVudCBDQSBHMjAeFw0yMjA2MDkwMDAwMDBaFw0yNTA2MDkyMzU5NTlaMIGIMQsw\nCQYDVQQGEwJDQTEZMBcGA1UECBMQQnJpdGlzaCBDb2x1bWJpYTERMA8GA1UEBxMI\nVmljdG9yaWExIDAeBgNVBAoTF1R1dGVsYSBUZWNobm9sb2dpZXMgTHRkMQwwCgYD\nVQQLEwNPcHMxGzAZBgNVBAMTElR1dGVsYSBTaWduaW5nMjAyMjCCASIwDQYJKoZI\nhvcNAQEBBQADggEPADCCAQoCggEBALe9GnuB3BNMGAbc2Ue9BhDTErtCn8NRBfzy\njhy7Yai2oFPrrBaBTf4x1Edud4eZFWMSPn/aECW6i8oyfCtGNnvf7Tw4QhTCkFnJ\nt5OOfTlViHJtK/KBqH/5DCY3ZUIKXP9tUXbZJp2eOl42bMRp25OGWaxm7JIKxnvX\nDzXLEs0grbb6VkIp9+Fq4AxWJaFgSjJi7frU7pglqqovAWsefvlFCTV8TrcVD5MG\nXw091C8X7lSJYXtR9/dZmDKivqOvLe1sxW3sBRTxIlLHhNsi0NIv8/ndJxk3x502\n+Uy+TVV75RMQvCuKRRIwq8DXFbFdGPZXi7GQ/gFcdERD24FY/aUCAwEAAaOCAgkw\nggIFMB8GA1UdIwQYMBaAFKViIFDcu1tXl60jjzXiVGypfvlOMB0GA1UdDgQWBBQN\nqBVqVJnfO97atBihYKn1X6jTMDAMBgNVHRMBAf8EAjAAMDQGA1UdEQQtMCuBKXR1\ndGVsYStzaWduaW5nMjAyMkB0dXRlbGF0ZWNobm9sb2dpZXMuY29tMA4GA1UdDwEB\n/wQEAwIGwDAdBgNVHSUEFjAUBggrBgEFBQcDAgYIKwYBBQUHAwQwQwYDVR0gBDww\nOjA4BgpghkgBhv1sBAECMCowKAYIKwYBBQUHAgEWHGh0dHBzOi8vd3d3LmRpZ2lj\nZXJ0LmNvbS9DUFMwgYsGA1UdHwSBgzCBgDA+oDygOoY4aHR0cDovL2NybDMuZGln\naWNlcnQuY29tL0RpZ2lDZXJ0QXNzdXJlZElEQ2xpZW50Q0FHMi5jcmwwPqA8oDqG\nOGh0dHA6Ly9jcmw0LmRpZ2ljZXJ0LmNvbS9EaWdpQ2VydEFzc3VyZWRJRENsaWVu\ndENBRzIuY3JsMH0GCCsGAQUFBwEBBHEwbzAkBggrBgEFBQcwAYYYaHR0cDovL29j\nc3AuZGlnaWNlcnQuY29tMEcGCCsGAQUFBzAChjtodHRwOi8vY2FjZXJ0cy5kaWdp\nY2VydC5jb20vRGlnaUNlcnRBc3N1cmVkSURDbGllbnRDQUcyLmNydDANBgkqhkiG\n9w0BAQsFAAOCAQEAJxX4xZg8wR5YBcPbAVY0PTbof0UskTOwIr4ccB5mPTRYVK7E\nIB/dEvb2QqM0husAtG+r9wP33S7bkm7C9VHSlZATLeBHltwVbkn7Rua6HBTOZnyS\nBRnBGvPgAC9+btDpfbebIbYmB+3H/yUcj0yLpCLT6ysUA5oAXmISaA2DBh6j6/b5\nCiv3imByibTJBvTX7tzQvcPNsxO4ozd4VD0WNp1lvxZxwggnyBVJ7RAW8i2xgpA0\nFrL5Jswk27N4hVahCNguOpRF9O+bJtO1ratuWV8rklsyw/exc1uGrWvSP6nyE83X\nBEkRoR27jWIlfE9aoa9zYJQF2kIo3Pnd4SL5/Q==");
            publicKey = certificate.getPublicKey();
        }
        catch(Exception ignored) {
        }

        // A null part or key throws; failures after this point return false instead.
        if (head == null || (tail == null) || (publicKey == null) || (middleHex == null) || (signatureHex == null)) {
            throw new TUException("Device has failed security check.");
        }
        // The signed bytes are head as UTF-8, then the decoded middle, then tail as UTF-8; for
        // head "ab", middle "0102" and tail "c" the payload is 61 62 01 02 63.
        byte[] middle = HexCodec.decode(middleHex);
        // size counts characters, not UTF-8 bytes, so it is only the starting capacity; the stream
        // grows if multibyte characters make the payload longer.
        int size = head.length() + middle.length + tail.length();
        ByteArrayOutputStream stream = new ByteArrayOutputStream(size);
        try {
            stream.write(head.getBytes("UTF-8"));
            stream.write(middle);
            stream.write(tail.getBytes("UTF-8"));
            return CertificateVerifier.verifySignedPayload(stream.toByteArray(), signatureHex, publicKey);
        }
        catch(Exception e) {
            Logger3.log(LogSeverity.WARNING.low, TAG, e.getMessage(), e);
            return false;
        }
    }

    public static boolean verifySignedPayload(byte[] data, String signatureHex, PublicKey publicKey) {
        boolean verified = false;
        int length = signatureHex.length();
        // Expects an even-length hex string. Each pair becomes one byte, the high digit shifted
        // left by 4 plus the low digit, so "1f" gives 1*16+15 = 31. An odd length makes charAt run
        // past the end and throw outside the try below; when called from verifySignature, that is
        // caught there and false is returned.
        byte[] signatureBytes = new byte[length / 2];
        int index;
        for(index = 0; index < length; index += 2) {
            signatureBytes[index / 2] = ((byte)((Character.digit(signatureHex.charAt(index), 16) << 4) + Character.digit(signatureHex.charAt(index + 1), 16)));
        }

        // Errors from algorithm lookup, key setup or verification are logged and leave verified
        // false.
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(data);
            verified = signature.verify(signatureBytes);
        }
        catch(Exception e) {
            Logger3.log(LogSeverity.WARNING.high, CertificateVerifier.TAG, "Error verify signature.2", e);
        }
        return verified;
    }

    public static SSLSocketFactory createSocketFactory(Context context) throws Exception {
        String stored = PreferenceReader.getString(context, null, "CustomUploadCertificate");
        X509Certificate certificate = CertificateVerifier.parseCertificate(((stored == null) || stored.isEmpty()) ? null : stored);
        KeyStore keyStore = KeyStore.getInstance("BKS");
        // Loading with null initializes an empty keystore, which must happen before any entry can
        // be set.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("nat", certificate);
        // The trust manager factory is built from a keystore holding just the one certificate
        // under alias nat, so only chains ending at it are trusted.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; null randomness uses the
        // default source.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        return sslContext.getSocketFactory();
    }
}
