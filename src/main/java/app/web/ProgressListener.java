/*
 * This is a single-method callback, so implementations can be lambdas.
 */
package app.web;

import android.webkit.WebView;

/**
 * Told of a page's load progress by app.webview.WebChromeHandler.
 */
public interface ProgressListener {
    void onProgress(WebView view, int progress);
}
