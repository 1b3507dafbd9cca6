/*
 * The message is stored in the item's tag even when no listener is registered. With a listener,
 * event code 5 follows, carrying the item and a null extra.
 */
package zendenia.mitetra.home;

import model.MediaItem;

/** Sets an item's status text on the service's thread and tells the list. */
public class PostStatusRunnable implements Runnable {
	private final DownloadService service;
	private final MediaItem item;
	private final String message;

	public PostStatusRunnable(DownloadService service, MediaItem item, String message) {
		this.service = service;
		this.item = item;
		this.message = message;
	}

	@Override
	public void run() {
		item.tag = message;
		if (service.listener != null)
			service.listener.onDownloadEvent(5, item, null);
	}
}
