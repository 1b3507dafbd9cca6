package zendenia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * The browser of the main screen. A page's video can go fullscreen over the root layout, with a
 * toolbar on top.
 */
public class BrowserView extends WebView {
	public static final RelativeLayout.LayoutParams LAYOUT_PARAMS = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	private View fullscreenToolbar;
	private ViewGroup rootLayout;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;

	@SuppressLint("SetJavaScriptEnabled")
	public BrowserView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
	}

	public final void loadPage(String url) {
		loadUrl(url);
	}

	public final void setFullscreenToolbar(View toolbar) {
		fullscreenToolbar = toolbar;
	}

	public final void setRootLayout(ViewGroup root) {
		rootLayout = root;
	}

	public final void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
		if (customView != null || rootLayout == null) {
			callback.onCustomViewHidden();
			return;
		}
		customView = view;
		customViewCallback = callback;
		rootLayout.addView(view, LAYOUT_PARAMS);
		if (fullscreenToolbar != null) {
			rootLayout.addView(fullscreenToolbar);
		}
	}

	public final boolean isFullscreen() {
		return customView != null;
	}

	public final void exitFullscreen() {
		if (customView == null) {
			return;
		}
		rootLayout.removeView(customView);
		rootLayout.removeView(fullscreenToolbar);
		customView = null;
		customViewCallback.onCustomViewHidden();
		customViewCallback = null;
	}

	public final boolean goBackInHistory() {
		if (!canGoBack()) {
			return false;
		}
		goBack();
		return true;
	}
}
