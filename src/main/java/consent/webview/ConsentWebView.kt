/*
 * Hosts a consent page in a WebView and turns the page's JavaScript calls into listener events.
 * initialize stores the listener, registers an object named Android and starts a timed load. On
 * every page start the client injects bridgeScript, whose two window functions call that object.
 * Each bridge call cancels the pending timeout, picks an action from serviceEnabled, the mode and
 * the validator, and posts it to the main thread. If no bridge call arrives in time, the page is
 * blanked and loaded again, up to three loads, before onError is reported.
 */
package consent.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import gj.ConsentLayerMode
import gj.Logger
import lj.ConsentValidator
import app.consent2.ConsentBridge
import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface
import net.consentmanager.sdk.consentlayer.model.CmpConfig

@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface", "ViewConstructor")
class ConsentWebView(context: Context) : WebView(context) {
    private val consentValidator = ConsentValidator(context.applicationContext)
    private var listener: CmpLayerAppEventListenerInterface? = null
    /**
     * Main-looper handler that owns the pending timeout; cancelTimeout removes callbacks from this
     * same handler, so timeouts must be posted here.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var timeoutRunnable: Runnable? = null
    private val webViewClient: ConsentWebViewClient = ConsentWebViewClient(context.applicationContext)
    /**
     * Sets cmpString on the status object before serialising it, so the JSON passed to
     * onConsentReceived also carries the consent string; both functions call the interface
     * registered as Android.
     */
    private val bridgeScript = """javascript: (function() {
    window.cmpToSDK_sendStatus = function(consent, jsonObject) {
        jsonObject.cmpString = consent;
        Android.onConsentReceived(consent, JSON.stringify(jsonObject));
    };
    window.cmpToSDK_showConsentLayer = function() {
        Android.onOpen();
    };
})();"""
    var serviceEnabled: Boolean = true

    init {
        id = net.consentmanager.sdk.h_2.a
        configureWebView()
    }

    private inner class ConsentWebViewClient(private val context: Context) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Injected on every page start, about:blank included, so each new document gets the
            // window functions again.
            injectScript(bridgeScript)
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return url?.let { shouldOpenExternal(it) } ?: false
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest
        ): Boolean = shouldOpenExternal(request.url.toString())

        /**
         * http and https links open outside the WebView and return true only if an activity
         * started; other schemes or a failed start return false, and the WebView loads them
         * itself.
         */
        private fun shouldOpenExternal(url: String): Boolean =
            if (isHttpUrl(url)) {
                openExternally(url)
            } else {
                false
            }

        private fun injectScript(script: String) {
            this@ConsentWebView.evaluateJavascript(script, null)
        }

        private fun isHttpUrl(url: String?): Boolean {
            val uri = Uri.parse(url)
            return "http".equals(uri.scheme, true) || "https".equals(uri.scheme, true)
        }

        private fun openExternally(url: String): Boolean {
            // NEW_TASK is needed because the context is the application context, not an activity.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return try {
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    private class ConsoleChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            if (CmpConfig.isDebugMode) {
                Logger.info("${consoleMessage.messageLevel()}:${consoleMessage.message()}")
            }
            return true
        }
    }

    private fun configureWebView() {
        settings.apply {
            javaScriptEnabled = true
            cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            loadsImagesAutomatically = true
        }
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // Add a console log client for debugging
        if (CmpConfig.isDebugMode) {
            webChromeClient = ConsoleChromeClient()
        }
        setWebViewClient(this.webViewClient)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Color.parseColor throws IllegalArgumentException for an unknown colour string, so
        // dialogBgColor must be a valid colour or construction fails.
        setBackgroundColor(Color.parseColor(CmpConfig.dialogBgColor))
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so listener calls are moved
     * to the main thread here.
     */
    private fun postOnMain(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post { callback() }
    }

    fun initialize(listener: CmpLayerAppEventListenerInterface, url: String, mode: ConsentLayerMode) {
        cancelTimeout()
        this.listener = listener
        // Registered before the first load because the interface is only visible to pages loaded
        // after addJavascriptInterface; the name must match the Android calls in bridgeScript.
        addJavascriptInterface(object : ConsentBridge {
            @JavascriptInterface
            override fun onConsentReceived(consentString: String, consentObject: String) {
                cancelTimeout()
                // With serviceEnabled false, the fallback close is posted without validating;
                // otherwise processConsent picks between a close request and ErrorAction.
                if (!serviceEnabled) {
                    postOnMain(CloseRequestFallbackAction(listener))
                } else if (consentValidator.processConsent(consentObject, mode)) {
                    postOnMain(CloseRequestAction(listener))
                } else {
                    postOnMain(ErrorAction(listener))
                }
            }

            @JavascriptInterface
            override fun onOpen() {
                cancelTimeout()
                // The validator hook runs only in NORMAL mode with the service on; the open
                // request is posted in every case.
                if (serviceEnabled and (mode == ConsentLayerMode.NORMAL)) {
                    consentValidator.handleLayerOpen()
                }
                postOnMain(OpenRequestAction(listener))
            }
        }, "Android")

        // Initial load with retry mechanism
        loadWithRetry(url, attempts = 3)
    }

    fun onDestroy() {
        (parent as? ViewGroup)?.removeView(this)
        webChromeClient = null
        // Cancelling first keeps a pending timeout from reloading a view that is being torn down.
        cancelTimeout()
        stopLoading()
        loadUrl("about:blank")
        removeAllViews()
        destroy()
    }

    /**
     * With the default delay, each timeout grows the wait before the next load from 200 to 260,
     * 338, then 439 ms; the call with attempts 0 only reports the error.
     */
    private fun loadWithRetry(url: String, attempts: Int, delay: Int = 200) {
        if (attempts <= 0) {
            Logger.error("All retry attempts failed for URL: $url")
            listener?.onError(CmpError.d_2.a)
            return
        }

        evaluateJavascript("", null)
        cancelTimeout()
        loadUrl(url)

        // On timeout, reset the page and retry with a longer delay
        timeoutRunnable = Runnable {
            evaluateJavascript("", null)
            stopLoading()
            Logger.debug("Retry Timeout reached")
            loadUrl("about:blank")

            val newDelay = (delay * 1.3).toInt()
            Logger.debug("Retrying URL, Attempts left: $attempts with delay of ${newDelay.toLong()}")
            Handler(Looper.getMainLooper()).postDelayed({
                loadWithRetry(url, attempts - 1, newDelay)
            }, newDelay.toLong())
        }

        Logger.debug("Setting timeout for URL: $url")
        // The timeout length comes from CmpConfig.timeout; delay only spaces the reload after a
        // timeout, not the timeout itself.
        handler.postDelayed(timeoutRunnable!!, CmpConfig.timeout)
    }

    private fun cancelTimeout() {
        timeoutRunnable?.let { handler.removeCallbacks(it) }
    }
}
