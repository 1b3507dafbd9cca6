/*
 * Serves as the base for close buttons: only the dialog is kept, and every click dismisses it.
 */
package zendenia.mitetra.home;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog.
 */
class DialogCloseListener implements View.OnClickListener {
	private final Dialog dialog;

	DialogCloseListener(MiteTra mate, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
