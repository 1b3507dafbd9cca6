/*
 * Calls SetupWizard.handleIntent when run and holds nothing besides the wizard.
 */
package zendenia.mitetra.home;

/** SetupWizard's InitRunnable, renamed: MiteTra has its own InitRunnable in this package. */
class WizardInitRunnable implements Runnable {
	private final SetupWizard wizard;

	WizardInitRunnable(SetupWizard wizard) {
		this.wizard = wizard;
	}

	public void run() {
		wizard.handleIntent();
	}
}
