/*
 * Marks the dialog finished and fills the bar to its maximum, whatever progress was last shown,
 * then updates the buttons. It touches views, so it must run on the UI thread.
 */
package zendenia.mitetra.home;

/** Turns the DownloadDialog to its finished state when the job has completed. */
public class CompleteRunnable implements Runnable {
	private final DownloadDialog dialog;

	public CompleteRunnable(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.finished = true;
		dialog.pb.setProgress(dialog.pb.getMax());
		dialog.updateButtons(true);
	}
}
