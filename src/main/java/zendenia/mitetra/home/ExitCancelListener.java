/*
 * Negative button of the exit question. It runs the screen's access$800 step, then finishes the
 * screen only when built with closeAll, leaving any running downloads as they are. Otherwise the
 * screen stays.
 */
package zendenia.mitetra.home;

import android.content.DialogInterface;

/**
 * No on the exit question stays; while downloading, "keep on" leaves with the downloads running.
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {
	private final MiteTra mate;
	private final boolean closeAll;

	ExitCancelListener(MiteTra mate, boolean closeAll) {
		this.mate = mate;
		this.closeAll = closeAll;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MiteTra.access$800(mate);
		if (closeAll) {
			mate.finish();
		}
	}
}
