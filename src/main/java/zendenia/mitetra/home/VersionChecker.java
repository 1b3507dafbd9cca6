/*
 * Setup screen that lists installed apps from a fixed set of older package names, shows their
 * versions, and asks the system to uninstall them. onCreate builds the views and then calls
 * handleIntent. handleIntent, onNewIntent and onResume each rebuild the list, and the activity
 * finishes itself as soon as the list is empty. Unless it was opened with the "pref" extra, it
 * first starts a background thread that moves legacy .inf records and .jpg images out of the app
 * data directory.
 */
package zendenia.mitetra.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import config.AppConfig;

import app.utils.FileUtils;
import app.utils.LogUtils;
import app.utils.PreferenceStore;
import app.utils.SystemUtils;

public class VersionChecker extends Activity implements View.OnClickListener {
    /**
     * refreshList skips whichever of these names is this app's own package, so only other
     * installed apps are ever offered for removal.
     */
    public final String[] oldPackages = new String[]{"zendenia.mitetra.home", "zendenia.mitetra.a2", "zendenia.mitetra.slide", "zendenia.mitetra.amazon", "zendenia.mitetra2.home", "zendenia.mitetra.beta"};
    private ArrayAdapter<String> adapter;
    private String currentVersion;
    private Button uninstallButton;
    private boolean launchedFromPref;
    protected PreferenceStore settings;

    protected void handleIntent() {
        // A true "pref" extra marks a launch from settings. That launch skips file migration and
        // shows a toast when no old app is found.
        this.launchedFromPref = getIntent().getBooleanExtra("pref", false);
        if (!this.launchedFromPref) {
            migrateOldFiles();
        }
        refreshList();
    }

    public void initViews() {
        this.settings = PreferenceStore.getInstance(this);
        this.uninstallButton = (Button) findViewById(R.id.checkold_uninstall_btn);
        this.uninstallButton.setOnClickListener(this);
        findViewById(R.id.checkold_skip_btn).setOnClickListener(this);
        ArrayList arrayList = new ArrayList();
        this.adapter = new ArrayAdapter(this, R.layout.folderchooser_list_item, arrayList);
        ((ListView) findViewById(R.id.setup_wizard_checkold_list)).setAdapter(this.adapter);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Built as "versionName.versionCode", for example name "2.1" with code 45 gives
            // "2.1.45".
            this.currentVersion = packageInfo.versionName + "." + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            this.currentVersion = "Not Found";
        }
    }

    /**
     * Empty on purpose, so back presses do nothing. The screen closes only through the skip button
     * or when refreshList finds nothing.
     */
    public void onBackPressed() {
    }

    /**
     * The thread is started but not awaited, so refreshList runs while files may still be moving.
     */
    protected void migrateOldFiles() {
        new Thread() {
            public void run() {
                File file = new File(AppConfig.appDataDir);
                File file2 = new File(AppConfig.imageDir);
                if (!file.exists()) {
                    file.mkdir();
                }
                if (!file2.exists()) {
                    file2.mkdir();
                }
                File[] listFiles = file.listFiles(new FileFilter() {
                    public boolean accept(File file) {
                        return file.getName().endsWith(".inf");
                    }
                });
                if (listFiles != null) {
                    for (File infFile : listFiles) {
                        if ("post.inf".equals(infFile.getName())) {
                            continue;
                        }
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new FileReader(infFile));
                            // Writes a new file with the same name under appDataDir/inf. It starts
                            // with the line "1", followed by the first three lines of the old
                            // file.
                            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(FileUtils.touchFile(String.format("%s/inf/%s", AppConfig.appDataDir, infFile.getName()))));
                            bufferedWriter.write("1\n");
                            String readLine = bufferedReader.readLine();
                            bufferedWriter.write(readLine);
                            bufferedWriter.newLine();
                            bufferedWriter.write(bufferedReader.readLine());
                            bufferedWriter.newLine();
                            bufferedWriter.write(bufferedReader.readLine());
                            bufferedWriter.newLine();
                            bufferedReader.close();
                            bufferedWriter.close();
                            infFile.delete();
                            // The matching image has the same base name (a.inf pairs with a.jpg).
                            // It moves into imageDir renamed after the old file's first line, plus
                            // ".jpg".
                            File rename = new File(infFile.getAbsolutePath().replace(".inf", ".jpg"));
                            rename.renameTo(new File(file2, readLine + ".jpg"));
                        } catch (Exception e) {
                            LogUtils.logDebug(e.getMessage());
                        }
                    }
                }
                // The second pass runs after the first, so images already renamed there are gone.
                // Any .jpg still left in the data directory moves into imageDir under its own
                // name.
                File[] listFiles2 = file.listFiles(new FileFilter() {
                    public boolean accept(File file) {
                        return file.getName().endsWith(".jpg");
                    }
                });
                if (listFiles2 != null) {
                    for (File imageFile : listFiles2) {
                        try {
                            imageFile.renameTo(new File(file2, imageFile.getName()));
                        } catch (Exception e2) {
                        }
                    }
                }
            }
        }.start();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_checkold);
        initViews();
        handleIntent();
    }

    protected void refreshList() {
        this.adapter.clear();
        for (int i = 0; i < this.oldPackages.length; i++) {
            if (!this.oldPackages[i].equals(getPackageName())) {
                PackageInfo packageInfo = SystemUtils.getPackageInfo2(this, this.oldPackages[i]);
                if (packageInfo != null) {
                    // Each entry reads "<package> (<versionName>.<versionCode>)". uninstallOldApps
                    // depends on the space before the parenthesis.
                    this.adapter.add(this.oldPackages[i] + " (" + packageInfo.versionName + "." + packageInfo.versionCode + ")");
                }
            }
        }
        this.adapter.notifyDataSetChanged();
        TextView textView = (TextView) findViewById(R.id.setup_wizard_checkold_desc1);
        // With no old app installed the screen finishes. The toast appears only when the user came
        // from settings.
        if (this.adapter.getCount() == 0) {
            if (this.launchedFromPref) {
                Toast.makeText(this, getString(R.string.guide_check_old_no_old), 1).show();
            }
            finish();
            return;
        }
        this.uninstallButton.setEnabled(true);
        textView.setText(getString(R.string.guide_check_old_remove_old) + "\n\n" + getString(R.string.guide_curr_version) + " : " + this.currentVersion);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkold_skip_btn:
                finish();
                return;
            case R.id.checkold_uninstall_btn:
                uninstallOldApps();
                return;
            default:
                return;
        }
    }

    protected void onResume() {
        // Rebuilding on resume means that after the uninstall dialogs close, removed apps drop out
        // of the list, and the screen finishes once none are left.
        refreshList();
        super.onResume();
    }

    protected void uninstallOldApps() {
        for (int i = 0; i < this.adapter.getCount(); i++) {
            String str = this.adapter.getItem(i);
            // 32 is the space character. Cutting at the first space turns "zendenia.mitetra.a2
            // (3.1.7)" into "zendenia.mitetra.a2". One uninstall request is sent per listed entry.
            SystemUtils.requestUninstall(this, str.substring(0, str.indexOf(32)));
        }
    }
}
