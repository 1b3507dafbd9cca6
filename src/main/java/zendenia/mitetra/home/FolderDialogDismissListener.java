/*
 * Runs when the folder chooser closes, however it was closed. A chosen path that differs from the
 * item's folder moves the file there through the bound service. The chosen path, null included,
 * then always goes to the screen's access$4300 step.
 */
package zendenia.mitetra.home;

import android.content.DialogInterface;

import app.ui.dialog.FolderChooserDialog;
import model.MediaItem;

/**
 * The item menu's "move to": the item's file goes to the folder picked in the folder dialog, which is
 * then added to the list.
 */
final class FolderDialogDismissListener implements DialogInterface.OnDismissListener {
	private final MiteTra mate;
	private final MediaItem item;
	private final FolderChooserDialog dialog;

	FolderDialogDismissListener(MiteTra mate, MediaItem item, FolderChooserDialog dialog) {
		this.mate = mate;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface d) {
		String path = dialog.getSelectedPath();
		if (path != null && !path.equals(item.folder) && mate.downloadService != null)
			mate.downloadService.renameItem(item, path);
		MiteTra.access$4300(mate, path);
	}
}
