/*
 * Runs a chain of checks and questions before a download group is handed to Callback.onReady.
 * start stores the task and listener, works out from preferences which one-time questions are
 * pending, and calls proceed. proceed checks free space, then opens the first pending question;
 * each dialog's answer calls proceed again. Each flag is cleared before its dialog opens, so every
 * question is asked at most once. When nothing is pending, onReady is posted and the task and
 * listener are cleared. While task is non-null, start rejects new tasks.
 */
package app.download2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AlertDialog;

import model.ItemGroup;
import model.ItemInfo;
import model.MediaItem;
import model.VideoInfo;

import app.consent3.AppConfig;
import app.dialog.DialogHelper;
import app.loader.VideoLoader;
import app.utils.LogUtils;
import app.utils.PreferenceStore;

import zendenia.mitetra.home.R;

import java.io.File;
import java.util.ArrayList;

public class EditMetaDialogController {

	private final Context context;

	private final PreferenceStore settings;

	private final DialogHelper dialogs;

	private final Handler handler;

	private Callback listener;

	/**
	 * Non-null while a chain runs; it is cleared on ready, on too little space, or when MP3 is
	 * declined.
	 */
	public ItemGroup task;

	public AlertDialog titleDialog;

	/**
	 * Starts true; the other ask flags are set in start.
	 */
	private boolean askEditMeta = true;
	private boolean askNotTrusted;
	private boolean askAsMp3;
	private boolean askAac;

	/**
	 * 创建EditMetaDialogController
	 */
	public EditMetaDialogController(Context context) {
		this.context = context;
		this.dialogs = new DialogHelper(context);
		this.settings = PreferenceStore.getInstance(context);
		this.handler = new Handler();
	}

	/**
	 * 开始处理下载任务，已有任务在处理时返回false
	 */
	public boolean start(ItemGroup task, Callback callback) {
		if (this.task == null) {
			this.task = task;
			this.listener = callback;
			// The first video whose chosen format description starts with "* " turns on the
			// not-trusted warning, unless the "l.wnt" preference is already true.
			for (VideoInfo vinfo : task.videos) {
				ItemInfo info = vinfo.getFormat(this.task.formatCode);
				if (info == null) {
					continue;
				}
				String description = info.description;
				if (description != null && description.startsWith("* ")) {
					askNotTrusted = !this.settings.readBoolean("l.wnt", false);
					break;
				}
			}
			// XOR with true inverts the stored flag, so the question is asked only if not yet
			// checked.
			askAsMp3 = settings.readBoolean("l.as_mp3_checked", false) ^ true;
			askAac = settings.readBoolean("l.aac_checked", false) ^ true;
			proceed();
			return true;
		}
		return false;
	}

	private void showEditMetaPrompt() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.d(false);
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// -2 is the negative button, so answering no turns meta editing off;
						// either answer continues the chain.
						if (which == -2) {
							task.editMeta = false;
						}
						proceed();
					}
				};
				// With more than 15 videos, meta editing is forced off and only an OK button is
				// offered.
				if (task.videos.size() > 15) {
					task.editMeta = false;
					ab.i(R.string.down_warn_edit_meta).p(android.R.string.ok, dialogClickListener);
				} else {
					ab.i(R.string.down_ask_edit_meta).p(R.string.w_yes, dialogClickListener).l(R.string.w_no, dialogClickListener);
				}
				ab.w();
			}
		});
	}

	/**
	 * 请求视频标题，一秒后弹出标题输入框
	 */
	private void requestTitle() {
		// 编辑视频标题
		listener.getTitle();
		// The title prompt opens one second later, whatever getTitle did; promptVideoTitle ignores
		// the call if a title dialog is already open.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				promptVideoTitle("");
			}
		}, 1000L);
	}

	/**
	 * 执行下载任务
	 */
	private void proceed() {
		long space = -1;
		long totalLength = 0;

		ItemGroup task = this.task;
		ArrayList<VideoInfo> group = task.videos;

		int code = task.formatCode;
		int[] code_item = VideoLoader.findFormatRow(code);
		boolean audio_only = MediaItem.isAudioExtension(context.getString(code_item[1]));// 格式中的extension字段

		// 规定空间大小的。。。
		try {
			// Any exception here, such as a missing format, leaves space at -1, which skips the
			// space check below.
			for (VideoInfo vinfo : group) {
				ItemInfo info = vinfo.formats.get(code);
				totalLength += info.size;
			}
			// 预留额外的空间
			if (code_item[4] != 0) {
				// Reserve factor: 100 MB becomes 200 MB when code_item[4] is non-zero, otherwise
				// 150 MB; the compound multiply by 1.5 truncates, so 101 bytes becomes 151.
				totalLength *= 2;
			} else {
				totalLength *= 1.5;
			}

			String outputDir;
			if (audio_only) {
				outputDir = settings.readString("pref_folder_audio", AppConfig.externalStorageDir + "/Music");
			} else {
				outputDir = settings.readString("pref_folder", AppConfig.externalStorageDir + "/Video");
			}

			File folder = new File(outputDir);
			if (!folder.exists()) {
				folder.mkdir();
			}
			// The path to the file system where the given file was created.
			StatFs fs = new StatFs(outputDir);
			// getAvailableBytes exists from API 18; older devices multiply blocks by block size
			// after widening to long.
			if (Build.VERSION.SDK_INT >= 18) {
				space = fs.getAvailableBytes();
			} else {
				space = (long) fs.getAvailableBlocks() * fs.getBlockSize();
			}
		} catch (Exception ex) {
			LogUtils.logThrowable(ex);
		}
		// The order of these branches sets priority: space, edit-meta for more than 4 audio items,
		// not-trusted, MP3, AAC, title for a single video without author, then ready.
		if (space >= 0 && space < totalLength) {
			showNoSpaceWarning(totalLength, space);
		} else if (group.size() > 4 && audio_only && askEditMeta) {
			askEditMeta = false;
			showEditMetaPrompt();
		} else if (askNotTrusted) {
			askNotTrusted = false;
			dialogs.showDialogAndRun("l.wnt", R.string.parser_warn_not_trusted, -1, continueRunnable);
		} else if (code == 100018 && askAsMp3) {
			askAsMp3 = false;
			askAsMp3Conversion();
		} else if ((code == 100140 || code == 100141) && askAac) {
			askAac = false;
			askAacConversion();
		} else if (group.size() == 1 && group.get(0).author == null) {
			requestTitle();
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The null check makes a second posted run do nothing after the first has
					// cleared the state.
					if (listener != null) {
						listener.onReady(EditMetaDialogController.this.task);
						EditMetaDialogController.this.task = null;
						listener = null;
					}
				}
			});
		}
	}

	Runnable continueRunnable = new Runnable() {
		@Override
		public void run() {
			proceed();
		}
	};

	private void askAacConversion() {
		dialogs.showPromptRes("l.aac_checked", R.string.com_warn_aac, R.string.ext_aac, R.string.ext_mp3, new DialogHelper.ResultCallback() {
			@Override
			public void onResult(int choice) {
				if (choice == -1) {// 确认的按钮
					// -1 is the positive button; subtracting 100000 maps, for example, 100140 to
					// 140.
					task.formatCode -= 100000;
				}
				proceed();
			}
		});
	}

	private void showNoSpaceWarning(long totalLength, long space) {
		// Ends the chain without onReady, so start accepts a new task.
		task = null;
		// Bytes become MB by dividing by 1024 twice, for example 157286400 to 150.0.
		final Dialog dialog = dialogs.createHtmlDialog(context.getString(R.string.w_warning_cap), String.format("%s\nRequired: %.1f MB, Free: %.1f MB", context.getString(R.string.downloader_err_no_space), totalLength / 1024.0f / 1024.0f, space / 1024.0f / 1024.0f));
		dialog.findViewById(R.id.cb_no_again).setVisibility(View.GONE);
		dialog.findViewById(R.id.btn_infrom_btn2).setVisibility(View.GONE);
		dialog.findViewById(R.id.btn_infrom_btn1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void askAsMp3Conversion() {
		dialogs.showPromptRes("l.as_mp3_checked", R.string.downloader_warn_as_mp3, R.string.w_yes, R.string.w_no, new DialogHelper.ResultCallback() {
			@Override
			public void onResult(int choice) {
				// Choosing no (-2) stops the chain and clears task, so start accepts a new task.
				if (choice != -2) {
					proceed();
				} else {
					task = null;
				}
			}
		});
	}

	public void promptVideoTitle(String title) {
		// Opens at most one title dialog, and only while a task is running.
		if (this.titleDialog == null && this.task != null) {
			this.titleDialog = dialogs.createInputDialog(this.context.getString(R.string.parser_enter_video_title), title, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String title) {
					titleDialog = null;
					if (context == null) {
						return;
					}
					try {
						// An empty title shows a hint and reopens the prompt with empty text.
						if (title.length() == 0) {
							dialogs.showToastRes(R.string.parser_enter_video_title);
							promptVideoTitle(title);
						} else {
							// Setting the author makes proceed's author-null check fail, so the
							// chain moves past the title step.
							task.videos.get(0).author = title;
							proceed();
						}
					} catch (Exception e) {
						// ignored
					}
				}
			});
		}
	}

	/**
	 * getTitle is called when a title is requested; onReady receives the finished task.
	 */
	public interface Callback {

		void getTitle();

		void onReady(ItemGroup task);
	}
}
