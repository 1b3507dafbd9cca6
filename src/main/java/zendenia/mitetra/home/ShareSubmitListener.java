/*
 * Builds a plain-text send intent from the dialog's edited text. The system chooser, titled with
 * the service string, then picks the target app.
 */
package zendenia.mitetra.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

/**
 * Sends the edited share text, with the footer link, to the app the user picks.
 */
final class ShareSubmitListener implements DialogInterface.OnClickListener {
	private final MiteTra mate;
	private final EditText input;
	private final String url;
	private final String service;

	ShareSubmitListener(MiteTra mate, EditText input, String url, String service) {
		this.mate = mate;
		this.input = input;
		this.url = url;
		this.service = service;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The link goes on its own line after the text. For example, Look here becomes Look here,
		// a newline, then the url.
		intent.putExtra(Intent.EXTRA_TEXT, String.format("%s\n%s", input.getText(), url));
		mate.startActivity(Intent.createChooser(intent, service));
	}
}
