/*
 * Dismisses the how-to before calling launchConverter, so the dialog does not stay open behind
 * whatever that starts.
 */
package zendenia.mitetra.home;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the converter app.
 */
final class ConvertClickListener implements View.OnClickListener {
	private final MiteTra mate;
	private final Dialog dialog;

	ConvertClickListener(MiteTra mate, Dialog dialog) {
		this.mate = mate;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		mate.launchConverter();
	}
}
