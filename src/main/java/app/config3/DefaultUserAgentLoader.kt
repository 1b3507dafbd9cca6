package app.config3

import android.webkit.WebSettings
import exceptions.ExceptionHandlers
import kotlinx.coroutines.CoroutineScope

internal class DefaultUserAgentLoader(
    private val scopeValue: CoroutineScope,
    private val owner: MediaRepository,
) {
    /** Returns the WebView default user agent; a blank value or a failed lookup gives null, failures are reported. */
    suspend fun load(): String? {
        // Any exception from the lookup is reported and turned into null instead of propagating.
        return runCatching {
            val value = WebSettings.getDefaultUserAgent(owner.getContext())
            // A blank agent is treated the same as a failed lookup.
            if (value.isBlank()) null else value
        }.onFailure { throwable ->
            ExceptionHandlers.handleUncaught(throwable)
        }.getOrNull()
    }
}
