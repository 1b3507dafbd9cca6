/*
 * Runs on its own thread and writes one file per list title in the data directory's playlist
 * folder, so a list saved under an existing title replaces that file. Any failure, including an
 * I/O error, is only logged.
 */
package zendenia.mitetra.home;

import java.io.PrintWriter;

import app.utils.FileUtils;
import app.utils.LogUtils;
import config.AppConfig;
import model.FolderList;
import model.ListEntry;

/**
 * Writes a playlist as DownloadService.readPlaylist reads it: the cursor, then one tab separated
 * line per entry, "S" lines for online videos and "L" lines with the path of a downloaded file.
 */
public class PlaylistSaver extends Thread {
	private final FolderList playlist;

	public PlaylistSaver(DownloadService service, FolderList playlist) {
		this.playlist = playlist;
	}

	@Override
	public void run() {
		try {
			PrintWriter writer = new PrintWriter(FileUtils.touchFile(String.format("%s/playlist/%s.plist", AppConfig.dataDir, playlist.title)));
			writer.println(playlist.index);
			for (ListEntry entry : playlist) {
				// A downloaded item is saved by its path alone. Otherwise the source fields are
				// written. For example, site 1, id abc, title Song, quality 18 and no tag give S,
				// 1, abc, Song and 18 joined by tabs, and a tag becomes a sixth field.
				if (entry.item != null)
					writer.println("L\t" + entry.item.getFullPath());
				else
					writer.println(String.format("S\t%d\t%s\t%s\t%d", entry.source.siteId, entry.source.videoId, entry.source.title, entry.quality)
						+ (entry.source.tag != null ? "\t" + entry.source.tag : ""));
			}
			writer.close();
		} catch (Exception e) {
			LogUtils.logThrowable(e);
		}
	}
}
