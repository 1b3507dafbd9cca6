/*
 * Serves as the listener for the download list and the pager, and also as the action target of
 * DownloadListMenu. Taps and menu buttons open or act through the menu, and the menu's chosen
 * commands come back through onItemAction. That method maps each code to the screen or the
 * download service. The screen reference stays held until release drops it.
 */
package zendenia.mitetra.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import app.consent3.ItemActionListener;
import app.dialog.DialogHelper;
import app.dialog.DownloadListMenu;
import app.media.SongInfo;
import app.ui.dialog.Mp3TagEditDialog;
import model.FolderList;
import model.ListEntry;
import model.MediaItem;
import zendenia.ui.hscroll.PageListener;

/**
 * The download list: a tap plays the item, a long press or its more button opens its menu, whose
 * commands are done here.
 */
public final class DownloadListListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		PageListener, ItemActionListener, View.OnClickListener {
	private MiteTra mate;
	private DownloadListMenu menu;

	DownloadListListener(MiteTra mate) {
		this.mate = mate;
		menu = new DownloadListMenu(mate, this);
	}

	private MediaItem itemAt(int position) {
		// Returns null when there is no adapter yet or the position lies past the adapter's items,
		// and every caller checks for that.
		return mate.videoListAdapter == null || position >= mate.videoListAdapter.getCount() ? null : mate.videoListAdapter.getItem(position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MediaItem item = itemAt(position);
		if (item != null && item.index == -1) {
			// the "reset search" row that a search puts first: the full list again
			mate.videoListAdapter.commitPendingSort();
		} else if (item != null) {
			menu.onItemPlayClick(view, item);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		MediaItem item = itemAt(position);
		if (item != null) {
			menu.onItemLongClick(view, item, position);
		}
		// The long press counts as handled only when an item was found.
		return item != null;
	}

	@Override
	public void onClick(View v) {
		// The more button's tag has to hold the row's MediaItem.
		menu.onItemMenuClick(v, (MediaItem) v.getTag());
	}

	/**
	 * Opens the item's menu without an anchor view.
	 */
	final void select(int position) {
		MediaItem item = itemAt(position);
		if (item != null) {
			menu.onItemMenuClick(null, item);
		}
	}

	@Override
	public void onPageChanged(int page) {
		// Turning the page closes an open menu, so it does not stay over the other page.
		if (mate.menuHelper != null && mate.menuHelper.isShowing()) {
			mate.menuHelper.hide();
		}
	}

	@Override
	public void onItemAction(int command, MediaItem item) {
		// Commands whose code has no case are ignored.
		switch (command) {
		case 1001:
			// Commands 1001 and 1002 both call playItem and differ only in the mode passed, 1 or
			// 0.
			mate.playItem(item, 1);
			break;
		case 1002:
			mate.playItem(item, 0);
			break;
		case 1010:
			MiteTra.access$3500(mate, item);
			break;
		case 1011:
			mate.downloadService.pauseItem(item);
			break;
		case 1014:
			// a failed or interrupted post job is asked for again (one that runs is left to end): it leaves
			// the suspended list and starts as a finished download's does
			if (mate.getString(R.string.dnlist_ask_retry_postjob).equals(item.tag)) {
				mate.downloadService.resumeItem(item);
				mate.onDownloadEvent(5, item, null);
			}
			break;
		case 1008:
			addToPlaylist(item);
			break;
		case 1030:
			// The item's display name is loaded on the browser page, and the pager turns to that
			// page.
			mate.webView.loadPage(app.loader.VideoLoader.getDisplayName(item));
			mate.scrollView.scrollToPage(0);
			break;
		case 2001:
			mate.convertAudio(item);
			break;
		case 2002:
			final Mp3TagEditDialog editor = new Mp3TagEditDialog(mate, item, 2002);
			final MediaItem tagged = item;
			editor.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					// a cancelled editor has no tags
					if (editor.getTags() != null) {
						boolean saved = SongInfo.save(mate, tagged.getFullPath(), tagged.tags = editor.getTags());
						mate.downloadService.updateFile(new File(tagged.getFullPath()));
						mate.showToast(mate.getString(saved ? R.string.mp3edit_completed : R.string.mp3edit_failed));
					}
				}
			});
			editor.show();
			break;
		case 1025:
			mate.showFolderDialog(item);
			break;
		case 1024:
			mate.confirmDelete(item);
			break;
		case 1023:
			final MediaItem renamed = item;
			new DialogHelper(mate).createInputDialog(mate.getString(R.string.w_rename), item.getBaseName(), new ValueCallback<String>() {
				public void onReceiveValue(String name) {
					// The entered name goes to changeName unchanged; the dialog supplies the
					// item's base name as the starting text.
					mate.downloadService.changeName(renamed, name);
				}
			});
			break;
		case 1020:
			// Commands 1020 and 1021 both call removeItem and differ only in the flag passed, true
			// or false.
			mate.downloadService.removeItem(item, true);
			break;
		case 1021:
			mate.downloadService.removeItem(item, false);
			break;
		case 1022:
			DownloadService.deleteSubtitle(item);
			break;
		default:
		}
	}

	/** Adds the item to the list picked from the player's current list and the saved playlists; a saved one is written again. */
	private void addToPlaylist(final MediaItem item) {
		final ArrayList<FolderList> lists = mate.downloadService.getPlaylists();
		ArrayList<String> titles = new ArrayList<String>();
		for (FolderList list : lists)
			titles.add(list.title);
		final Dialog chooser = new DialogHelper(mate).createSimpleListDialog(titles, mate.getString(R.string.parser_add_playlist), null);
		((ListView) chooser.findViewById(R.id.list_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				lists.get(position).add(new ListEntry(item));
				// The list at index 0 is changed in memory only, and every later position is
				// written through savePlaylist.
				if (position > 0)
					mate.downloadService.savePlaylist(lists.get(position));
				chooser.dismiss();
			}
		});
		chooser.show();
	}

	/**
	 * After this call, any further event would find no menu and no screen, so it belongs with the
	 * screen's teardown.
	 */
	final void release() {
		menu = null;
		mate = null;
	}
}
