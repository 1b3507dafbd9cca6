package zendenia.mitetra.home;

import android.view.View;
import android.webkit.ValueCallback;
import android.widget.AdapterView;

import app.consent3.ItemActionListener;
import app.dialog.DialogHelper;
import app.dialog.DownloadListMenu;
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
		return item != null;
	}

	@Override
	public void onClick(View v) {
		menu.onItemMenuClick(v, (MediaItem) v.getTag());
	}

	final void select(int position) {
		MediaItem item = itemAt(position);
		if (item != null) {
			menu.onItemMenuClick(null, item);
		}
	}

	@Override
	public void onPageChanged(int page) {
		if (mate.menuHelper != null && mate.menuHelper.isShowing()) {
			mate.menuHelper.hide();
		}
	}

	@Override
	public void onItemAction(int command, MediaItem item) {
		switch (command) {
		case 1001:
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
			mate.downloadService.resumeItem(item);
			break;
		case 1030:
			mate.webView.loadPage(app.loader.VideoLoader.getDisplayName(item));
			mate.scrollView.scrollToPage(0);
			break;
		case 2001:
			mate.convertAudio(item);
			break;
		case 2002:
			MiteTra.access$3300(mate, item);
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
					mate.downloadService.changeName(renamed, name);
				}
			});
			break;
		case 1020:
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

	final void release() {
		menu = null;
		mate = null;
	}
}
