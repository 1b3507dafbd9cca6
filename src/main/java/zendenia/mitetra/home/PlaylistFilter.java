/*
 * Matches by name suffix only and is case-sensitive, so a.PLIST is rejected while a directory with
 * the suffix passes.
 */
package zendenia.mitetra.home;

import java.io.File;
import java.io.FileFilter;

/** Accepts the saved playlist files (*.plist). */
public class PlaylistFilter implements FileFilter {
	public PlaylistFilter(DownloadService service) {
	}

	@Override
	public boolean accept(File file) {
		return file.getName().endsWith(".plist");
	}
}
