/*
 * Rescans storage only while the service is connected. In either case it then calls
 * MiteTra.access$4900, on this background thread.
 */
package zendenia.mitetra.home;

/**
 * Reads the download list from the storage folders again.
 */
final class SettingsReloadThread extends Thread {
	private final MiteTra mate;

	SettingsReloadThread(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		if (mate.downloadService != null) {
			mate.downloadService.scanStorage();
		}
		MiteTra.access$4900(mate);
	}
}
