/*
 * Shows either a tag editor or a live progress view for a download, chosen by the action of the
 * incoming intent, and talks to a bound DownloadService. handleIntent reads uid and mode from the
 * intent; edit, convert and download modes go to setupEditor, and any other action shows the
 * progress of the task with that uid. The job reports through the DownloadListener callbacks,
 * which repost their work onto the UI thread. Every error path hands a message to MiteTra through
 * showMessageAndExit.
 */
package zendenia.mitetra.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.media.SongInfo;
import config.AppConfig;
import zendenia.mitetra.MediaConverter;
import app.consent3.AnalyticsTracker;
import model.MediaItem;
import model.VideoInfo;

import java.io.File;

@SuppressLint("NewApi")
public class DownloadDialog extends Activity implements View.OnClickListener, DownloadListener {

	/**
	 * Created on the thread that constructs the activity, so runnables posted to it run on the UI
	 * thread.
	 */
	Handler handler = new Handler();
	private ServiceConnection connection = new DownloadServiceConnection(this);
	DownloadService service;
	/**
	 * uid is -1 when the intent has no EXTRA_UID; mode holds a MODE_ constant, or 0 for the
	 * progress view.
	 */
	int uid, mode;


	/**
	 * Shows the tag editor for the current item.
	 */
	private void setupEditor() {

		try {
			setTitle(R.string.dnlist_edit_info);
			setContentView(R.layout.mp3_dialog);
			// The original save button is hidden; ButtonSaveMP3_2 is relabelled and takes its
			// place.
			findViewById(R.id.ButtonSaveMP3).setVisibility(View.GONE);

			MediaItem di = null;
			VideoInfo vi = null;

			if (service != null) {
				if (mode == MODE_DOWN) {
					Intent i = getIntent();

					vi = new VideoInfo(i.getIntExtra("site", 0), i.getStringExtra("vid"));
					String path = i.getStringExtra("path");
					int fmt = i.getIntExtra("fmt", 140);
					// Format codes above 100000 are reduced before marking, so 100140 becomes 140,
					// while createItem still gets the unreduced fmt.
					vi.addMarkedFormat(fmt < 100000 ? fmt : fmt - 100000, i.getStringExtra("url"), null, false);
					vi.thumbnailUrl = i.getStringExtra("imgUrl");
					// Takes the file name without folder or extension, so "/x/song.m4a" gives
					// "song"; a path without '.' throws here and ends in the catch below.
					vi.title = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));

					di = service.createItem(vi, path, fmt);
				}
				else {
					di = service.findItemById(uid);
					// An unknown uid leaves the editor layout showing with empty fields.
					if(di == null)
						return;
				}

				String path = di.getFullPath();

				tags = SongInfo.load(this, path);

				((TextView)findViewById(R.id.TextViewFileName)).setText(path);

				// With no stored tags or an empty title, the title comes from the file name and
				// album and artist are blank.
				if (tags == null || tags.title == null || tags.title.length() == 0)
					tags = new SongInfo(path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')), "", "");


				((EditText)findViewById(R.id.EditTitle)).setText(tags.title);
				((EditText)findViewById(R.id.EditAlbum)).setText(tags.album);
				((EditText)findViewById(R.id.EditArtist)).setText(tags.artist);

				final Button cb = (Button)findViewById(R.id.ButtonSaveMP3_2);
				cb.setText(R.string.w_submit);

				final MediaItem ndi = di;
				final VideoInfo nvi = vi;

				// vi is null unless the mode is MODE_DOWN.
				cb.setOnClickListener(new SaveInfoClickListener(this, cb, ndi, nvi));
			}
		}
		catch (Exception e) {
			showMessageAndExit(getString(R.string.dlg_err_save_mp3));
		}
	}

	/** Writes the edited file of the given item and reports the result. */
	static void applyTagEdit(DownloadDialog dialog, MediaItem item) {
		// Helper mode hands the item to the converter with code -4; otherwise the tags are saved
		// only after updateFile returns without an exception.
		if(AppConfig.helperMode)
			MediaConverter.launchConverter(dialog, -4, item);
		else {
			File file = new File(item.getFullPath());
			try {
				dialog.service.updateFile(file);
			}
			catch (Exception e) {
				e.printStackTrace();
				dialog.showMessageAndExit(dialog.getString(R.string.mp3edit_failed) + ": " + e.getLocalizedMessage());
				return;
			}
			SongInfo.save(dialog, item.getFullPath(), item.tags);
			dialog.showMessageAndExit(dialog.getString(R.string.mp3edit_completed) + ": " + item.getFullPath());
		}
	}

	public final void finishConversion(MediaItem di) {

		// Both branches log the event and close the dialog afterwards.
		if(AppConfig.helperMode)
			MediaConverter.launchConverter(this, -1, di);
		else {
			String path = di.getFullPath();
			Intent i = new Intent("tm.CM3");
			i.setClass(this, MiteTra.class);
			i.putExtra("msg", path);
			startActivity(i);
		}
		AnalyticsTracker t = AnalyticsTracker.getInstance();
		// getInstance may return null, in which case no event is logged.
		if(t != null)
			t.logEvent("convMP3", "DownDlg");

		finish();
	}

	protected TextView statusView;
	SongInfo tags;

	/**
	 * Hands the message to MiteTra and closes this dialog; every error path ends here.
	 */
	public final void showMessageAndExit(String message) {
		Intent i = new Intent("tm.T");
		i.setClass(this, MiteTra.class);
		i.putExtra("msg", message);
		startActivity(i);
		finish();
	}

	protected boolean pendingFlag;
	@Override
	protected void onDestroy() {
		// Detaches the listener so the job's later callbacks no longer reach this activity.
		if(job != null)
			job.listener = null;

		// The flag is cleared even if unbinding throws, so the unbind is never tried twice.
		try {
			if(serviceBound) {
				unbindService(connection);
				serviceBound = false;
			}
		}
		catch(Exception e) {serviceBound = false;}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Finishing on pause closes the dialog whenever it leaves the foreground.
		finish();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	ProgressBar pb;

	public final void updateButtons(boolean finished) {
		try {
			if (finished) {
				Button btnFinish = (Button)findViewById(R.id.ButtonCancel);
				String path = ((TextView)findViewById(R.id.TextViewFileName)).getText().toString();//file path
				// The button label carries the state that onClick reads: .mp3, HD.mp4 and flv
				// files get "go to list", and any other file gets "extract audio".
				if (path.endsWith("mp3") || path.endsWith("HD.mp4") || path.endsWith("flv"))
					btnFinish.setText(R.string.dlg_go_list);
				else
					btnFinish.setText(R.string.down_extract_audio);


				(findViewById(R.id.ButtonPlay)).setEnabled(true);

				// A finished task with zero downloaded bytes has its button disabled.
				if(downloaded == 0)
					(findViewById(R.id.ButtonCancel)).setEnabled(false);
			}
		}
		catch (Exception e) {}
	}

	boolean serviceBound = false;
	boolean finished = false;
	DownloadJob job;
	long total = 0, downloaded, speed = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.download_dialog);

		pb = (ProgressBar) findViewById(R.id.ProgressBarDownload);
		statusView = (TextView) findViewById(R.id.TextViewStatus);

		(findViewById(R.id.ButtonCancel)).setOnClickListener(this);
		(findViewById(R.id.ButtonClose)).setOnClickListener(this);
		(findViewById(R.id.ButtonPlay)).setOnClickListener(this);

		bindService(new Intent(this, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
		// Set right after the bindService call, without checking what it returned.
		serviceBound = true;
	}

	@Override
	protected void onNewIntent(Intent i) {
		super.onNewIntent(i);

		setIntent(i);
		this.handleIntent(i);
	}

	static final int MODE_DOWN = 5;
	static final int MODE_EDIT = 6;
	static final int MODE_CONVERT = 7;

	public final void handleIntent(Intent i) {
		uid = i.getIntExtra(Intent.EXTRA_UID, -1);

		String action = i.getAction();
		mode = 0;

		if (action != null) {

			if(action.equals("DDialog.DOWN"))
				mode = MODE_DOWN;
			else if(action.equals("DDialog.EDIT_INFO"))
				mode = MODE_EDIT;
			else if(action.equals("DDialog.CONVERT"))
				mode = MODE_CONVERT;

			if(AppConfig.helperMode)
				MediaConverter.checkConverterState(this);
		}

		switch (mode) {
		case MODE_CONVERT:
		case MODE_EDIT:
		// All three editor modes share setupEditor, and only MODE_DOWN builds a new item from the
		// intent extras.
		case MODE_DOWN: this.setupEditor(); break;
		default:

			i = this.getIntent();
			String action2 = null;
			try{

				// If service is still null, the exception leads to the catch block and the dialog
				// exits with a message.
				this.job = this.service.getTask(this.uid);
				MediaItem di;
				if (this.job != null) {
					di = this.job.item;
					this.job.listener = this;
					this.speed = this.job.downloadedBytes;
				}
				else
					di = this.service.findItemById(this.uid);


				this.total = di.byteCount;
				this.downloaded = di.size;
				// Sizes are scaled to units of 1000 bytes for the int progress bar: 5,000,000
				// bytes gives a maximum of 5000.
				pb.setMax((int) (this.total/1000));
				pb.setProgress((int) (this.downloaded/1000));


				((TextView)this.findViewById(R.id.TextViewFileName)).setText(di.getFullPath());

				// Integer percentage: 2,500,000 of 5,000,000 shows 50%. A total of 0 throws here
				// and the catch path runs instead.
				String s = String.format("%s/%s (%d%%, %s)", DownloadService.formatSize(downloaded), DownloadService.formatSize(total), downloaded * 100 / this.total, this.job != null ? this.job.status : "");
				((TextView)this.findViewById(R.id.TextViewStatus)).setText(s);

				//Finish downloading
				if(this.downloaded == this.total){
					// When all bytes are present, the task is marked finished and stopped in the
					// service.
					this.finished = true;
					this.updateButtons(finished);
					this.service.stopTask(this.uid);
				}
				else{
					if(this.job != null && this.job.stopped){
						(this.findViewById(R.id.ButtonCancel)).setEnabled(false);
						this.service.stopTask(this.uid);
					}
				}
			}
			catch (Exception e) {
				// A job that is still connecting gets the connecting message; otherwise the
				// intent's "msg" extra is shown, or the deleted-job text, and the notification for
				// uid is cancelled.
				if (this.job != null && job.connecting)
				{
					this.showMessageAndExit(getString(R.string.downloader_toast_connecting_server));
				}
				else
				{
					if((action2 = i.getStringExtra("msg")) != null)
						this.showMessageAndExit(action2);
					else
						this.showMessageAndExit(getString(R.string.downloader_job_deleted));

					if (this.uid != -1){
						// The service's notifier is preferred, with the system NotificationManager
						// as a fallback.
						if(this.service != null && this.service.notifier != null)
							this.service.notifier.cancel(this.uid);
						else
							((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancel(this.uid);
					}
				}
				this.finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ButtonCancel:
			if (v instanceof Button && ((Button) v).getText().equals(
						getString(R.string.down_extract_audio))) {//Extract audio
				// Switches to the convert editor only when checkConverterState returns 1;
				// otherwise the dialog stays as it is.
				if(MediaConverter.checkConverterState(this) == 1){
					this.mode = MODE_CONVERT;
					this.setupEditor();
				}
			}
			else {
				// A finished download opens the list with "tm.L"; an unfinished one clears
				// connecting and stops the task before the dialog closes.
				if (finished)
					this.startActivity(new Intent(this, MiteTra.class).setAction("tm.L"));
				else if (this.service != null && this.job != null) {
					this.job.connecting = false;
					this.service.stopTask(this.uid);//Cancel downloading
				}

				this.finish();
			}
			break;
		case R.id.ButtonClose:
			this.finish();
			break;

		case R.id.ButtonPlay:
			this.handler.post(new PlayRunnable(this));
			break;
		}
	}

	@Override
	public final void onProgress(long downloaded) {

		// Job callbacks may arrive off the UI thread, so each listener method reposts its work.
		runOnUiThread(new ProgressRunnable(this, downloaded));
	}

	@Override
	public final void onStatus(String status) {
		statusView.post(new StatusRunnable(this, status));
	}

	@Override
	public final void onComplete() {
		this.handler.post(new CompleteRunnable(this));
	}
}
