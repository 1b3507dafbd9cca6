package zendenia.mitetra.home;

import android.content.DialogInterface;

/**
 * Keeps the file where it is.
 */
final class ExternalSaveCancelListener implements DialogInterface.OnClickListener {

	ExternalSaveCancelListener(MiteTra mate) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
