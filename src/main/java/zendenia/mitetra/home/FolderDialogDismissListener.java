package zendenia.mitetra.home;

import android.content.DialogInterface;

import app.ui.dialog.FolderChooserDialog;
import model.MediaItem;

/**
 * The folder picked in the folder dialog is added to the list.
 */
final class FolderDialogDismissListener implements DialogInterface.OnDismissListener {
	private final MiteTra mate;
	private final FolderChooserDialog dialog;

	FolderDialogDismissListener(MiteTra mate, MediaItem item, FolderChooserDialog dialog) {
		this.mate = mate;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface d) {
		MiteTra.access$4300(mate, dialog.getSelectedPath());
	}
}
