/*
 * Two independent static helpers for a finished media file. Neither calls the other, so the caller
 * decides their order.
 */
package zendenia.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import app.utils.FileUtils;

/** Hands a finished file to the media scanner and writes its captions file beside it. */
public class TagStore {
	public static void attachSubtitle(Context context, String path, String subtitle) {
		if (subtitle == null)
			return;
		try {
			// Replaces the last extension, so "/x/clip.mp4" becomes "/x/clip.smi". A path with no
			// dot makes substring throw inside the try, so nothing is written; write errors are
			// swallowed too.
			FileUtils.writeTextFile(path.substring(0, path.lastIndexOf('.')) + ".smi", subtitle);
		} catch (Exception e) {}
	}

	public static void scan(Context context, String path) {
		// No MIME type or completion callback is passed, so the scanner infers the type and the
		// caller is never told when it finishes.
		MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
	}
}
