package zendenia.mitetra.callback;

import android.os.Bundle;

import model.MediaItem;

/**
 * Events of the download service for the screen that shows its list.
 */
public interface DownloadCallback {
	void onDownloadEvent(int what, MediaItem payload, Bundle extra);
}
