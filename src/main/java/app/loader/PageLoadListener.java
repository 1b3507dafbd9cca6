/*
 * Callbacks for a page's error, finished and loaded outcomes, each with its WebView.
 */
package app.loader;

import android.webkit.WebView;

public interface PageLoadListener {
  void onPageError(WebView webView, String url);
  void onPageFinished2(WebView webView, String url);
  void onPageLoaded(WebView webView, String pendingUrl);
}
