/*
 * A thread whose only work is starting the VersionChecker activity from the wizard's context.
 */
package zendenia.mitetra.home;

import android.content.Intent;

/** On a first start (not from the settings) the wizard hands over to VersionChecker, which also moves legacy files. */
class IntentCheckThread extends Thread {
	private final SetupWizard wizard;

	IntentCheckThread(SetupWizard wizard) {
		this.wizard = wizard;
	}

	public void run() {
		wizard.startActivity(new Intent(wizard, VersionChecker.class));
	}
}
