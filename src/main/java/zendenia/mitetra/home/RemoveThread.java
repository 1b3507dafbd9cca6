/*
 * Runs off the UI thread, so the database delete and the file deletes do not hold the screen.
 */
package zendenia.mitetra.home;

import java.io.File;

import config.AppConfig;
import model.MediaItem;

/** Deletes an item's row and, if asked, its file, info file and captions. */
public class RemoveThread extends Thread {
	private final DownloadService service;
	private final MediaItem item;
	private final boolean removeFile;

	public RemoveThread(DownloadService service, MediaItem item, boolean removeFile) {
		this.service = service;
		this.item = item;
		this.removeFile = removeFile;
	}

	@Override
	public void run() {
		// The row always goes first, by item.index, whether or not files are removed. File.delete
		// returns false without throwing for a missing file, so absent files are simply skipped.
		service.database.deleteById(item.index);
		if (removeFile) {
			new File(item.getFullPath()).delete();
			new File(String.format("%s/inf/%s.inf", AppConfig.dataDir, item.fileName)).delete();
			DownloadService.deleteSubtitle(item);
		}
	}
}
