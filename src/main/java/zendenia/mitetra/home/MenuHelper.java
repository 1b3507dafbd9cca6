/*
 * Builds the menu once, hidden and pinned to the bottom of the main layout, with this object as
 * every button's click listener. access$600 shows it above its siblings, and any click hides it
 * before dispatching. release drops the references, so the menu must not be used afterwards.
 */
package zendenia.mitetra.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The main screen's own menu, opened with the MENU key.
 */
final class MenuHelper implements View.OnClickListener {
	/**
	 * Every id here must exist in main_menu, or setting its listener fails at construction.
	 */
	private static final int[] BUTTONS = { R.id.menu_home, R.id.menu_download, R.id.menu_share, R.id.menu_share_app,
			R.id.menu_waiting, R.id.menu_settings, R.id.menu_help, R.id.menu_update, R.id.menu_exit };
	private MiteTra mate;
	private View menuView;

	MenuHelper(MiteTra mate) {
		this.mate = mate;
		// Inflated against the main layout without attaching, so its layout values resolve there.
		// It is added below with bottom-aligned params.
		menuView = mate.layoutInflater.inflate(R.layout.main_menu, mate.mainLayout, false);
		for (int id : BUTTONS) {
			menuView.findViewById(id).setOnClickListener(this);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		menuView.setVisibility(View.GONE);
		mate.mainLayout.addView(menuView, params);
	}

	static void access$600(MenuHelper helper) {
		helper.menuView.setVisibility(View.VISIBLE);
		// Brought to the front so that it draws over views added after it.
		helper.menuView.bringToFront();
	}

	final boolean isShowing() {
		// Returns false after release, when menuView is null.
		return menuView != null && menuView.getVisibility() == View.VISIBLE;
	}

	final void hide() {
		menuView.setVisibility(View.GONE);
	}

	final void release() {
		menuView = null;
		mate = null;
	}

	@Override
	public void onClick(View v) {
		hide();
		int id = v.getId();
		if (id == R.id.menu_home) {
			MiteTra.access$4800(mate);
		} else if (id == R.id.menu_download) {
			mate.analyzeVideo(null);
		} else if (id == R.id.menu_share) {
			mate.shareItem(0, mate.webView.getTitle());
		} else if (id == R.id.menu_share_app) {
			mate.shareItem(1, null);
		} else if (id == R.id.menu_waiting) {
			mate.analyzeWaitingDownloads();
		} else if (id == R.id.menu_settings) {
			// The settings screen is started by its class name.
			mate.startActivity(new Intent().setClassName(mate, "zendenia.mitetra.home.MiteTraPref"));
		} else if (id == R.id.menu_help) {
			mate.overlayHelper.show(R.layout.help_1_basic);
		} else if (id == R.id.menu_update) {
			mate.checkUpdates();
		} else if (id == R.id.menu_exit) {
			mate.confirmExit();
		}
	}
}
