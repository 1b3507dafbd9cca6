package zendenia.mitetra.web;

import android.view.View;
import android.webkit.WebChromeClient;

import zendenia.mitetra.home.MiteTra;
import zendenia.ui.BaseChromeClient;
import zendenia.ui.BrowserView;
import zendenia.ui.ChromeHandler;

/**
 * Shows a page's video fullscreen over the browser, with a progress view while it loads.
 */
public class TubeChromeClient extends BaseChromeClient {
	private final BrowserView browserView;
	private View progressView;

	public TubeChromeClient(MiteTra mate, BrowserView browserView, ChromeHandler handler) {
		super(mate);
		this.browserView = browserView;
	}

	public final void setProgressView(View view) {
		progressView = view;
	}

	@Override
	public View getVideoLoadingProgressView() {
		return progressView;
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		browserView.enterFullscreen(view, callback);
	}

	@Override
	public void onHideCustomView() {
		browserView.exitFullscreen();
	}
}
