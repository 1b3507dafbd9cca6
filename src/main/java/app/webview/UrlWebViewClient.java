/*
 * Keeps link navigation inside the same WebView. URLs starting with "http", which covers https,
 * are loaded into it, and everything else, null included, is dropped.
 */
package app.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            if (url.startsWith("http")) {
                view.loadUrl(url);
            }
        }
        // Always true, so the WebView never handles a navigation itself.
        return true;
    }
}
