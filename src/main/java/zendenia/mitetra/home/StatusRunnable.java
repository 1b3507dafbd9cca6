/*
 * Runs on the UI thread and replaces the whole status line, while ProgressRunnable rebuilds it
 * from the byte counts.
 */
package zendenia.mitetra.home;

/** Shows a job's status text on the DownloadDialog. */
public class StatusRunnable implements Runnable {
	private final DownloadDialog dialog;
	private final String status;

	public StatusRunnable(DownloadDialog dialog, String status) {
		this.dialog = dialog;
		this.status = status;
	}

	@Override
	public void run() {
		dialog.statusView.setText(status);
	}
}
