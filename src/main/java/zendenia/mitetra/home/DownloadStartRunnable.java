/*
 * Posted work that starts the download of the given item with the given video info, and does
 * nothing while the main screen has no bound download service.
 */
package zendenia.mitetra.home;

import model.MediaItem;
import model.VideoInfo;

/**
 * Hands the new download to the service.
 */
final class DownloadStartRunnable implements Runnable {
	private final MiteTra mate;
	private final VideoInfo info;
	private final MediaItem item;

	DownloadStartRunnable(MiteTra mate, VideoInfo info, MediaItem item) {
		this.mate = mate;
		this.info = info;
		this.item = item;
	}

	@Override
	public void run() {
		if (mate.downloadService != null) {
			mate.downloadService.startDownload(info, item);
		}
	}
}
