/*
 * Accepts only directories, so listing a folder through this filter yields just its sub-folders.
 */
package zendenia.mitetra.home;

import java.io.File;
import java.io.FileFilter;

/** Accepts the sub-folders of a scanned storage folder. */
public class DirectoryFilter implements FileFilter {
	public DirectoryFilter(DownloadService service) {
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory();
	}
}
