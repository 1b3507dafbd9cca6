package zendenia.ui;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes page progress to a ChromeListener and drops script dialogs the ChromeHandler refuses.
 */
public class BaseChromeClient extends WebChromeClient {
	protected Context context;
	private ChromeListener chromeListener;
	private ChromeHandler chromeHandler;

	public BaseChromeClient(Context context) {
		this.context = context;
	}

	public final void setChromeListener(ChromeListener listener) {
		chromeListener = listener;
	}

	public final void setChromeHandler(ChromeHandler handler) {
		chromeHandler = handler;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (chromeListener != null) {
			chromeListener.onProgressChanged(newProgress);
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		if (chromeHandler != null && !chromeHandler.canShowDialog()) {
			result.cancel();
			return true;
		}
		return false;
	}
}
