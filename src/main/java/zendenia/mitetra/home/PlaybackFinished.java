/*
 * Calls the service's exitIfIdle and does nothing else.
 */
package zendenia.mitetra.home;

/** Run when background playback ends: the service may exit if nothing else is left. */
public class PlaybackFinished implements Runnable {
	private final DownloadService service;

	public PlaybackFinished(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.exitIfIdle();
	}
}
