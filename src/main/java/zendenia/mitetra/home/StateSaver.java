/*
 * Rewrites the whole file on each run, so the file mirrors the current pending set. An empty set
 * leaves an empty file, and errors are only logged.
 */
package zendenia.mitetra.home;

import java.io.File;
import java.io.PrintWriter;

import app.utils.LogUtils;
import config.AppConfig;
import model.MediaItem;

/** Writes the ids of the items whose post job is pending to post.inf, one a line. */
public class StateSaver extends Thread {
	private final DownloadService service;

	public StateSaver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			PrintWriter writer = new PrintWriter(new File(String.format("%s/post.inf", AppConfig.dataDir)));
			for (Object item : service.suspended.toArray())
				writer.println(((MediaItem)item).index);
			writer.close();
		} catch (Exception e) {
			LogUtils.logThrowable(e);
		}
	}
}
