package zendenia.ui;

/**
 * Told of the page's load progress.
 */
public interface ChromeListener {
	void onProgressChanged(int progress);
}
