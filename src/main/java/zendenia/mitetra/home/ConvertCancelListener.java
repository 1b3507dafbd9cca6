/*
 * Adds nothing to DialogCloseListener, so a click only dismisses the dialog.
 */
package zendenia.mitetra.home;

import android.app.Dialog;

/**
 * Closes the converter how-to.
 */
final class ConvertCancelListener extends DialogCloseListener {
	ConvertCancelListener(MiteTra mate, Dialog dialog) {
		super(mate, dialog);
	}
}
