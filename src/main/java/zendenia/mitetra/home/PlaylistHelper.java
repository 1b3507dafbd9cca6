/*
 * Loader callback shared by the main screen's analyses. pending holds the video in progress
 * between onProgress and the end of loading. setItem or setItems chooses the stored downloads that
 * a non-format result restarts. Results are handled on the UI thread after the progress dialog
 * closes. release detaches the screen, after which results are dropped.
 */
package zendenia.mitetra.home;

import android.content.res.Configuration;
import android.webkit.WebView;

import java.util.ArrayList;

import app.loader.VideoLoader;
import model.MediaItem;
import model.VideoInfo;

/**
 * Takes the results of a video analysis: a new video offers its formats, a stored download (or a
 * list of them) is started again with the fresh links.
 */
final class PlaylistHelper implements VideoLoader.LoadCallback {
	private MiteTra mate;
	VideoInfo pending;
	private MediaItem item;
	private ArrayList<MediaItem> items;

	PlaylistHelper(MiteTra mate) {
		this.mate = mate;
	}

	final void setItem(MediaItem item) {
		this.item = item;
	}

	final void setItems(ArrayList<MediaItem> items) {
		this.items = items;
	}

	/**
	 * Re-showing the open download panel with its own info rebuilds it for the new configuration.
	 */
	final void onConfigurationChanged(Configuration newConfig) {
		if (mate.downloadHelper.isShowing()) {
			mate.downloadHelper.show(mate.downloadHelper.info);
		}
	}

	final void release() {
		mate = null;
	}

	@Override
	public void showLog(String text) {
	}

	@Override
	public void showStatus(final String val) {
		mate.runOnUiThread(new Runnable() {
			public void run() {
				if (mate.progressDialog != null) {
					mate.progressDialog.setMessage(val);
				}
			}
		});
	}

	@Override
	public void onProgress(int type, VideoInfo video, int step) {
		pending = video;
		if (mate != null && mate.progressDialog != null) {
			mate.progressDialog.setProgress(step);
		}
	}

	@Override
	public void onResult(final int type, final VideoInfo video, final int error, Exception ex) {
		// mate is read here and again on the UI thread, since release may run between the two
		// reads.
		final MiteTra host = mate;
		if (host == null) {
			pending = null;
			return;
		}
		host.runOnUiThread(new Runnable() {
			public void run() {
				pending = null;
				if (mate == null) {
					return;
				}
				if (mate.progressDialog != null) {
					mate.progressDialog.dismiss();
					MiteTra.access$1900(mate);
				}
				if (error != 0) {
					mate.showToast(R.string.com_err_web);
				} else if (type == 1) {
					mate.downloadHelper.show(video);
				} else if (mate.downloadService != null) {
					restart(video);
				}
			}
		});
	}

	private void restart(VideoInfo video) {
		// Pairs each stored item with every fresh video whose videoId equals the item's source.
		// With items [a] and videos [v1, v2] where only v2 matches, only v2 restarts a. A single
		// item is used when no list was set, and both are cleared afterwards.
		ArrayList<VideoInfo> videos = MiteTra.access$3900(video);
		ArrayList<MediaItem> stored = items;
		if (stored == null) {
			stored = new ArrayList<MediaItem>();
			stored.add(item);
		}
		for (MediaItem m : stored) {
			for (VideoInfo v : videos) {
				if (m != null && v.videoId != null && v.videoId.equals(m.source)) {
					mate.downloadService.startDownload(v, m);
				}
			}
		}
		item = null;
		items = null;
	}

	@Override
	public void onError(int type) {
		pending = null;
		mate.showToast(R.string.com_err_web);
	}

	@Override
	public boolean isCancelled() {
		// Loading counts as cancelled once the helper is released or the progress dialog is gone.
		return mate == null || mate.progressDialog == null;
	}

	@Override
	public boolean loadUrl(final String url) {
		mate.runOnUiThread(new Runnable() {
			public void run() {
				mate.webView.loadUrl(url);
			}
		});
		return true;
	}

	@Override
	public WebView getWebView() {
		return mate.webView;
	}
}
