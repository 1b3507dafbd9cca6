/*
 * Inherits all its behaviour from ShareCancelListener and adds nothing of its own.
 */
package zendenia.mitetra.home;

/**
 * Keeps the file where it is.
 */
final class ExternalSaveCancelListener extends ShareCancelListener {

	ExternalSaveCancelListener(MiteTra mate) {
		super(mate);
	}
}
