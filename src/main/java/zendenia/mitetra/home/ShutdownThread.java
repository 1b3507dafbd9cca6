/*
 * The do-while always waits at least 5 s. It then checks every 5 s and stops waiting once a screen
 * is attached or no download runs. An interrupt returns without calling exitIfIdle.
 */
package zendenia.mitetra.home;

/** After the screen has left, waits while jobs still run, then lets the service exit if nothing is left. */
public class ShutdownThread extends Thread {
	private final DownloadService service;

	public ShutdownThread(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		do {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				return;
			}
		} while (service.activity == null && service.isDownloading());
		service.exitIfIdle();
	}
}
