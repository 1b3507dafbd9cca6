/*
 * Lists every format of formatTable that the analysed video offers, each itag only once. The
 * chosen itag, together with the video, goes to MiteTra.access$3200. The itags list and the
 * dialog's labels are filled together, so a list position picks the right itag.
 */
package zendenia.mitetra.home;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import app.loader.VideoLoader;
import model.ItemInfo;
import model.VideoInfo;

/**
 * The list of the formats an analysed video offers; the chosen one is downloaded.
 */
final class DownloadPanel implements AdapterView.OnItemClickListener {
	private MiteTra mate;
	private Dialog dialog;
	VideoInfo info;
	private final ArrayList<Integer> itags = new ArrayList<Integer>();

	DownloadPanel(MiteTra mate) {
		this.mate = mate;
	}

	final void show(VideoInfo video) {
		// Any earlier dialog is closed first, so only one chooser is open and the itags belong to
		// it.
		hide();
		info = video;
		itags.clear();
		ArrayList<String> labels = new ArrayList<String>();
		for (int[] row : VideoLoader.formatTable) {
			ItemInfo format = video.getFormat(row[0]);
			if (format != null && !itags.contains(row[0])) {
				itags.add(row[0]);
				// A label is the row's name string, or the format's own label when the row has
				// none, plus an optional second string and the row[1] string in brackets.
				labels.add((row[2] != 0 ? mate.getString(row[2]) : format.label) + (row[3] != 0 ? " " + mate.getString(row[3]) : "") + " (" + mate.getString(row[1]) + ")");
			}
		}
		dialog = MiteTra.access$4700(mate, labels, video.title, null, R.layout.dlg_list_chooser);
		((ListView) dialog.findViewById(R.id.list_list)).setOnItemClickListener(this);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hide();
		// The dialog closes before the download starts. info stays set, so the video is still
		// known afterwards.
		MiteTra.access$3200(mate, info, itags.get(position));
	}

	final boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	final void hide() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * After release, the panel holds no screen and must not be shown again.
	 */
	final void release() {
		hide();
		mate = null;
	}
}
