/*
 * Builds the settings screen from the pref XML resource, shows each entry's current stored value
 * in its summary, and turns taps and value changes into effects elsewhere in the app. onCreate
 * reads values through the shared PreferenceStore and wires the click listeners. onResume
 * registers the change listener and onPause removes it, so only changes made while the screen is
 * in front are handled here. Many changes push the new value into AppConfig, HttpFetcher or
 * SubtitleExporter. Several others send an action code to MiteTra and close this screen so the
 * main screen rebuilds itself. The folder picker and the release-notes web dialog are built by the
 * UI helpers at the end.
 */
package zendenia.mitetra.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.consent.ConsentChecker;

import java.io.File;
import java.net.URLEncoder;
import java.util.Locale;

import app.ui.dialog.FolderChooserDialog;

import app.http.HttpFetcher;

import app.subtitle.SubtitleExporter;

import app.utils.LogUtils;
import app.utils.PreferenceStore;
import app.utils.SystemUtils;

import consent.CsntManager;
import app.consent3.AnalyticsTracker;
import config.AppConfig;
import app.consent3.ConsentManager;

/**
 * JavaScript is switched on in the release-notes web view, so the lint warning about it is
 * silenced for the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MiteTraPref extends PreferenceActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener,Preference.OnPreferenceClickListener {
  
  /**
   * These hold the current video and audio download folders. When nothing is stored, each falls
   * back to a Video or Music directory under AppConfig.externalStorageDir.
   */
  public String videoFolder="",audioFolder="";
  private PreferenceStore settings;
  /**
   * Holds the proxy value last shown in the summary. onSharedPreferenceChanged compares against it
   * so that AppConfig.setProxy runs only when the value really differs.
   */
  private String proxy;
  /**
   * Holds the web view of the open release-notes dialog, or null when none is shown. The back-key
   * handler uses it to step back through page history.
   */
  private WebView adWebView;
  
  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle b) {
    super.onCreate(b);
    settings= PreferenceStore.getInstance(this);
    // If inflating fails, every stored key with the pref_ prefix is removed and committed before a
    // second inflate, while other keys such as the l_ ones are kept. The second attempt is not
    // guarded.
    try { addPreferencesFromResource(R.xml.pref); }
    catch(Exception e) {
      for(String k : settings.getAll().keySet()) {
        if(k.startsWith("pref_")) settings.remove(k);
      }
      settings.commit();
      addPreferencesFromResource(R.xml.pref);
     }
    try {
    // Dependent entries start enabled only when their parent switch is on, which defaults to true.
    // If a preference is missing, the NullPointerException is swallowed.
    findPreference("pref_down_fast_tweak").setEnabled(settings.readBoolean("pref_down_fast",true));
    findPreference("pref_down_cap_l").setEnabled(settings.readBoolean("pref_down_cap",true));
    } catch(Exception noFast) {}
    // These three entries launch MiteTra directly with an action string, and the fix entries add
    // an action code in EXTRA_UID. The click is not handled here.
    findPreference("pref_ui_youtube").setIntent(
    new Intent(this,MiteTra.class).setAction("tm.S"));
    findPreference("pref_fix_cache").setIntent(
      new Intent(this,MiteTra.class).setAction("tm.C").putExtra(Intent.EXTRA_UID, 4));
    findPreference("pref_fix_temp").setIntent(
      new Intent(this,MiteTra.class).setAction("tm.C").putExtra(Intent.EXTRA_UID, 2));
  videoFolder= settings.readString("pref_folder", AppConfig.externalStorageDir+"/Video");
  audioFolder= settings.readString("pref_folder_audio", AppConfig.externalStorageDir+"/Music");
  proxy=settings.readString("pref_conn_proxy", "none");
  // The summary shows the fixed explanation and, on a second line, the current proxy, which is
  // "none" when unset.
  findPreference("pref_conn_proxy").setSummary(String.format("%s\n%s",
    getString(R.string.pref_conn_proxy_summary),
    String.format(getString(R.string.pref_comm_curr_sum), proxy)));
  findPreference("pref_folder").setSummary(String.format(getString(R.string.pref_comm_curr_sum),videoFolder));
  findPreference("pref_folder_audio").setSummary(String.format(getString(R.string.pref_comm_curr_sum),audioFolder));
  // The defaults here are 4 connections on Wi-Fi, 2 on mobile and 2 parallel downloads. They match
  // the defaults used in onSharedPreferenceChanged, so the summary stays the same once a value is
  // first written.
  findPreference("pref_down_conn_wifi").setSummary(String.format(getString(R.string.pref_comm_curr_sum),
    settings.readString("pref_down_conn_wifi","4")));
  findPreference("pref_down_conn_mobile").setSummary(String.format(getString(R.string.pref_comm_curr_sum),
    settings.readString("pref_down_conn_mobile","2")));
  findPreference("pref_down_conn_mobile").setSummary(String.format(getString(R.string.pref_comm_curr_sum),
    settings.readString("pref_down_conn_mobile","2")));
  findPreference("pref_max_down").setSummary(String.format(getString(R.string.pref_comm_curr_sum),
    String.format("%s (%s)", settings.readString("pref_max_down","2"), getString(R.string.pref_down_max_summary))));
  // A stored limit of "0" is displayed as "> 150". Any other value is shown as is, so "20" gives
  // "<title> : 20 Mbps".
  String speedLimit= settings.readString("pref_speed_limit","20");
  findPreference("pref_speed_limit").setTitle(String.format("%s : %s Mbps", 
    getString(R.string.pref_speed_limit_title),
    speedLimit.equals("0") ? "> 150" : speedLimit));
  // The subtitle language defaults to the system language, or to "en" when the configuration has
  // no locale. The stored code is parsed with AppConfig.currentLocale as the fallback before its
  // display name is shown.
  Locale sysLocale= getResources().getConfiguration().locale;
  String subLang= sysLocale!= null && sysLocale.getLanguage()!= null ? sysLocale.getLanguage() : "en";
  Locale capLocale=
   SystemUtils.parseLocale(settings.readString("pref_down_cap_l", subLang),AppConfig.currentLocale);
  findPreference("pref_down_cap_l").setSummary(String.format(getString(R.string.pref_comm_curr_sum),capLocale.getDisplayName()));
  findPreference("pref_ui_lang").setSummary(String.format(getString(R.string.pref_comm_curr_sum), AppConfig.currentLocale.getDisplayName()));
  try {
  // The version is shown as name.code, so versionName 3.1 and versionCode 42 give "3.1.42". If the
  // package lookup fails, the summary is left as it is.
  PackageInfo pinfo=getPackageManager().getPackageInfo(getPackageName(), 0);
  findPreference("pref_info_update").setSummary(String.format(getString(R.string.pref_comm_curr_sum),
    String.format("%s.%d",pinfo.versionName,pinfo.versionCode)));
  } catch(PackageManager.NameNotFoundException e) {}
  
  // Each listed key is sent through onPreferenceClick. That method returns false, so the
  // framework's default click handling still runs afterwards.
  findPreference("pref_folder").setOnPreferenceClickListener(this);
  findPreference("pref_folder_audio").setOnPreferenceClickListener(this);
  findPreference("pref_fix_default").setOnPreferenceClickListener(this);
  findPreference("pref_info_contact").setOnPreferenceClickListener(this);
  findPreference("pref_info_update").setOnPreferenceClickListener(this);
  findPreference("pref_info_release").setOnPreferenceClickListener(this);
  findPreference("pref_policy").setOnPreferenceClickListener(this);
  findPreference("pref_update_csnt").setOnPreferenceClickListener(this);
  findPreference("pref_guid").setOnPreferenceClickListener(this);
  findPreference("pref_um_guid").setOnPreferenceClickListener(this);
  try {
  // The pref_excv2 entry can be used only when AppConfig.isTrustedBuild is set. A missing entry is
  // ignored.
  findPreference("pref_excv2").setEnabled(AppConfig.isTrustedBuild);
  } catch(Exception noExfv) {}
  // Below API 23 the platform has no doze mode, so the doze-related entry is disabled.
  if(Build.VERSION.SDK_INT < 23) {
   findPreference("pref_fix_ignore_doze").setEnabled(false);
  }
 }
 
 @Override
 protected void onPause() {
  super.onPause();
  // This is paired with the registration in onResume. The listener is therefore active only
  // between resume and pause.
  getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
 }

  @Override
 public boolean onPreferenceClick(Preference preference) {
  // The key is compared against each case in turn. A key that matches none falls through, and the
  // method still returns false.
  final String key= preference.getKey();
  if(key.equals("pref_folder") || key.equals("pref_folder_audio")) {
   showFolderPicker(key);
  }
  else if(key.equals("pref_fix_default")) {
   try {
   // Opens the system app-details page for AppConfig.appPackageName. Any failure to start it is
   // only logged.
   Uri uri= Uri.parse("package:" + AppConfig.appPackageName);
   startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",uri));
   } catch(Exception e) { LogUtils.logThrowable(e); }
  } else if(key.equals("pref_info_contact")) {
   try {
   PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
   // The mail subject packs version name, version code, the URL-encoded device model, the Android
   // release prefixed with "a", the UI language and the country code. For example:
   // [3.1/42/Model+X/a12/en_US].
   String contactUri= String.format("mailto:support@helpdesk.example?subject=[%s/%d/%s/a%s/%s_%s]",
    packageInfo.versionName, packageInfo.versionCode,
    URLEncoder.encode(Build.MODEL), Build.VERSION.RELEASE,
    getResources().getConfiguration().locale.getLanguage(), AppConfig.getCountryCode(this));
    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(contactUri)));
   } catch(Exception e) { LogUtils.logThrowable(e); }
  }
  else if(key.equals("pref_info_update")) {
   try {
    // The site URL is sent to MiteTra explicitly rather than to a browser, and this screen is
    // closed so the main screen takes over.
    Intent goHome=new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+AppConfig.siteHost));
    goHome.setClass(MiteTraPref.this, MiteTra.class);
    startActivity(goHome);
    finish();
    } catch(Exception e) { LogUtils.logThrowable(e); }
  } else if(key.equals("pref_info_release")) {
     // The release-notes URL carries the UI language and AppConfig.versionCode. It opens in the
     // in-app web dialog rather than in a browser.
     showAdDialog(String.format("http://%s/rel_note.jsp?lang=%s&to=%s", AppConfig.siteHost,
                                  AppConfig.currentLocale.getLanguage(), AppConfig.versionCode));
  } else if(key.equals("pref_policy")) {
    // A stored policy_url overrides the default policy page on AppConfig.siteHost.
    String policyUrl = settings.readString("policy_url", String.format("https://%s/help/policy.jsp", AppConfig.siteHost));
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(policyUrl)));
  } else if(key.equals("pref_update_csnt")) {
  // When l_csnt_juris equals 2 (default 1) on API 19 or later, the consent platform flow is shown
  // and updateCsntState records its result. Otherwise ConsentChecker.checkConsent runs with its
  // third argument set to true, and applyCsntChoice receives the boolean choice.
  if(settings.readInt("l_csnt_juris", 1) == 2 &&
       Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
   ConsentManager.showOrInitCmp(this, this::updateCsntState);
  }
  else ConsentChecker.checkConsent(this, this::applyCsntChoice, true);
  }
  else if(key.equals("pref_guid")) {
   // Tapping either of these entries shows the current AppConfig.pendingQuery or pendingPath value
   // as its summary.
   preference.setSummary(AppConfig.pendingQuery);
  } else if(key.equals("pref_um_guid")) {
   preference.setSummary(AppConfig.pendingPath);
   }
  return false;
 }

 @SuppressWarnings("deprecation")
 @Override
 protected void onResume() {
  super.onResume();
  getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
 }
 
 @SuppressWarnings("deprecation")
 public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
  // Every change, whatever its key, first calls AppConfig.backupPrefs and only then runs the
  // key-specific handling below.
  AppConfig.backupPrefs();
  // Turning subtitles off disables both the pref_down_cap_l and pref_down_cap_asr entries, and
  // turning them on re-enables both.
  if(key.equals("pref_down_cap")) {
   boolean enable= sp.getBoolean(key,true);
   findPreference("pref_down_cap_l").setEnabled(enable);
   findPreference("pref_down_cap_asr").setEnabled(enable);
  } else if(key.equals("pref_down_cap_l")) {
   Locale sysLocale= getResources().getConfiguration().locale;
   String subLang= sysLocale!= null && sysLocale.getLanguage()!= null ? sysLocale.getLanguage() : "en";
   Locale capLocale=
    SystemUtils.parseLocale(settings.readString(key, subLang),AppConfig.currentLocale);
   findPreference(key).setSummary(String.format(getString(R.string.pref_comm_curr_sum),
    capLocale.getDisplayName()));
  } else if(key.equals("pref_down_cap_asr")) {
   // The value is stored inverted: an enabled switch sets SubtitleExporter.skipAsr to false.
   SubtitleExporter.skipAsr= !sp.getBoolean(key,true);
  }
  else if(key.equals("pref_down_fast")) {
   findPreference("pref_down_fast_tweak").setEnabled(sp.getBoolean("pref_down_fast",true));
  } else if(key.equals("pref_down_conn_wifi")) {
   findPreference(key).setSummary(String.format(getString(R.string.pref_comm_curr_sum),
    settings.readString(key,"4")));
  } else if(key.equals("pref_down_conn_mobile")) {
   findPreference(key).setSummary(String.format(getString(R.string.pref_comm_curr_sum),
    settings.readString(key,"2")));
  }
  else if(key.equals("pref_conn_proxy")) {
   // If the value equals the one last shown, the summary and AppConfig are left untouched. If
   // AppConfig.setProxy throws, the stored proxy key is removed and committed, so the rejected
   // value is not kept.
   String currentProxy= settings.readString("pref_conn_proxy","none");
   if(!currentProxy.equals(proxy)) {
    findPreference("pref_conn_proxy").setSummary(String.format("%s\n%s",
    getString(R.string.pref_conn_proxy_summary),
    String.format(getString(R.string.pref_comm_curr_sum), currentProxy)));
    proxy= currentProxy;
    try {
    AppConfig.setProxy(this, settings.readString("pref_conn_proxy", null));
    } catch(Exception meh) { settings.remove("pref_conn_proxy").commit(); }
   }
  }
  else if(key.equals("pref_max_down")) {
    findPreference(key).setSummary(String.format(getString(R.string.pref_comm_curr_sum),
    String.format("%s (%s)", settings.readString(key,"2"), getString(R.string.pref_down_max_summary))));
   // The stored string is read as an integer, so "3" sets AppConfig.maxDownloads to 3.
   // Integer.parseInt throws on anything that is not a number.
   AppConfig.maxDownloads=Integer.parseInt(settings.readString(key, "2"));
  } else if(key.equals("pref_speed_limit")) {
   String speedLimit= settings.readString("pref_speed_limit","100");
   findPreference(key).setTitle(String.format("%s : %s Mbps", 
    getString(R.string.pref_speed_limit_title),
    speedLimit.equals("0") ? "> 150" : speedLimit));
   // The raw number is passed to HttpFetcher.setBandwidthLimit, so a stored "0", which is shown as
   // "> 150", is passed on as 0.
   HttpFetcher.setBandwidthLimit(Integer.parseInt(speedLimit));
  }
  else if(key.equals("pref_player_internal")) {
   // These restarts hand an action code in EXTRA_UID to MiteTra and close this screen: 6 resets
   // the player, 7 and 8 rebuild the web view, 10 applies a folder change.
   final Intent resetPlayer= new Intent(this,MiteTra.class)
     .setAction("tm.C")
     .putExtra(Intent.EXTRA_UID, 6);
     startActivity(resetPlayer);finish();
  } else if(key.equals("pref_ui_lang")) {
   // The chosen locale is applied to the base context's resources. A fresh instance of this screen
   // is then started so that every label reloads in the new language.
   String locale= settings.readString(key, null);
   changeLanguage(locale);
   startActivity(new Intent(this,MiteTraPref.class));
   finish();
  } else if(key.equals("pref_excv2")) {
   // pref_mc_mp3_shine can be used only while pref_excv2 is on.
   AppConfig.excvEnabled= settings.readBoolean(key, true);
   findPreference("pref_mc_mp3_shine").setEnabled(AppConfig.excvEnabled);
  }
  else if(key.equals("pref_mc_mp3_shine")) {
   settings.readBoolean(key, true);
  }
  else if(key.equals("pref_play_on_page")) {
   // AppConfig.playOnPage is updated before MiteTra receives code 7, so the rebuilt web view sees
   // the new value.
   AppConfig.playOnPage= settings.readBoolean("pref_play_on_page", true);
   final Intent reCreateWeb= new Intent(this,MiteTra.class)
     .setAction("tm.C")
     .putExtra(Intent.EXTRA_UID, 7);
     startActivity(reCreateWeb);finish();
  } else if(key.equals("pref_scrollbutton")) {
     final Intent reCreateWeb= new Intent(this,MiteTra.class)
     .setAction("tm.C")
     .putExtra(Intent.EXTRA_UID, 8);
     startActivity(reCreateWeb);finish();
    }
 }
 
@SuppressWarnings("deprecation")
public void changeLanguage(String lang) {
 Resources res= getBaseContext().getResources();
 setLocale(res, lang);
}

public static void setLocale(Resources res, String lang) {
 // The code is parsed with AppConfig.defaultLocale as the fallback. The result then becomes both
 // the JVM default locale and the locale of the given Resources.
 AppConfig.currentLocale=SystemUtils.parseLocale(lang, AppConfig.defaultLocale);
 Locale.setDefault(AppConfig.currentLocale);
 Configuration conf= res.getConfiguration();
 conf.locale= AppConfig.currentLocale;
 res.updateConfiguration(conf, res.getDisplayMetrics());
}

/**
 * Stores the consent platform result as l_csnt_st: 2 when special features are opted in, 1
 * otherwise. CsntManager is then refreshed.
 */
private void updateCsntState() {
  boolean granted= ConsentManager.isSpecialFeaturesOptedIn(this);
  settings.getEditor().putInt("l_csnt_st", granted ? 2 : 1).commit();
  CsntManager.getInstance().refresh(this);
}

/**
 * Refreshes CsntManager and passes the choice to AnalyticsTracker, but the second step runs only
 * when AppConfig.gmsAvailable is set.
 */
private void applyCsntChoice(boolean b) {
  CsntManager.getInstance().refresh(this);
  if(AppConfig.gmsAvailable) AnalyticsTracker.getInstance().setConsent(b);
 }
 
 /*-------- UI -------------*/
private void showFolderPicker(final String key) {
  // External storage directories are detected again before the default folder is built, so the
  // default reflects the storage that is present now.
  AppConfig.detectExternalDirs(this);
  final String folderName;
  final String dialogTitle;
  final String originalFolder;
  if(key.equals("pref_folder")) {
   folderName= "/Video";
   dialogTitle= findPreference("pref_folder").getTitle().toString();
   originalFolder= settings.readString("pref_folder", AppConfig.externalStorageDir + folderName);
  }else {
   folderName ="/Music";
   dialogTitle= findPreference("pref_folder_audio").getTitle().toString();
   originalFolder= settings.readString("pref_folder_audio", AppConfig.externalStorageDir + folderName);
  }
  final FolderChooserDialog dialog= new FolderChooserDialog(this,
   dialogTitle,
   originalFolder,
   folderName,
   Build.VERSION.SDK_INT < 19);

  dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
  public void onDismiss(DialogInterface di) {
   try {
     String newFolder=dialog.getSelectedPath();
   // A null selection or an unchanged folder does nothing. An unwritable folder only shows a toast
   // and keeps the old value.
   if(newFolder==null || newFolder.equals(originalFolder)) return;
   if(!new File(newFolder).canWrite()) {
    String msg= String.format(getString(R.string.downloader_err_folder_not_writable), newFolder);
    Toast.makeText(MiteTraPref.this, msg, Toast.LENGTH_SHORT).show();
    return;
    }
   // After the new folder is saved, l_fix_cleartemp10527 is reset to false and the prefs are
   // backed up. MiteTra is then restarted with code 10 and the change message in the extra "msg".
   // Any exception in this listener is swallowed.
   settings.writeString(key, newFolder);
   settings.commit();
   findPreference(key).setSummary(String.format(getString(R.string.pref_comm_curr_sum),newFolder));
   String msg= String.format(getString(R.string.config_folder_changed), originalFolder, newFolder);
   settings.writeBoolean("l_fix_cleartemp10527", false).commit();
   AppConfig.backupPrefs();
   final Intent restart= new Intent(MiteTraPref.this,MiteTra.class)
     .setAction("tm.C")
     .putExtra(Intent.EXTRA_UID, 10);
     restart.putExtra("msg", msg);
     startActivity(restart); finish();
    } catch(Exception err) {} 
  }});
  SystemUtils.expandDialog(dialog);
 }

private void showAdDialog(String url) {
  // The page is shown in a full-screen, dimmed, title-less dialog with its check box hidden. The
  // image button closes it.
  final Dialog dialog= new Dialog(this);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialog.getWindow().getAttributes().width=LayoutParams.FILL_PARENT;
  dialog.getWindow().getAttributes().height=LayoutParams.FILL_PARENT;
  dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
  dialog.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
  dialog.setCancelable(true);
  dialog.setContentView(R.layout.dlg_ad);
  dialog.findViewById(R.id.cb_no_again).setVisibility(View.GONE);
  dialog.findViewById(R.id.dlg_ad_imgbtn).setOnClickListener(new View.OnClickListener() {
  public void onClick(View v) { dialog.dismiss(); }
 });
  dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
   // Clearing the field on dismiss keeps the back-key handler from touching a closed web view.
   public void onDismiss(DialogInterface dlg) { adWebView= null; }
  });

  dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
   @Override
   public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
    // Back steps through the web history while there is any. Otherwise false is returned, and the
    // cancelable dialog closes.
    if(keyCode== KeyEvent.KEYCODE_BACK && adWebView!= null) {
    if(adWebView.canGoBack()) { adWebView.goBack(); return true; }
    }
    return false;
   }});
  adWebView= (WebView) dialog.findViewById(R.id.dlg_ad_webview);
  WebSettings ws = adWebView.getSettings();
  ws.setJavaScriptEnabled(true);
  adWebView.setWebViewClient(new WebViewClient() {
   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // http and https links load inside the same view, and mailto links open another app in a new
    // task. Every other scheme is dropped, since true is always returned.
    if(url.startsWith("http")) view.loadUrl(url);
    else if(url.startsWith("mailto:")) {
   try {
    Intent email= new Intent(Intent.ACTION_VIEW,Uri.parse(url));
    email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(email);
   } catch(Exception e) {}
  }
   return true;
   }});
  adWebView.loadUrl(url);
  dialog.show(); 
 }

}
