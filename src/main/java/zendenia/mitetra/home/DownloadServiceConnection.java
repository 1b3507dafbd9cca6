/*
 * Binds either a DownloadDialog or the main MiteTra screen to the download service, depending on
 * which constructor ran, so only one of mate and dialog is set. On connect, the dialog gets the
 * service and processes its launching intent. The main screen instead wires the service's
 * activity, listener, link resolver and player, fills its list from the service's downloads and
 * marks itself ready.
 */
package zendenia.mitetra.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connects a screen to the download service: the main screen's list shows the service's own list of
 * downloads; DownloadDialog handles its intent once bound.
 */
public class DownloadServiceConnection implements ServiceConnection {
	private MiteTra mate;
	private DownloadDialog dialog;

	public DownloadServiceConnection(MiteTra mate) {
		this.mate = mate;
	}

	public DownloadServiceConnection(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		DownloadService service = ((ServiceBinder) binder).getService();
		if (dialog != null) {
			dialog.service = service;
			dialog.handleIntent(dialog.getIntent());
			return;
		}
		// A screen destroyed before the bind completed is left untouched, so no activity or
		// listener is handed to the service.
		if (mate.destroyed) {
			return;
		}
		mate.downloadService = service;
		service.setActivity(mate);
		service.setListener(mate);
		service.setLinkResolver(mate.linkResolver);
		mate.mediaPlayerManager.setPlayer(service.player);
		mate.videoListAdapter.replaceItems(service.loadDownloads());
		mate.listView.setAdapter(mate.videoListAdapter);
		mate.ready = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (dialog != null) {
			dialog.service = null;
		} else {
			MiteTra.access$1600(mate);
		}
	}
}
