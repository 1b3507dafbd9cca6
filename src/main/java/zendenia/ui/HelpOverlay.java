/*
 * Inflates a help layout into the given group and makes the group visible. A tap on the help view
 * clears and hides the group. Earlier help is removed first, so only one layout ever shows.
 */
package zendenia.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a help layout over the screen in the given group; a tap on it closes it.
 */
public class HelpOverlay implements View.OnClickListener {
	private Activity activity;
	private ViewGroup overlay;

	public HelpOverlay(Activity activity, ViewGroup overlay) {
		this.activity = activity;
		this.overlay = overlay;
	}

	public final void show(int layoutRes) {
		overlay.removeAllViews();
		// Uses the group for layout params without attaching the view, because the view is added
		// once below.
		View help = activity.getLayoutInflater().inflate(layoutRes, overlay, false);
		help.setOnClickListener(this);
		overlay.addView(help);
		overlay.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		overlay.removeAllViews();
		overlay.setVisibility(View.GONE);
	}

	/**
	 * Drops both references, so show and onClick must not run after this.
	 */
	public final void release() {
		overlay = null;
		activity = null;
	}
}
