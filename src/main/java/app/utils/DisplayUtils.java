/*
 * Display helpers that center-crop and scale a bitmap to a target size, read the screen density,
 * switch the fullscreen and keep-screen-on flags together, and stretch a dialog over the window.
 * scaleBitmapToFit reuses one Matrix through a static slot, which a caller empties while it works
 * and refills afterwards.
 */
package app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Window;
import android.view.WindowManager;

public class DisplayUtils {

	/**
	 * Holds at most one spare Matrix; taking it sets the slot to null, so two threads never share
	 * one.
	 */
	private static volatile Matrix cachedMatrix;

	public static Bitmap scaleBitmapToFit(Bitmap origin, int width, int height, int paddingX, int paddingY, boolean filter)
	{
		Bitmap resultImg = null;
		try {
			Matrix matrix;
			synchronized (DisplayUtils.class)
			{
				matrix = cachedMatrix;
				cachedMatrix = null;
			}
			if(matrix == null)
				matrix = new Matrix();
			int availWidth = origin.getWidth() - paddingX * 2;
			int availHeight = origin.getHeight() - paddingY * 2;
			// The larger of the two ratios wins, so the source region fills the target on both
			// axes and the excess is cropped. Example: a 1000x500 source with no padding and a
			// 200x200 target gives scale max(0.2, 0.4) = 0.4, so a 500x500 region at x = 250, y =
			// 0 is scaled to 200x200.
			float scale = width / (float) availWidth;
			float scaleY = height / (float) availHeight;
			if (!(scale > scaleY))
				scale = scaleY;
			width = (int) (width / scale);
			height = (int) (height / scale);
			paddingX = ((availWidth - width) / 2) + paddingX;
			paddingY = ((availHeight - height) / 2) + paddingY;
			if (paddingX < 0)
				paddingX = 0;
			if (paddingY < 0)
				paddingY = 0;
			matrix.setScale(scale, scale);

			resultImg = Bitmap.createBitmap(origin, paddingX, paddingY, width, height, matrix, filter);
			synchronized (DisplayUtils.class)
			{
				if(cachedMatrix == null)
					cachedMatrix = matrix;
			}
		} catch (Exception e) {
			// On failure the result stays null and the matrix is not put back in the slot.
			LogUtils.logThrowable(e);
		}
		return resultImg;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static void setKeepScreenOn(Activity activity, boolean enable) {
		Window win = activity.getWindow();
		if (enable) {
			win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			win.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@SuppressLint("InlinedApi")
	public static void fitDialogToWindow(Dialog dialog)
	{
		android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.show();
		dialog.getWindow().setAttributes(params);
	}
}
