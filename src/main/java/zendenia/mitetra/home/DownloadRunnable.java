/*
 * Runs on the screen and starts the DownloadDialog activity for one item. The intent carries the
 * item's index, path and format, plus the video's site, id, thumbnail and link when known.
 */
package zendenia.mitetra.home;

import android.content.Intent;

import model.MediaItem;
import model.VideoInfo;

/**
 * Opens the download dialog: 1000 tags a new audio download, 2001 extracts the audio, 2002 edits the
 * tags.
 */
final class DownloadRunnable implements Runnable {
	private final MiteTra mate;
	private final MediaItem item;
	private final int intentId;
	private final VideoInfo info;

	DownloadRunnable(MiteTra mate, MediaItem item, int intentId, VideoInfo info) {
		this.mate = mate;
		this.item = item;
		this.intentId = intentId;
		this.info = info;
	}

	@Override
	public void run() {
		Intent intent = new Intent(mate, DownloadDialog.class);
		// Any code other than 1000 or 2001 opens the tag editor.
		intent.setAction(intentId == 1000 ? "DDialog.DOWN" : intentId == 2001 ? "DDialog.CONVERT" : "DDialog.EDIT_INFO");
		intent.putExtra(Intent.EXTRA_UID, item.index);
		intent.putExtra("path", item.getFullPath());
		intent.putExtra("fmt", item.priority);
		if (info != null) {
			intent.putExtra("site", info.siteId);
			intent.putExtra("vid", info.videoId);
			intent.putExtra("imgUrl", info.getThumbnailUrl());
			// The link is sent only when the video has the item's format; otherwise the dialog
			// gets no url extra.
			if (info.getFormat(item.priority) != null) {
				intent.putExtra("url", info.getFormat(item.priority).url);
			}
		}
		mate.startActivity(intent);
	}
}
