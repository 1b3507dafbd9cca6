/*
 * Closes the results dialog before starting the search and passes the chosen row to
 * MiteTra.access$3000. The list's items must be Strings, or the cast fails.
 */
package zendenia.mitetra.home;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * The chosen voice result is searched for.
 */
final class VoiceResultClickListener implements AdapterView.OnItemClickListener {
	private final MiteTra mate;
	private final Dialog dialog;

	VoiceResultClickListener(MiteTra mate, Dialog dialog) {
		this.mate = mate;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		MiteTra.access$3000(mate, (String) parent.getItemAtPosition(position));
	}
}
