/*
 * Turns a stored SDK key string into Parameters, handling two formats. An eight-part '&' string
 * goes to SecretsCryptor.decryptSecrets; anything else is decrypted by cipher into JSON and read
 * field by field. For eight-part keys whose data field lacks expectedHost, the three URL fields
 * are rotated and re-encrypted. That new string is returned for storing in place of the input.
 */
package app.icmp

import javax.crypto.IllegalBlockSizeException
import org.json.JSONObject

class SecretsLoader(
    val cipher: ProcessState,
    val cryptor: SecretsCryptor,
    val expectedHost: String,
) {
    var logger: Logger? = null

    /**
     * encryptedApiSecrets is the key string to keep: the input, unless it was re-encrypted. Either
     * field may be null.
     */
    data class InitialisedSecretsResult(
        val encryptedApiSecrets: String?,
        val apiSecret: Parameters?,
    )

    fun parseSecrets(apiSecret: String): InitialisedSecretsResult {
        var decodedApiSecret: String
        var decodedApiSecretJSON: Parameters?

        // Legacy keys are locally encrypted and consist of eight '&'-separated parts.
        val apiSecretSplit = apiSecret.split("&")
        /**
         * Only an exact count of eight selects this path; seven or nine parts go to
         * cipher.decryptString.
         */
        val usingLegacyKeyFormat = apiSecretSplit.size == 8
        if (usingLegacyKeyFormat) {
            Log.info("Secrets", "Legacy SDK key format detected!")
            decodedApiSecretJSON = cryptor.decryptSecrets(apiSecret)

        } else {
            decodedApiSecret = ""
            // If decryptString throws one of the two caught types, decodedApiSecret stays empty
            // and the result is null; other exceptions propagate.
            try {
                decodedApiSecret = cipher.decryptString(apiSecret)
            } catch (ex: IllegalArgumentException) {
                val msg =
                    "Secrets: Something went wrong with decoding ApiSecret: " + ex.localizedMessage
                Log.error("Secrets", msg)
                logger!!.logWarning(msg)
            } catch (ex: IllegalBlockSizeException) {
                Log.error(
                    "Secrets",
                    "Secrets: Could not decode ApiSecret: " + ex.localizedMessage,
                )
            }
            decodedApiSecretJSON =
                if (decodedApiSecret.isNotEmpty()) {
                    // getString throws JSONException when a required key is missing, and that is
                    // not caught here; only tutelaApiKey is optional and becomes an empty string
                    // when absent.
                    val json = JSONObject(decodedApiSecret)
                    val client = json.getJSONObject("client")
                    val endpoints = json.getJSONObject("endpoints")

                    Parameters(
                        hmacKey = client.getString("hmac"),
                        clientId = client.getString("id"),
                        secret = client.getString("secret"),
                        code = client.getString("code"),
                        sentryUrl = client.getString("sentryUrl"),
                        tutelaApiKey = client.optString("tutelaApiKey"),
                        api = endpoints.getString("api"),
                        data = endpoints.getString("data"),
                    )
                } else {
                    null
                }
        }
        Log.debug("Secrets", "api secret decoded: " + (decodedApiSecretJSON != null))
        var storedSdkKey: String? = apiSecret
        if (usingLegacyKeyFormat && decodedApiSecretJSON != null) {
            // Example: if data does not contain expectedHost, the new Parameters take sentryUrl
            // from the old api, api from the old data and data from the old sentryUrl.
            val isUrlIncorrectlyOrdered = !decodedApiSecretJSON.data.contains(expectedHost)
            if (isUrlIncorrectlyOrdered) {
                Log.info(
                    "Secrets",
                    "locally encrypted secret in the incorrect order detected! Fixing the urls",
                )
                val fixedUrlOrder =
                    Parameters(
                        hmacKey = decodedApiSecretJSON.hmacKey,
                        clientId = decodedApiSecretJSON.clientId,
                        secret = decodedApiSecretJSON.secret,
                        code = decodedApiSecretJSON.code,
                        sentryUrl = decodedApiSecretJSON.api,
                        tutelaApiKey = decodedApiSecretJSON.tutelaApiKey,
                        api = decodedApiSecretJSON.data,
                        data = decodedApiSecretJSON.sentryUrl,
                    )
                Log.info("Secrets", "api migrated decoded")
                // If re-encryption returns null, encryptedApiSecrets is null while apiSecret still
                // holds the rotated values.
                storedSdkKey = cryptor.encryptSecrets(fixedUrlOrder)
                Log.info("Secrets", "re-encrypted:: " + (storedSdkKey != null))
                decodedApiSecretJSON = fixedUrlOrder
            }
        }

        return InitialisedSecretsResult(storedSdkKey, decodedApiSecretJSON)
    }
}
