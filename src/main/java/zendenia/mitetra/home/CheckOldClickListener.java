/*
 * A click hands straight over to the wizard's uninstallOldVersions, and the listener keeps no
 * state of its own.
 */
package zendenia.mitetra.home;

import android.view.View;

class CheckOldClickListener implements View.OnClickListener {
	private final SetupWizard wizard;

	CheckOldClickListener(SetupWizard wizard) {
		this.wizard = wizard;
	}

	public void onClick(View v) {
		wizard.uninstallOldVersions();
	}
}
