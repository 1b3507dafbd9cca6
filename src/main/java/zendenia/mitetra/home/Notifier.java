/*
 * Keeps notifications keyed by item id on a low-importance "download" channel. update rebuilds a
 * notification from the item's current fields and posts it under the same id, so it replaces the
 * earlier one. cancel clears one notification or all of them.
 */
package zendenia.mitetra.home;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import model.MediaItem;

/**
 * One status-bar notification per download, showing its progress; a tap opens DownloadDialog for it.
 */
public class Notifier {
	private final DownloadService service;
	private final NotificationManager manager;

	public Notifier(DownloadService service) {
		this.service = service;
		manager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from API 26, and creating one that already exists changes nothing.
		if (Build.VERSION.SDK_INT >= 26)
			manager.createNotificationChannel(new NotificationChannel("download", service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
	}

	public void update(int id) {
		MediaItem item = service.findItemById(id);
		// An unknown id posts nothing.
		if (item == null)
			return;
		Intent intent = new Intent(service, DownloadDialog.class).putExtra(Intent.EXTRA_UID, id);
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(service, "download") : new Notification.Builder(service);
		builder.setSmallIcon(item.sourceType == 1 ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
			.setContentTitle(item.fileName).setContentText(item.tag)
			.setContentIntent(PendingIntent.getActivity(service, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
			.setProgress(100, item.byteCount > 0 ? (int)(item.size * 100 / item.byteCount) : 0, item.byteCount <= 0 && item.sourceType == 4);
		manager.notify(id, builder.build());
	}

	public void cancel() {
		manager.cancelAll();
	}

	public void cancel(int id) {
		manager.cancel(id);
	}
}
