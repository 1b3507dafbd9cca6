/*
 * Reads the file path from the dialog's file-name view and asks the system to view it, with a MIME
 * type looked up from the text after the last dot. If starting the activity throws, the error's
 * message goes to the dialog's showMessageAndExit.
 */
package zendenia.mitetra.home;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.io.File;

/** Opens the DownloadDialog's file in a player. */
public class PlayRunnable implements Runnable {
	private final DownloadDialog dialog;

	public PlayRunnable(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		String path = ((TextView)dialog.findViewById(R.id.TextViewFileName)).getText().toString();
		try {
			dialog.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)),
				MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1))));
		}
		catch (Exception e) {
			dialog.showMessageAndExit(e.getLocalizedMessage());
		}
	}
}
