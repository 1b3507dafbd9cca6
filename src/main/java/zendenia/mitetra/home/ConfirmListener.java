/*
 * Only the guarded job is kept. A null job leaves OK with nothing to do but close the dialog.
 */
package zendenia.mitetra.home;

import android.content.DialogInterface;

/**
 * OK on a confirm dialog runs the job it guards.
 */
final class ConfirmListener implements DialogInterface.OnClickListener {
	private final Runnable post;

	ConfirmListener(MiteTra mate, Runnable post) {
		this.post = post;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (post != null) {
			post.run();
		}
	}
}
