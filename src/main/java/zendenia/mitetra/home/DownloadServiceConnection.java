package zendenia.mitetra.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** DownloadDialog's connection to DownloadService: once bound, the dialog handles its intent. */
public class DownloadServiceConnection implements ServiceConnection {
	private DownloadDialog dialog;

	public DownloadServiceConnection(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		dialog.service = ((ServiceBinder)binder).getService();
		dialog.handleIntent(dialog.getIntent());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		dialog.service = null;
	}
}
