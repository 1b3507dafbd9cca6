/*
 * Runs a multi-page setup guide held in a ViewFlipper, with the previous and next listeners moving
 * between pages and the back key doing nothing. onCreate wires the views, loads the four slide
 * animations and fills the fast-mode page from stored preferences. It then posts a
 * WizardInitRunnable to the main-thread handler. handleIntent reads the "pref" extra, starts an
 * IntentCheckThread unless that extra is true, and rebuilds the list of other installed packages,
 * which is the list uninstallOldVersions works through. All settings go through the default
 * SharedPreferences held in prefs.
 */
package zendenia.mitetra.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.utils.SystemUtils;
import config.AppConfig;
import zendenia.mitetra.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SetupWizard extends Activity { 
	
	ViewFlipper 	flipper;
	Button			prevButton, nextButton;
	Animation 		slideInRight, slideInLeft, slideOutRight, slideOutLeft;
	/**
	 * Set in handleIntent from the "pref" extra; false when the extra is absent.
	 */
	boolean			openedFromPrefs;
	
	private Handler					handler;
	/**
	 * Rows have the form "package (detail)"; uninstallOldVersions relies on the first space ending
	 * the package name.
	 */
	private ArrayAdapter			oldVersionAdapter;
	private Button					checkOldButton;
	private String					versionLabel;
	
	protected SharedPreferences	prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.guide);
		prevButton = 	(Button) 		findViewById(R.id.btn_prev);
		nextButton = 	(Button)		findViewById(R.id.btn_next);
		flipper = 		(ViewFlipper)	findViewById(R.id.vf_setup_wizard);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		/* for animation */
		slideInRight 	= AnimationUtils.loadAnimation(this, R.anim.showup_right);
		slideInLeft		= AnimationUtils.loadAnimation(this, R.anim.showup_left);	
		slideOutRight 	= AnimationUtils.loadAnimation(this, R.anim.showout_right);
		slideOutLeft 	= AnimationUtils.loadAnimation(this, R.anim.showout_left);	

		/* button 초기화 */
		prevButton.setEnabled(false);
		prevButton.setOnClickListener(new PrevClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));	
		
		TextView tv = (TextView) flipper.findViewById(R.id.setup_wizard_fastmode_info);
		// Each [NUM] is replaced by the stored value, or by "4" for Wi-Fi and "2" for mobile when
		// the key was never saved.
		tv.setText(getString(R.string.pref_down_conn_wifi_summary).replace("[NUM]", prefs.getString("pref_down_conn_wifi", "4")) + "\n" +
					getString(R.string.pref_down_conn_mobile_summary).replace("[NUM]", prefs.getString("pref_down_conn_mobile", "2")));
		CheckBox cb = 	(CheckBox) flipper.findViewById(R.id.setup_wizard_fastmode_cb);
		cb.setText(String.format(getString(R.string.guide_use), getString(R.string.pref_down_fast_title)));
		// Fast mode defaults to on when the preference is unset; saveFastModeSetting writes the
		// box back.
		cb.setChecked(prefs.getBoolean("pref_down_fast", true));
		
		checkOldButton = (Button) findViewById(R.id.setup_wizard_checkold_btn);
		checkOldButton.setOnClickListener(new CheckOldClickListener(this));
		// The adapter uses this list as its backing store, so refreshOldVersions changes it
		// through the adapter.
		final ArrayList<String> oldList = new ArrayList<String>();
		oldVersionAdapter = new ArrayAdapter<String>(this, R.layout.folderchooser_list_item, oldList);
		ListView lv = (ListView) findViewById(R.id.setup_wizard_checkold_list);
		lv.setAdapter(oldVersionAdapter);
		
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			// Built as versionName + '.' + versionCode, e.g. "1.4" and 27 give "1.4.27".
			versionLabel = new StringBuilder(String.valueOf(pi.versionName)).append('.').append(pi.versionCode).toString();
		} catch (PackageManager.NameNotFoundException e) {
			versionLabel = "Not Found";
		}
	
		((Button) findViewById(R.id.setup_wizard_btn_pref)).setOnClickListener(new PrefsClickListener(this));

		handler = new Handler();
		// Posted rather than run inline, so it executes on a later pass of the main looper after
		// onCreate returns.
		handler.post(new WizardInitRunnable(this));
		
	}	
	
	@Override
	public void onBackPressed() {
		/* 처음으로 돌아가려면 이전 버튼을 눌러야!! */
	}
	
	protected final void handleIntent() {
		openedFromPrefs = getIntent().getBooleanExtra("pref", false);
		if(!openedFromPrefs) {
			new IntentCheckThread(this).start();
		}
		
		refreshOldVersions();
	}	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent();
	}

	protected final void saveFastModeSetting() {
		// Only flipper child index 2 holds the fast-mode checkbox, so on any other page nothing is
		// saved.
		switch(flipper.getDisplayedChild()) {
		case 2 :
			prefs.edit().putBoolean("pref_down_fast", ((CheckBox) flipper.findViewById(R.id.setup_wizard_fastmode_cb)).isChecked()).commit();
			break;
		}				
	}

	protected final void uninstallOldVersions() {
		for(int i = 0; i < oldVersionAdapter.getCount(); i++) {
			String str = (String) oldVersionAdapter.getItem(i);
			// Keeps the text before the first space, e.g. "a.b.c (1.2.3)" becomes "a.b.c".
			str = str.substring(0, str.indexOf(' '));
			Uri oldUri = Uri.fromParts("package", str, null);
			// One system uninstall screen is started per list entry, including entries marked as
			// fake.
			startActivity(new Intent("android.intent.action.DELETE", oldUri));
		}
	}
	
	private void refreshOldVersions() {
		oldVersionAdapter.clear();
		// This app's own package is skipped, so it never lists itself.
		for(int i = 0; i < AppConfig.oldPackages.length; i++) if(!AppConfig.oldPackages[i].equals(getPackageName())) {
			PackageInfo pi = SystemUtils.getPackageInfo2(this, AppConfig.oldPackages[i]);
			if(pi != null) {
				Log.d("MiteTra", " old version found: " + AppConfig.oldPackages[i]);
				oldVersionAdapter.add(new StringBuilder(AppConfig.oldPackages[i]).append(" (").append(pi.versionName).append('.').append(pi.versionCode).append(')').toString());
			}
		}
		
		// The "fp" preference holds space-separated package names; when it is unset, the first
		// entry of AppConfig.fakePackages is tokenized instead.
		StringTokenizer st = new StringTokenizer(prefs.getString("fp", AppConfig.fakePackages[0]), " ");
		while(st.hasMoreTokens()) {
			String pkg = st.nextToken();
			if(SystemUtils.isPackageInstalled(SetupWizard.this, pkg)) {
				Log.d("MiteTra", " fake version found: " + pkg);
				oldVersionAdapter.add(new StringBuilder(pkg).append(" (Fake!!)").toString());
			}
		}		

		oldVersionAdapter.notifyDataSetChanged();
		
		TextView tv = (TextView) flipper.findViewById(R.id.setup_wizard_checkold_desc1);
		// An empty list disables the uninstall button and shows the no-old-version text; both
		// branches append the current version label.
		if(oldVersionAdapter.getCount() == 0) {
			checkOldButton.setEnabled(false);
			tv.setText(new StringBuilder(getString(R.string.guide_check_old_no_old)).append("\n\n")
					.append(getString(R.string.guide_curr_version)).append(" : ").append(versionLabel).toString());
		} else {
			checkOldButton.setEnabled(true);
			tv.setText(new StringBuilder(getString(R.string.guide_check_old_remove_old)).append("\n\n")
					.append(getString(R.string.guide_curr_version)).append(" : ").append(versionLabel).toString());
		}
	}

	@Override
	protected void onResume() {
		// Rebuilds the list whenever the old-version page (child index 1) is showing on resume,
		// e.g. after an uninstall screen closes.
		if(flipper.getDisplayedChild() == 1)
			refreshOldVersions();
		super.onResume();
	}
	
}
