/*
 * Builds and shows the app's dialogs and toasts from the Context given at construction, a
 * PreferenceStore and a Handler. createHtmlDialog and createListDialog each produce an untitled,
 * cancelable Dialog with a transparent background and dimmed backdrop, and the info, chooser and
 * prompt methods are built on top of them. showPrompt and showDialogAndRun read a caller-supplied
 * boolean key first and post the dialog work to the handler; ticking the "don't show again"
 * checkbox writes that key, so later calls skip the dialog. The thumbnail methods send requests to
 * the ImageLoader singleton and apply late results only to rows still on screen.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import android.app.AlertDialog;
import android.widget.AbsListView;

import model.ItemAdapter;
import model.MediaItem;

import zendenia.mitetra.home.R;

import image.ImageCallback;
import image.ImageLoader;
import image.ImageOptions;
import image.ImageRequest;
import image.ImageResult;

import java.util.ArrayList;

import app.utils.DisplayUtils;
import app.utils.PreferenceStore;

public class DialogHelper {

	final Context context;
	final PreferenceStore settings;
	final Handler handler;

	public DialogHelper(Context context) {
		this.context = context;
		this.settings = PreferenceStore.getInstance(context);
		// The no-argument Handler binds to the Looper of the constructing thread, so every posted
		// dialog, toast and runnable runs there; building this helper on a thread without a Looper
		// throws.
		this.handler = new Handler();
	}

	public Dialog createInfoDialog(int resId) {
		return createHtmlDialog(context.getString(R.string.w_warning_cap), context.getString(resId));
	}

	public Dialog createHtmlDialog(String header, String body) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dlg_inform);
		
		TextView header_label = (TextView) dialog.findViewById(R.id.w_notice_cap);
		header_label.setText(Html.fromHtml(header));
		
		// Each body line is rendered as HTML separately
		String[] bodyList = body.split("\n");
		// Each rendered line is appended with a trailing newline and the last one is cut off by
		// the substring, so "a\nb" becomes "a\nb\n" and then "a\nb"; an empty body splits to one
		// empty line and ends as "". Formatting with %s keeps only each Spanned's plain text.
		String bodyText = "";
		for (String b : bodyList)
			bodyText = String.format("%s%s\n", bodyText, Html.fromHtml(b));		
		TextView body_label = (TextView) dialog.findViewById(R.id.tv_infrom);
		body_label.setText(bodyText.substring(0, bodyText.length()-1));
		
		return dialog;
	}

	public Dialog createListDialog(final ArrayAdapter<String> adapter, String header, String body, int layoutId) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCancelable(true);
		dialog.setContentView(layoutId);
		
		TextView header_label = (TextView) dialog.findViewById(R.id.list_title);
		// A null header shows a fixed string, and if HTML rendering throws, the raw header text is
		// shown instead.
		if (header == null) {
			header_label.setText(R.string.parser_no_title);
		} else {
			try {header_label.setText(Html.fromHtml(header));}
			catch (Throwable e) {header_label.setText(header);}
		}

		TextView body_label = (TextView) dialog.findViewById(R.id.list_desc);
		// INVISIBLE hides a null body but keeps its space in the layout.
		if (body == null) {
			body_label.setVisibility(View.INVISIBLE);
		} else {
			try {body_label.setText(Html.fromHtml(body));}
			catch (Exception e) {body_label.setText(body);}
		}

		ListView listView = (ListView) dialog.findViewById(R.id.list_list);
		listView.setAdapter(adapter);		
		// The first list button only closes the dialog; item clicks are left to the caller, who
		// gets the dialog back.
		dialog.findViewById(R.id.list_btn_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		listView.setScrollbarFadingEnabled(true);
		
		return dialog;
	}

	public Dialog createSimpleListDialog(ArrayList<String> items, String header, String body) {
		return createListChooserDialog(items, header, body, R.layout.simple_list, R.layout.simple_list_item_1);
	}

	/**
	 * The item layout goes to the adapter and the dialog layout to createListDialog, which must
	 * contain the list_title, list_desc, list_list and list_btn_1 views.
	 */
	public Dialog createListChooserDialog(ArrayList<String> items, String header, String body, int dialogStyle, int itemStyle) {
		ArrayAdapter<String> adapter = new ItemAdapter<>(context, itemStyle, items);
		return createListDialog(adapter, header, body, dialogStyle);
	}
	
	public void loadThumbnail(final MediaItem item, final ImageView imageView, final int placeholderId) {
		loadThumbnailIfVisible(item, imageView, placeholderId, null, -1);
	}
	
	public void loadThumbnailIfVisible(final MediaItem item, final ImageView imageView,
			final int placeholderId, final AbsListView layoutManager, final int position) {
		// onError sets item.playing to true, so after one failed thumbnail every later call shows
		// the placeholder without another request.
		if (!item.playing) {

			ImageCallback callback = new ImageCallback() {
				// Loads only while the row is within two items of the visible range
				@Override
				public boolean shouldLoad() {
					boolean visible = true;
					try {
						if (layoutManager != null) {
							// getFirstVisiblePosition() minus 2 equals -3 only when it returns -1, which is taken as
							// "no visible rows"; in that case loading is allowed.
							int first = layoutManager.getFirstVisiblePosition() - 2;
							// With the first visible row at 10 and the last at 15, rows 8 through
							// 17 may load. An exception while reading positions leaves visible
							// true.
							if (first != -3) {
								visible = position >= first && position <= layoutManager.getLastVisiblePosition() + 2;
							}
						}
					} catch (Exception e) {
					}
					return visible;
				}

				@Override
				public void onError(ImageRequest request, ImageResult result) {
					// Unlike shouldLoad, results are applied only inside the exact visible range,
					// so an image finishing after its row has scrolled away is not drawn into that
					// view.
					if (layoutManager == null || (position >= layoutManager.getFirstVisiblePosition() && position <= layoutManager.getLastVisiblePosition()))
						imageView.setImageResource(placeholderId);
					item.playing = true;
				}

				@Override
				public void onLoaded(Bitmap bitmap) {
					if (layoutManager == null || (position >= layoutManager.getFirstVisiblePosition() && position <= layoutManager.getLastVisiblePosition())) {
						imageView.setImageBitmap(bitmap);
					}
				}
			};

			ImageRequest request = new ImageRequest(item.getThumbnailPath(), callback).setOptions(new ImageOptions(item.getTitle()));
			ImageLoader loader = ImageLoader.getInstance();
			// A non-null bitmap from load is shown at once; onLoaded also sets the image whenever
			// the loader invokes it.
			Bitmap bitmap = loader.load(request);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		} else {
			imageView.setImageResource(placeholderId);
		}
	}
	
	/**
	 * Codes passed to onResult: -1 for the first button, -2 for the second, -3 when the dialog was
	 * suppressed by its stored key.
	 */
	public interface ResultCallback {
		void onResult(int error);
	}

	public void showPromptRes(String key, int resId, int buttonResId1, int buttonResId2, ResultCallback callback) {
		showPrompt(key, context.getString(R.string.w_warning_cap), context.getString(resId), buttonResId1, buttonResId2, callback);
	}
	
	public void showPrompt(final String key, final String header, final String body, final int buttonResId1, final int buttonResId2, final ResultCallback callback) {
		// The key defaults to false, so a missing preference shows the dialog. When it is set, the
		// callback runs synchronously on the caller's thread instead of being posted.
		if (!settings.readBoolean(key, false)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (context == null)
						return;
					final Dialog dialog = createHtmlDialog(header, body);

					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The checkbox is saved before dismissing, and either button saves it.
							if (((CheckBox) dialog.findViewById(R.id.cb_no_again)).isChecked())
								settings.writeBoolean(key, true).commit();
							dialog.dismiss();
							if (callback != null)
								callback.onResult(v.getId() == R.id.btn_infrom_btn1 ? -1 : -2);
						}
					};

					Button button1 = (Button) dialog.findViewById(R.id.btn_infrom_btn1);
					button1.setText(buttonResId1);
					button1.setOnClickListener(listener);

					Button button2 = (Button) dialog.findViewById(R.id.btn_infrom_btn2);
					button2.setText(buttonResId2);
					button2.setOnClickListener(listener);

					dialog.show();
				}
			});
		} else if (callback != null) {
			callback.onResult(-3);
		}
	}

	public void showDialogAndRun(final String key, final int resId, final int btnId, final Runnable run) {
		if (!settings.readBoolean(key, false)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (context == null)
						return;
					final Dialog dialog = createInfoDialog(resId);
					Button button = (Button) dialog.findViewById(R.id.btn_infrom_btn1);
					// -1 keeps the button text from the layout.
					if (btnId != -1)
						button.setText(btnId);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (((CheckBox) dialog.findViewById(R.id.cb_no_again)).isChecked())
								settings.writeBoolean(key, true).commit();
							dialog.dismiss();
							if (run != null) {
								handler.post(run);
							}
						}
					});
					// Only one button is offered, so the second is removed from the layout.
					dialog.findViewById(R.id.btn_infrom_btn2).setVisibility(View.GONE);

					dialog.show();
				}
			});
		} else if (run != null) {
			// The runnable is posted both here and after the click, so it always runs on the
			// handler's thread and never within this call.
			handler.post(run);
		}
	}
	
	public AlertDialog createInputDialog(String label, String value, final ValueCallback<String> callback) {
		final EditText input = new EditText(context);
		if (value != null)
			input.setText(value);
		// show() has already been called on the returned dialog. The callback is invoked only for
		// OK, and must then be non-null; Cancel just closes the dialog.
		return new AlertDialog.Builder(context)
				.setTitle(label).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						callback.onReceiveValue(input.getText().toString());
					}
				})
				.setNegativeButton(android.R.string.cancel, null).show();		
	}

	public void showToastRes(int s) {
		showToastAt(context.getString(s), Toast.LENGTH_LONG, -1, 0);
	}

	public void showToast(String s) {
		showToastAt(s, Toast.LENGTH_LONG, -1, 0);
	}

	public void showToastAt(final String msg, final int duration, final int gravity, final int y) {
		// Null or empty messages are dropped without a toast.
		if (msg == null || msg.length() == 0 || handler == null)
			return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(context, msg, duration);
				// A gravity of -1 keeps the default toast position. y is in density-independent
				// units: y = 50 at density 2.0 gives a 100-pixel offset, and the x offset is
				// always 0.
				if (gravity != -1) {
					toast.setGravity(gravity, 0, y != 0 ? (int)(y * DisplayUtils.getDensity(context)) : y);
				}
				toast.show();
			}
		});
	}
}
