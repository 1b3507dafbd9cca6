/*
 * Wraps WebView with JavaScript and DOM storage turned on. It keeps the chrome client when it is a
 * FullscreenChromeClient, so fullscreen video can be queried and left through it.
 */
package zendenia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.webview.FullscreenChromeClient;

/**
 * The browser of the main screen. A page's video goes fullscreen through its chrome client.
 */
public class BrowserView extends WebView {
	public static final RelativeLayout.LayoutParams LAYOUT_PARAMS = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	private FullscreenChromeClient chromeClient;

	@SuppressLint("SetJavaScriptEnabled")
	public BrowserView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
	}

	public final void loadPage(String url) {
		loadUrl(url);
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		super.setWebChromeClient(client);
		// Any other client, or null, clears the reference, so isFullscreen then reports false.
		chromeClient = client instanceof FullscreenChromeClient ? (FullscreenChromeClient) client : null;
	}

	public final boolean isFullscreen() {
		return chromeClient != null && chromeClient.isCustomViewShowing();
	}

	public final void exitFullscreen() {
		chromeClient.onHideCustomView();
	}

	/**
	 * Returns whether a history step was taken, so a back-key handler can fall back to its own
	 * action on false.
	 */
	public final boolean goBackInHistory() {
		if (!canGoBack()) {
			return false;
		}
		goBack();
		return true;
	}
}
