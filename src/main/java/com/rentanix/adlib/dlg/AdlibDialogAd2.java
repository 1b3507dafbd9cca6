/*
 * Shows a dialog with a title, two colored buttons and an optional interstitial ad slot. onCreate
 * applies the stored colors and texts to views held in fields, then makes contentLayout the dialog
 * content. show picks the root layout and, when the ad manager allows ads, the screen is portrait
 * and an interstitial is set, inserts and starts the ad. dismiss, and a configuration change seen
 * by CustomView, both go through clearAd, which empties the slot and destroys the ad. The view and
 * style fields are dereferenced without checks, so they must be set before onCreate runs.
 */
package com.rentanix.adlib.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentanix.adlib.AdlibInterstitialView;
import com.rentanix.adlib.platform.AdManager;

public final class AdlibDialogAd2 extends Dialog {

	private View topDivider;
	private View bottomDivider;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;

	private LinearLayout contentLayout;
	private LinearLayout rootLayout;
	private LinearLayout adLayout;

	private Context context;

	private String titleText;
	private String leftButtonText;
	private String rightButtonText;
	private int titleColor;
	private int buttonTextColor;
	private int dividerColor;
	private int leftButtonColor;
	private int rightButtonColor;

	private AdlibInterstitialView interstitialView;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// A fresh LayoutParams replaces the window's attributes wholesale, keeping only the
		// dim-behind flag with a light 0.1 dim, where 0 is no dimming and 1 is fully black.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.1f;
		getWindow().setAttributes(params);

		titleView.setTextColor(titleColor);

		topDivider.setBackgroundColor(dividerColor);
		bottomDivider.setBackgroundColor(dividerColor);

		leftButton.setTextColor(buttonTextColor);
		// setBackground exists only from API 16, so older devices take the deprecated
		// setBackgroundDrawable; each button gets its own drawable from a separate call.
		if (Build.VERSION.SDK_INT < 16) {
			leftButton.setBackgroundDrawable(createRoundedBackground(leftButtonColor));
		} else {
			leftButton.setBackground(createRoundedBackground(leftButtonColor));
		}

		rightButton.setTextColor(buttonTextColor);
		if (Build.VERSION.SDK_INT < 16) {
			rightButton.setBackgroundDrawable(createRoundedBackground(rightButtonColor));
		} else {
			rightButton.setBackground(createRoundedBackground(rightButtonColor));
		}

		titleView.setText(titleText);
		leftButton.setText(leftButtonText);
		rightButton.setText(rightButtonText);

		// An empty, hidden surface view is set first and then replaced by the dialog layout
		final SurfaceView surface = new SurfaceView(getContext());
		surface.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		surface.setVisibility(View.GONE);
		setContentView(surface);

		setContentView(contentLayout);
	}

	@Override
	public final void show() {

		final Configuration orientation = getContext().getResources().getConfiguration();
		// Without ad permission the dialog only fills its parent; portrait also adds the ad;
		// landscape only resizes.
		if (!AdManager.getInstance().canShowAd(getContext())) {
			rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} else if (orientation.orientation == Configuration.ORIENTATION_PORTRAIT) { // portrait

			rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			if (interstitialView != null) {
				// Shrinks the title padding from the 20dp that clearAd restores to 8dp, leaving
				// room for the ad row.
				titleView.setPadding(0, dpToPx(8), 0, dpToPx(8));
				adLayout.addView(interstitialView);
				interstitialView.setAdSize(60, 120);
				interstitialView.startAd();
				// Clicking the ad dismisses the dialog, which then destroys the ad through
				// clearAd.
				interstitialView.setAdClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						dismiss();
					}
				});
			}

		} else { // landscape

			rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		}

		// Layout and ad are prepared before super.show, so the first frame already contains them.
		super.show();
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		clearAd();
	}

	/**
	 * Resets the title padding to 20dp and nulls interstitialView, so a later portrait show adds
	 * no ad until a new interstitial is assigned.
	 */
	private void clearAd() {
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		titleView.setPadding(0, dpToPx(20), 0, dpToPx(20));
		adLayout.removeAllViews();
		if (interstitialView != null) {
			interstitialView.destroyAd();
			interstitialView = null;
		}
	}

	private int dpToPx(final float dp) {
		// Converts dp to pixels for the current density and truncates; at density 2.0, 7dp gives
		// 14px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
	}

	public class CustomView extends View {

		AdlibDialogAd2 dialog;

		public CustomView(final Context context) {
			super(context);
		}

		@Override
		protected void onConfigurationChanged(final Configuration newConfig) {

			// Clears only while an ad is still attached, so a configuration change drops the
			// portrait ad.
			if (dialog.interstitialView != null) {
				dialog.clearAd();
			}
			super.onConfigurationChanged(newConfig);
		}
	}

	private ShapeDrawable createRoundedBackground(final int color) {
		// RoundRectShape takes eight radii, an x and y pair for each corner; null inner shapes
		// give a solid filled rectangle.
		final float outerR = dpToPx(7);
		float[] outerRadii = new float[] { outerR, outerR, outerR, outerR, outerR, outerR, outerR, outerR };

		final ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
		drawable.getPaint().setColor(color);

		return drawable;
	}

	protected AdlibDialogAd2(final Context context) {
		super(context);
	}

}
