/*
 * On confirm, moves the item's file into the last of the app's external files directories through
 * the download service.
 */
package zendenia.mitetra.home;

import android.content.DialogInterface;

import java.io.File;

import model.MediaItem;

/**
 * Moves the file to the app's folder on the external storage card.
 */
final class ExternalSaveConfirmListener implements DialogInterface.OnClickListener {
	private final MiteTra mate;
	private final MediaItem item;

	ExternalSaveConfirmListener(MiteTra mate, MediaItem item) {
		this.mate = mate;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File[] dirs = mate.getExternalFilesDirs(null);
		// That last entry can be null when its storage is unavailable. With no entries, a null
		// entry or no bound service, nothing moves.
		if (mate.downloadService != null && dirs.length > 0 && dirs[dirs.length - 1] != null) {
			mate.downloadService.renameItem(item, dirs[dirs.length - 1].getAbsolutePath());
		}
	}
}
