package zendenia.mitetra.home;

/** After the screen has left, waits until no job runs any more, then lets the service exit. */
public class ShutdownThread extends Thread {
	private final DownloadService service;

	public ShutdownThread(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (service.activity == null && service.isDownloading()) {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				return;
			}
		}
		service.exitIfIdle();
	}
}
