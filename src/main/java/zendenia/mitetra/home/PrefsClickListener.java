/*
 * A tap opens the settings screen MiteTraPref by class name, within the wizard's own package.
 */
package zendenia.mitetra.home;

import android.content.Intent;
import android.view.View;

class PrefsClickListener implements View.OnClickListener {
	private final SetupWizard wizard;

	PrefsClickListener(SetupWizard wizard) {
		this.wizard = wizard;
	}

	public void onClick(View v) {
		wizard.startActivity(new Intent().setClassName(wizard, "zendenia.mitetra.home.MiteTraPref"));
	}
}
