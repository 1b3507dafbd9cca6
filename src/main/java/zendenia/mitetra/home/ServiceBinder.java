package zendenia.mitetra.home;

import android.os.Binder;

/**
 * The binder DownloadService hands to the screens that bind to it.
 */
public class ServiceBinder extends Binder {
	private final DownloadService service;

	public ServiceBinder(DownloadService service) {
		this.service = service;
	}

	public DownloadService getService() {
		return service;
	}
}
