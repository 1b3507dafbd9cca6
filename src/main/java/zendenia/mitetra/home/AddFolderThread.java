/*
 * Runs off the UI thread. It saves the folder preference before scanning, so the setting is stored
 * even when the service is not yet bound and the scan is skipped. MiteTra.access$4900 is then
 * called in both cases.
 */
package zendenia.mitetra.home;

/**
 * Makes the folder the download folder and adds its media files to the list.
 */
final class AddFolderThread extends Thread {
	private final MiteTra mate;
	private final String path;

	AddFolderThread(MiteTra mate, String path) {
		this.mate = mate;
		this.path = path;
	}

	@Override
	public void run() {
		mate.prefs.edit().putString("pref_folder", path).commit();
		if (mate.downloadService != null) {
			mate.downloadService.scanFolder(path, false);
		}
		MiteTra.access$4900(mate);
	}
}
