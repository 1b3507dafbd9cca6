package zendenia.mitetra.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** DownloadDialog's connection to DownloadService: once bound, the dialog handles its intent. */
public class DownloadServiceConnection implements ServiceConnection {
	private DownloadDialog dialog;

	public DownloadServiceConnection(DownloadDialog dialog) {
		this.dialog = dialog;
import model.MediaItem;

/**
 * Connects the main screen to the download service: the list shows the service's downloads.
 */
final class DownloadServiceConnection implements ServiceConnection {
	private final MiteTra mate;

	DownloadServiceConnection(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		dialog.service = ((ServiceBinder)binder).getService();
		dialog.handleIntent(dialog.getIntent());
		if (mate.destroyed) {
			return;
		}
		DownloadService service = ((ServiceBinder) binder).getService();
		mate.downloadService = service;
		service.setActivity(mate);
		service.setListener(mate);
		for (Object item : service.loadDownloads()) {
			mate.videoListAdapter.add((MediaItem) item);
		}
		mate.listView.setAdapter(mate.videoListAdapter);
		mate.ready = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		dialog.service = null;
		MiteTra.access$1600(mate);
	}
}
