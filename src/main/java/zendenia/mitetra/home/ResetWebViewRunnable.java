/*
 * Does nothing before the browser exists. Stopping first keeps a page that is still loading from
 * finishing over the blank page.
 */
package zendenia.mitetra.home;

/**
 * Stops the browser and leaves its page.
 */
final class ResetWebViewRunnable implements Runnable {
	private final MiteTra mate;

	ResetWebViewRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		if (mate.webView != null) {
			mate.webView.stopLoading();
			mate.webView.loadUrl("about:blank");
		}
	}
}
