/*
 * Modal dialog that lets the user browse directories and pick one, optionally with a checkbox and
 * a choice among storage roots. The constructor runs init, which styles the window, sets the
 * layout, fills storagePaths and storageLabels and creates the comparator. onCreate, run when the
 * dialog is first shown, then lists the starting folder. Taps on list items go through onItemClick
 * to loadFolder, which rebuilds the adapter, and the new-folder button opens a TextInputDialog
 * whose dismissal reaches onDismiss. After dismissal, getSelectedPath returns the submitted path,
 * or null after a cancel.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import android.app.AlertDialog;

import app.consent.TextInputDialog;
import config.AppConfig;
import app.utils.FileUtils;

import zendenia.mitetra.home.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@Deprecated
public class FolderChooserDialog extends Dialog implements AdapterView.OnItemClickListener, DialogInterface.OnDismissListener, 
	View.OnClickListener, DialogInterface.OnCancelListener {

	/**
	 * Backs the ListView; each entry is "/.." or a directory name prefixed with "/", so it can be
	 * appended straight to the current path.
	 */
	private ArrayAdapter<String> adapter;
	private FileUtils.NameComparator comparator;
	/**
	 * Starts as the initial folder, then becomes the shown path on submit or null on cancel;
	 * getSelectedPath reports this value.
	 */
	private String selectedPath;
	private TextView pathView;
	private String rootPath;
	private String checkBoxLabel;
	private CheckBox chckbx;
	/**
	 * Holds the initial checkbox state, then the state read on submit, and is reset to false on
	 * cancel.
	 */
	private boolean checked;
	private Context context;
	/**
	 * When false, "/.." is offered only if the parent lies on an external path according to
	 * AppConfig, and storage warnings are shown.
	 */
	private boolean rootAllowed;
	/**
	 * These are parallel arrays: storagePaths[k] is the folder opened when storageLabels[k] is
	 * picked, and index 0 is the primary external directory.
	 */
	private String[] storagePaths;
	private String[] storageLabels;
	/**
	 * Entry preselected when the storage chooser opens; it is updated on each pick.
	 */
	private int storageIndex;
	
	/**
	 * Appended to every storage root before the root is created and listed; null appends nothing.
	 */
	private String subFolder;
	
	public FolderChooserDialog(Context context, String rootPath, String selectedPath, String subFolder, boolean rootAllowed) {
		super(context, R.style.Theme_DialogNoTitle);
		init(context, rootPath, selectedPath, subFolder, null, false, rootAllowed);
	}

	/**
	 * Clears and refills the adapter for path and shows the path; onCreate does the first fill
	 * itself, so this method serves later navigation.
	 */
	private void loadFolder(String path) {
		pathView.setText(path);
		adapter.clear();
		
		String parentFolder = new File(path).getParent();
		// The "/.." entry needs a parent; at "/" getParent returns null and no entry is added.
		if(parentFolder != null && (rootAllowed || AppConfig.isExternalPath(parentFolder))) {
			adapter.add("/..");			
		}
		
		File[] files = new File(path).listFiles();
		if(files != null) {
			// Sorting runs before filtering, so directories appear in the comparator's
			// case-insensitive name order.
			Arrays.sort(files, comparator);
			for(int i = 0; i < files.length; ++i) {
				if(files[i].isDirectory()) {
					adapter.add("/"+files[i].getName());
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

    private void setupStorageRoots() {

        // Refreshes AppConfig.storageDirs, which the loop below reads.
        AppConfig.detectExternalDirs(context);

        ArrayList<String> list = new ArrayList<>();
        String path = AppConfig.externalStorageDir;
        if(subFolder != null) {
            path += subFolder;
        }
        File file = new File(path);
        try {
            // A plain file with the folder's name would block mkdir, so it is removed first; any
            // failure is swallowed and the path is listed regardless.
            if(file.isFile()) file.delete();
            if(file.exists() == false) file.mkdir();
        } catch(Exception e) { }   
        list.add(path);        

        // Extra roots are offered only from KitKat on and only when more than one storage dir is
        // known, so storageLabels is filled whenever storagePaths can exceed one entry. Example:
        // three non-null dirs give paths [primary+sub, dirs[1]+sub, dirs[2]+sub] and labels
        // [internal, external #1, external #2].
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppConfig.storageDirs.length > 1) {
            ArrayList<String> list2 = new ArrayList<>();
            list2.add(context.getString(R.string.w_internal_storage));
            storageIndex = 0;

            int j = 1;
            for (int i = 1; i < AppConfig.storageDirs.length; ++i) {
                if (AppConfig.storageDirs[i] != null) {
                    // If the starting path lies on this root, storageIndex is set to i and,
                    // without rootAllowed, the warning is shown.
                    if (selectedPath.startsWith(AppConfig.storageDirs[i])) {
                        storageIndex = i;
                        if (!rootAllowed) showExternalStorageWarning();
                    }
                    path = AppConfig.storageDirs[i];
                    if (subFolder != null) {
                        path += subFolder;
                    }
                    file = new File(path);
                    try {
                        if (file.isFile()) file.delete();
                        if (file.exists() == false) file.mkdir();
                    } catch (Exception e) {
                    }
                    list.add(path);
                    list2.add(String.format("%s #%d", context.getString(R.string.w_external_storage), j));
                    ++j;
                }
            }

            storageLabels = list2.toArray(new String[list2.size()]);
        }
        storagePaths = list.toArray(new String[list.size()]);

        // The storage button stays hidden unless there is a second root to switch to.
        if (storagePaths.length > 1) {
            Button btn = (Button) findViewById(R.id.folderchooser_btn_storage);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setIcon(R.drawable.mitetra);
                    builder.setTitle(R.string.w_storage);
                    builder.setSingleChoiceItems(storageLabels, storageIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int i) {
                            storageIndex = i;
                            loadFolder(storagePaths[i]);
                            // Switching to any root but the first shows the warning when
                            // rootAllowed is false.
                            if (i > 0 && !rootAllowed) showExternalStorageWarning();
                            dlg.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
            btn.setVisibility(View.VISIBLE);
        }
    }
	
    private void showExternalStorageWarning() {
        // Posting through a Handler on the current thread's looper defers the alert until the
        // current work has finished.
        Handler h = new Handler();
        h.post(new Runnable() {
           public void run() {
               new AlertDialog.Builder(context).setTitle(R.string.w_warning_cap)
                       .setMessage(context.getString(R.string.com_warn_save_to_ext) + "\n" + String.format(context.getString(R.string.com_warn_will_be_deleted),
                               ".../Android/data/" + context.getPackageName()))
                       .setPositiveButton(android.R.string.ok, new Dialog.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                           }
                       }).show();
           }
        });
    }

	/**
	 * Shows a toast and stops when the shown folder is not writable; otherwise the input dialog's
	 * dismissal calls onDismiss, which creates the folder.
	 */
	protected void showNewFolderDialog(String path) {
		
		String currFolder = pathView.getText().toString();
		
		File file = new File(currFolder);
		if(!file.canWrite()) {
			Toast.makeText(context, String.format(context.getString(R.string.downloader_err_folder_not_writable), currFolder), Toast.LENGTH_LONG).show();
			return;
		}

		TextInputDialog dlg = new TextInputDialog(context, R.string.folderchooser_new_folder_title);
		dlg.setOnDismissListener(this);
		dlg.show();
	}

	public String getSelectedPath() {
		return selectedPath;
	}
	
	public void init(Context context, String rootPath, String chosenPath, String subFolder, String checkBoxCaption, boolean chckValue, boolean rootAllowed) {
		
		// Dims whatever is behind the dialog to half brightness and centres the window.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		Window window = getWindow();
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
		
		// The layout must be set before setupStorageRoots, which looks up the storage button by
		// id.
		setContentView(R.layout.folderchooser);
		
		this.context = context;
		this.rootPath = rootPath;
		this.selectedPath = chosenPath;
		this.rootAllowed = rootAllowed;
		this.subFolder = subFolder;

        setupStorageRoots();
		
		if(!new File(selectedPath).isDirectory()) {
			String fallbackPath = AppConfig.activePackage;
		}
		this.checkBoxLabel = checkBoxCaption;
		this.checked = chckValue;

		// Created here so that it exists before onCreate and loadFolder sort with it.
		comparator = new FileUtils.NameComparator(String.CASE_INSENSITIVE_ORDER);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling with back or an outside touch yields a null selection and an unchecked box.
		selectedPath = null;
		checked = false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case R.id.folderchooser_cancel:
			selectedPath = null;
			dismiss();
			break;
		case R.id.folderchooser_folderchooser_new_folder:
			showNewFolderDialog(pathView.getText().toString());
			break;
		case R.id.folderchooser_submit:
			selectedPath = pathView.getText().toString();
			// The checkbox exists only when a caption was supplied, so without one checked becomes
			// false.
			checked = chckbx != null ? chckbx.isChecked() : false;
			dismiss();			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View v = findViewById(R.id.folderchooser_folderchooser_new_folder);
		v.setOnClickListener(this);
		v = findViewById(R.id.folderchooser_submit);
		v.setOnClickListener(this);
		v = findViewById(R.id.folderchooser_cancel);
		v.setOnClickListener(this);

		setCancelable(true);
		setOnCancelListener(this);
		ListView list;
		
		pathView = (TextView)findViewById(R.id.folderchooser_text);
		ArrayList<String> data = new ArrayList<>();
		int i = 0;

		// The adapter wraps data itself, so the directory names added to data below show up
		// without adapter.add.
		adapter = new ArrayAdapter<String>(context, R.layout.folderchooser_list_item, data);
		
		// The title row is shown only when rootPath is given.
		if(rootPath != null) {
			TextView tv = (TextView)findViewById(R.id.folderchooser_title);
			tv.setText(rootPath);
			tv.setVisibility(View.VISIBLE);
		}

		if(checkBoxLabel != null) {
			chckbx = (CheckBox)findViewById(R.id.folderchooser_cb);
			chckbx.setText(checkBoxLabel);
			chckbx.setVisibility(View.VISIBLE);
			chckbx.setChecked(checked);
		}
		
		File file = new File(selectedPath);
		
		pathView.setText(file.getAbsolutePath());
		
		String parentFolder = file.getParent();
		
		// Applies the same "/.." rule as loadFolder to the starting folder.
		if(rootAllowed || AppConfig.isExternalPath(parentFolder)) {
			adapter.add("/..");
		}
		
		File[] files = file.listFiles();
		if(files != null) {
			Arrays.sort(files, comparator);
			for(i = 0; i < files.length; ++i) {
				if(files[i].isDirectory()) {
					data.add("/"+files[i].getName());
				}
			}
		}
		
		list = (ListView)findViewById(R.id.folderchooser_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only the TextInputDialog from showNewFolderDialog gets this listener, so the cast holds;
		// its text is appended as a child of the shown folder.
		EditText edit = (EditText)((TextInputDialog)dialog).findViewById(R.id.input_text);
		String newPath = pathView.getText().toString() + "/" + edit.getText().toString();
		try {			
			File file = new File(newPath);
			// The mkdir result is not checked, because isDirectory covers both a new folder and an
			// existing one. An empty name leaves a trailing slash, which File drops, so the
			// current folder simply reloads.
			file.mkdir();
			if(file.isDirectory()) {
				pathView.setText(newPath);
				loadFolder(newPath);
			} else {
				Toast.makeText(context, String.format(context.getString(R.string.downloader_err_folder_not_writable), newPath), Toast.LENGTH_LONG).show();
			}
		} catch(Exception e) { }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
		try {
			String name = adapter.getItem(position);			
			// Going up uses the shown path's parent; otherwise the "/"-prefixed name is appended,
			// except at "/" where it is used alone. Example: "/sdcard" plus "/Music" gives
			// "/sdcard/Music", while at "/" the result is "/Music".
			if(name.equals("/..")) {
				name = new File(pathView.getText().toString()).getParent();
			} else {
				String currentFolder = pathView.getText().toString();
				name = currentFolder.equals("/") ? name : currentFolder + name;
			}
			
			loadFolder(name);
			
		} catch(Exception e) { e.printStackTrace(); }
	}
}
