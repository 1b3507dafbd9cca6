/*
 * Saves the fast-mode setting on every press, even on the last page. On the last page it closes
 * the wizard. On any other page it shows the next one with right-to-left animations and enables
 * Previous, since there is now a page behind.
 */
package zendenia.mitetra.home;

import android.view.View;

/** SetupWizard's Next button: on one page, sliding from the right; the last page closes the wizard. */
class NextClickListener implements View.OnClickListener {
	private final SetupWizard wizard;

	NextClickListener(SetupWizard wizard) {
		this.wizard = wizard;
	}

	public void onClick(View v) {
		wizard.saveFastModeSetting();
		if (wizard.flipper.getDisplayedChild() == wizard.flipper.getChildCount() - 1) {
			wizard.finish();
			return;
		}
		wizard.flipper.setInAnimation(wizard.slideInRight);
		wizard.flipper.setOutAnimation(wizard.slideOutLeft);
		wizard.flipper.showNext();
		wizard.prevButton.setEnabled(true);
	}
}
