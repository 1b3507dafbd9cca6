/*
 * Handles the loader's answer for a batch of waiting items. The answer's related list holds the
 * analysed videos, and an item starts downloading with the video whose id equals its source. Only
 * onResult does any work: the other callbacks are empty, cancellation is never signalled and no
 * WebView is offered.
 */
package zendenia.mitetra.home;

import android.webkit.WebView;

import java.util.ArrayList;

import app.loader.VideoLoader;
import model.MediaItem;
import model.VideoInfo;

/**
 * Result of the service's own analysis of waiting downloads: each analysed video starts the
 * download of the item at the same position.
 */
public class BatchCallback implements VideoLoader.LoadCallback {
	private final DownloadService service;
	private final ArrayList items;

	public BatchCallback(DownloadService service, ArrayList items) {
		this.service = service;
		this.items = items;
	}

	@Override
	public void onResult(int type, VideoInfo video, int error, Exception ex) {
		// An error, or a result without related videos, starts nothing, and the items stay as they
		// were.
		if (error != 0 || video.related == null)
			return;
		// each waiting item gets the analysed video with its own id
		for (Object item : items)
			for (VideoInfo v : video.related)
				if (v.videoId != null && v.videoId.equals(((MediaItem)item).source))
					service.startDownload(v, (MediaItem)item);
	}

	@Override
	public void showLog(String text) {}

	@Override
	public void showStatus(String val) {}

	@Override
	public void onProgress(int type, VideoInfo item, int step) {}

	@Override
	public void onError(int type) {}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public boolean loadUrl(String url) {
		return false;
	}

	@Override
	public WebView getWebView() {
		return null;
	}
}
