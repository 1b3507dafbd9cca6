/*
 * Runs on the UI thread with a byte count from the job and refreshes both the dialog's stored
 * counts and its views.
 */
package zendenia.mitetra.home;

/** Shows a job's received bytes on the DownloadDialog's bar and status line. */
public class ProgressRunnable implements Runnable {
	private final DownloadDialog dialog;
	private final long downloaded;

	public ProgressRunnable(DownloadDialog dialog, long downloaded) {
		this.dialog = dialog;
		this.downloaded = downloaded;
	}

	@Override
	public void run() {
		DownloadDialog d = dialog;
		d.downloaded = downloaded;
		d.total = d.job.item.byteCount;
		// Both values are scaled to thousands of bytes so they fit the bar's int range. For
		// example, 2,500,000 of 10,000,000 bytes gives progress 2500 of max 10000 and shows 25%. A
		// total of 0 shows 0% rather than dividing by zero.
		d.pb.setMax((int) (d.total/1000));
		d.pb.setProgress((int) (downloaded/1000));
		d.statusView.setText(String.format("%s/%s (%d%%, %s)", DownloadService.formatSize(downloaded), DownloadService.formatSize(d.total),
			d.total > 0 ? downloaded * 100 / d.total : 0, d.job.status));
	}
}
