/*
 * Every list change arrives through the one method, and implementers switch on the what code to
 * know whether the item or the extra bundle matters.
 */
package zendenia.mitetra.callback;

import android.os.Bundle;

import model.MediaItem;

/**
 * Receives the download list's events from DownloadService: 1 added at the head, 2 added or
 * changed, 3 removed, 4 removed at extra "idx", 5 progress or state change of the item.
 */
public interface DownloadCallback {
	void onDownloadEvent(int what, MediaItem item, Bundle extra);
}
