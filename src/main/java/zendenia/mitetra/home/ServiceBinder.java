/*
 * Lets screens and the suggestion provider reach the DownloadService object itself. bind wraps the
 * system connection and hands the callback the service taken out of this binder.
 */
package zendenia.mitetra.home;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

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

	/** What a part that is no screen (the search suggestion provider) gets when the service runs or stops. */
	public interface ConnectionCallback {
		void onServiceConnected(ComponentName name, Service service);
		void onServiceDisconnected(ComponentName name);
	}

	/** Joins the callback to the running service; binding does not start it (MiteTra does). */
	public static void bind(Context context, final ConnectionCallback callback) {
		// Flags 0 leave out BIND_AUTO_CREATE, so the callback only fires once something else has
		// started the service.
		context.bindService(new Intent(context, DownloadService.class), new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// The cast holds only when the service runs in the same process, because only then
				// is the IBinder this object.
				callback.onServiceConnected(name, ((ServiceBinder) binder).getService());
			}

			public void onServiceDisconnected(ComponentName name) {
				callback.onServiceDisconnected(name);
			}
		}, 0);
	}
}
