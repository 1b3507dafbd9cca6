/*
 * Dismisses the dialog on the cancel button, and nothing is sent.
 */
package zendenia.mitetra.home;

import android.content.DialogInterface;

/**
 * Closes the share dialog.
 */
class ShareCancelListener implements DialogInterface.OnClickListener {

	ShareCancelListener(MiteTra mate) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
