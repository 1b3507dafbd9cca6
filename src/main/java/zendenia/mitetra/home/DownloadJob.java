/*
 * Each job runs on its own thread and is registered in the service's taskPool until it ends. Other
 * threads stop it by clearing running. The job passes itself to HttpFetcher as the TransferTask
 * and receives sizes, progress and status events back. It picks a target file from the format row:
 * a plain file, a video-plus-audio pair to mux, or the first part of a join. Downloads that need a
 * post job are handed to the screen instead of being finished here.
 */
package zendenia.mitetra.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;

import app.http.HttpFetcher;
import app.http.TransferTask;
import app.loader.VideoLoader;
import app.utils.FileUtils;
import model.MediaItem;
import model.ItemInfo;
import model.VideoInfo;

/**
 * One download: moves the chosen format of a video into the item's file through HttpFetcher,
 * continuing a partial file, and reports to the item, the list, the notification and a listener.
 */
public class DownloadJob implements Runnable, TransferTask {
	private final DownloadService service;
	public final int id;
	public final VideoInfo video;
	public final MediaItem item;
	/**
	 * This listener is optional: every use checks for null, and it is called from the job's
	 * thread.
	 */
	public DownloadListener listener;
	/**
	 * Cleared from outside to stop the job. The fetcher reads it through isRunning, and it is
	 * checked again after each transfer.
	 */
	public volatile boolean running = true;
	/**
	 * stopped is set only in the finally block and makes getStatus return -1. connecting is true
	 * only while the last event was a connect.
	 */
	public volatile boolean stopped, connecting;
	/**
	 * Once the audio transfer starts, its progress and size events are ignored, so the item keeps
	 * the size of the video file.
	 */
	private boolean audioPart;
	public long downloadedBytes;
	public String status = "";

	public DownloadJob(DownloadService service, int id, VideoInfo video, MediaItem item) {
		this.service = service;
		this.id = id;
		this.video = video;
		this.item = item;
	}

	/**
	 * This constructor looks up the item and registers the job at once. With no video, run sends
	 * the item back for analysis.
	 */
	public DownloadJob(DownloadService service, int id) {
		this(service, id, null, service.findItemById(id));
		service.taskPool.add(this);
	}

	@Override
	public void run() {
		try {
			if (video == null) {
				// no links known for this item: it is analysed again and then started
				ArrayList<MediaItem> items = new ArrayList<MediaItem>();
				items.add(item);
				service.startBatchRequest(items);
				return;
			}
			ItemInfo format = video.getFormatWithFallback(item.priority);
			// a format row whose fifth entry is positive names the audio itag muxed in after the download
			int[] row = VideoLoader.findFormatRow(item.priority);
			boolean mux = row != null && row[4] > 0;
			// the segments of a join (-8) go to its first part, .temp/<base>_0.<ext>, where MediaConverter reads the parts
			boolean join = row != null && row[4] == -8;
			// A mux downloads the video as <base> plus the ext_m4v string in the item's folder. A
			// join writes <folder>/.temp/<base>_0.<ext>. Anything else goes straight to the item's
			// full path.
			File file = mux ? new File(item.folder, item.getBaseName() + "." + service.getString(R.string.ext_m4v))
				: join ? new File(item.folder + "/.temp", item.getBaseName() + "_0." + item.getExtension()) : new File(item.getFullPath());
			item.sourceType = 4;
			// An empty file is created at the item's own path, so the item has a file while the
			// parts lie in .temp.
			if (join)
				FileUtils.touchFile(item.getFullPath());
			// A mux skips the video only when a file of exactly byteCount bytes is already there.
			// For example, with 5,000,000 bytes of 5,000,000 present, the job goes straight to the
			// audio.
			if (!mux || file.length() == 0 || file.length() != item.byteCount)
				transfer(format, file);
			// A stop during the video transfer skips the audio part.
			if (mux && running) {
				ItemInfo audio = video.getFormat(row[4]);
				audioPart = true;
				// When the row's audio itag is missing from the video, the format of
				// VideoLoader.audioItag is used instead.
				transfer(audio != null ? audio : video.getFormat(VideoLoader.audioItag), new File(item.folder, item.getBaseName() + "." + service.getString(R.string.ext_m4a)));
				FileUtils.touchFile(item.getFullPath());
			}
			// Success needs the whole length. For example, a job stopped at 3,000,000 of 5,000,000
			// bytes ends with sourceType 2, and the partial file is kept for resuming.
			if (running && file.length() == item.byteCount) {
				if (row != null && row[4] != 0) {
					// post job (mux or conversion): the screen runs it, then calls onDownloadComplete
					item.sourceType = 8;
					if (service.listener != null)
						service.listener.onDownloadEvent(5, item, null);
				}
				else
					service.onDownloadComplete(item, false, listener);
				if (listener != null)
					listener.onComplete();
			}
			else
				item.sourceType = 2;
		}
		catch (Exception e) {
			// Any failure marks the item with sourceType 2 and reports the exception's message, or
			// its class text when there is no message.
			item.sourceType = 2;
			status = e.getMessage() != null ? e.getMessage() : e.toString();
			service.postStatus(item, status);
			if (listener != null)
				listener.onStatus(status);
		}
		finally {
			// This block runs even after the early return for an item without links, so the flags,
			// the notification and the pool are always brought up to date.
			stopped = true;
			connecting = false;
			if (service.notifier != null)
				service.notifier.update(item.index);
			service.taskPool.remove(this);
		}
	}

	private void transfer(ItemInfo format, File file) throws Exception {
		HttpFetcher fetcher = HttpFetcher.createForType(2);
		fetcher.setListener(this);
		// The transfer resumes from the length of the existing file, and touchFile creates the
		// file if it is missing. For example, with 1,200,000 bytes on disk, the request starts at
		// byte 1,200,000.
		fetcher.resumeFrom(FileUtils.touchFile(file.getPath()).length());
		NetworkInfo ni = ((ConnectivityManager)service.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Fast download off means one connection. Otherwise the Wi-Fi or mobile setting is used,
		// with "2" as default. A non-numeric setting throws here, and run reports it as a failure.
		int parts = !service.prefs.getBoolean("pref_down_fast", true) ? 1 : Integer.parseInt(service.prefs.getString(
			ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI ? "pref_down_conn_wifi" : "pref_down_conn_mobile", "2"));
		// A format split into segments, or more than one connection, needs the segmented download;
		// otherwise one plain request writes the file.
		if (format.segments != null || parts > 1)
			fetcher.downloadSegmented(format.url, format.segments, file, null, item.folder, parts);
		else
			fetcher.downloadToFile(format.url, file);
	}

	@Override
	public int getStatus() {
		return stopped ? -1 : 0;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void notifyStatus(int eventType, Bundle extras) {
		// connecting is updated for every event, even the ones the switch then ignores.
		connecting = eventType == 1;
		switch (eventType) {
		case 1: status = service.getString(R.string.downloader_toast_connecting_server); break;
		case 2: status = service.getString(R.string.downloader_status_downloading); break;
		// For joining and retry, the "prg" extra fills the status text.
		case 10: status = service.getString(R.string.downloader_status_joining, extras.getInt("prg")); break;
		case 1000: status = service.getString(R.string.downloader_status_retry, extras.getInt("prg")); break;
		default: return;
		}
		service.postStatus(item, status);
		if (listener != null)
			listener.onStatus(status);
	}

	@Override
	public void setTotalSize(long total) {
		// The size is saved only when it changes, and never for the audio part.
		if (!audioPart && item.byteCount != total) {
			item.byteCount = total;
			service.saveItem(item);
		}
	}

	@Override
	public void onProgress(long bytes, long[][] ranges) {
		if (audioPart)
			return;
		// Progress updates both the job's counter and the item's size and ranges. The list row and
		// the notification then read them from the item.
		downloadedBytes = item.size = bytes;
		item.ranges = ranges;
		if (listener != null)
			listener.onProgress(bytes);
		if (service.listener != null)
			service.listener.onDownloadEvent(5, item, null);
		if (service.notifier != null)
			service.notifier.update(item.index);
	}
}
