/*
 * Built with the ad's data and run on the UI thread. It creates the dialog and keeps it in a
 * field, so the click and dismiss callbacks can reach its checkbox. The ad has two forms. Without
 * a tagline, a page unpacked on storage is loaded. With a tagline, a small HTML body is built, and
 * a tap anywhere on it counts as a click.
 */
package zendenia.mitetra.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;

import config.AppConfig;

/**
 * Shows a cross-promotion ad: the unpacked page, or the text message; "never again" drops it for
 * good, a tap on the text opens the app's store page.
 */
final class AdDisplayRunnable implements Runnable, DialogInterface.OnDismissListener, View.OnClickListener {
	private final MiteTra mate;
	private final String crossId, tagline, title, desc, pkg;
	private Dialog dialog;

	AdDisplayRunnable(MiteTra mate, int type, String crossId, String tagline, String title, String desc, String pkg) {
		this.mate = mate;
		this.crossId = crossId;
		this.tagline = tagline;
		this.title = title;
		this.desc = desc;
		this.pkg = pkg;
	}

	@Override
	public void run() {
		dialog = new Dialog(mate);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dlg_ad);
		WebView web = (WebView) dialog.findViewById(R.id.dlg_ad_webview);
		if (tagline == null) {
			// The page is read from storageRoot/.mitetra/ad/<crossId>/index.html, so the ad's
			// files must already be unpacked there.
			web.loadUrl(String.format("file://%s/.mitetra/ad/%s/index.html", AppConfig.storageRoot, crossId));
		} else {
			// A null title or description becomes an empty paragraph rather than the text "null".
			web.loadData(String.format("<h3>%s</h3><p>%s</p><p>%s</p>", tagline, title == null ? "" : title, desc == null ? "" : desc), "text/html", "utf-8");
			web.setOnClickListener(this);
			// Returning true for every touch keeps the WebView from scrolling or following links,
			// so the lifted finger is treated as a tap on the text.
			web.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					if (e.getAction() == MotionEvent.ACTION_UP) {
						AdDisplayRunnable.this.onClick(v);
					}
					return true;
				}
			});
		}
		dialog.findViewById(R.id.dlg_ad_imgbtn).setOnClickListener(this);
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The close button only dismisses. Any other tap also opens the store page, but only when
		// a package name is known.
		if (v.getId() != R.id.dlg_ad_imgbtn && pkg != null) {
			mate.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
		}
	}

	@Override
	public void onDismiss(DialogInterface d) {
		// Every way of closing the dialog ends here, whether a button or the back key, so the
		// checkbox is honoured however the ad is closed.
		if (((CheckBox) dialog.findViewById(R.id.cb_no_again)).isChecked()) {
			MiteTra.access$5000(mate, crossId);
		}
	}
}
