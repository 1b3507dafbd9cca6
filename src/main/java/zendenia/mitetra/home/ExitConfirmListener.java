/*
 * Positive button of the exit question. After the screen's access$800 step it always finishes the
 * screen, first pausing every download when built with closeAll and a service is bound.
 */
package zendenia.mitetra.home;

import android.content.DialogInterface;

/**
 * Yes on the exit question; while downloading, "pause" also pauses the downloads.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final MiteTra mate;
	private final boolean closeAll;

	ExitConfirmListener(MiteTra mate, boolean closeAll) {
		this.mate = mate;
		this.closeAll = closeAll;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MiteTra.access$800(mate);
		if (closeAll && mate.downloadService != null) {
			mate.downloadService.pauseAll();
		}
		mate.finish();
	}
}
