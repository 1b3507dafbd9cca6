package zendenia.mitetra.home;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the converter how-to.
 */
final class ConvertCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	ConvertCancelListener(MiteTra mate, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
