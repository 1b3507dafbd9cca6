/*
 * Reads the dialog's three tag fields, stores them on the item as one SongInfo, and then sends the
 * item down one of three paths chosen by dialog.mode.
 */
package zendenia.mitetra.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.media.SongInfo;
import model.MediaItem;
import model.VideoInfo;

/**
 * Submit of the DownloadDialog's tag editor: keeps the entered tags on the item, then starts the
 * download (new audio download), the conversion (extract audio) or writes the tags (edit).
 */
public class SaveInfoClickListener implements View.OnClickListener {
	private final DownloadDialog dialog;
	private final Button button;
	private final MediaItem item;
	private final VideoInfo video;

	public SaveInfoClickListener(DownloadDialog dialog, Button button, MediaItem item, VideoInfo video) {
		this.dialog = dialog;
		this.button = button;
		this.item = item;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		// The button is disabled first, so a second tap cannot submit the same item twice.
		button.setEnabled(false);
		// Fields go into SongInfo in the order title, album, artist.
		item.tags = new SongInfo(((EditText)dialog.findViewById(R.id.EditTitle)).getText().toString(),
			((EditText)dialog.findViewById(R.id.EditAlbum)).getText().toString(),
			((EditText)dialog.findViewById(R.id.EditArtist)).getText().toString());
		if (dialog.mode == DownloadDialog.MODE_DOWN) {
			// The item is first added to the service with false as the second argument, and
			// startDownload receives what addItem returns. Only this path closes the dialog here.
			dialog.service.startDownload(video, dialog.service.addItem(item, false));
			dialog.finish();
		}
		else if (dialog.mode == DownloadDialog.MODE_CONVERT)
			dialog.finishConversion(item);
		else
			DownloadDialog.applyTagEdit(dialog, item);
	}
}
