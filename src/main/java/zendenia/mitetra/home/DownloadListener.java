/*
 * The job calls these methods from its own thread. onComplete follows only a transfer that reached
 * the full size.
 */
package zendenia.mitetra.home;

/**
 * Follows one download job: bytes received, status text and the end of the transfer.
 */
public interface DownloadListener {
	void onProgress(long downloaded);

	void onStatus(String status);

	void onComplete();
}
