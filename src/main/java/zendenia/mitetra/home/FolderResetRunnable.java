/*
 * Posted work that shows a toast with the warning text, a line break, " : " and then the folder
 * path given at construction.
 */
package zendenia.mitetra.home;

/**
 * Tells that the download goes to the given folder, since the chosen one can't be written.
 */
final class FolderResetRunnable implements Runnable {
	private final MiteTra mate;
	private final String folder;

	FolderResetRunnable(MiteTra mate, String folder) {
		this.mate = mate;
		this.folder = folder;
	}

	@Override
	public void run() {
		mate.showToast(String.format("%s\n : %s", mate.getString(R.string.com_warn_kitkat_folder), folder));
	}
}
