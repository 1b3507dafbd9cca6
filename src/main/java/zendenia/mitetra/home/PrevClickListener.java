/*
 * Saves the fast-mode setting before the page changes, animates the flipper one page back, and
 * disables Prev once page 0 shows, for example after stepping back from page 1.
 */
package zendenia.mitetra.home;

import android.view.View;

/** SetupWizard's Prev button: back one page, sliding from the left. */
class PrevClickListener implements View.OnClickListener {
	private final SetupWizard wizard;

	PrevClickListener(SetupWizard wizard) {
		this.wizard = wizard;
	}

	public void onClick(View v) {
		wizard.saveFastModeSetting();
		wizard.flipper.setInAnimation(wizard.slideInLeft);
		wizard.flipper.setOutAnimation(wizard.slideOutRight);
		wizard.flipper.showPrevious();
		wizard.prevButton.setEnabled(wizard.flipper.getDisplayedChild() > 0);
	}
}
