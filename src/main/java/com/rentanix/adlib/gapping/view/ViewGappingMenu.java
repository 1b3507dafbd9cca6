/*
 * Draws a transparent overlay row of tappable icons (close, replay, sound) and reports which one
 * was released to the listener. The setters record asset paths and mark each icon present.
 * `layoutIcons` turns the present icons into hit rectangles in `hitRects` and paints them. Touches
 * redraw the pressed icon dimmed and are matched against the same rectangles. `pathForIndex` maps
 * each rectangle key back to its asset.
 */
package com.rentanix.adlib.gapping.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.rentanix.adlib.gapping.util.GappingUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ViewGappingMenu extends SurfaceView {
	private final int alphaLevel = 100;
	/**
	 * Keys are 0 close, 1 replay, 2 sound. Entries are only added or overwritten, so a rectangle
	 * stays until a later layout replaces it.
	 */
	private HashMap hitRects = new HashMap();
	/**
	 * Given in dp and converted to pixels in the constructor. For example, at density 1.5 it
	 * becomes (int)(35*1.5) = 52.
	 */
	private int iconSize = 35;
	private boolean hasClosePath = false;
	private boolean hasReplayPath = false;
	private boolean hasSoundPath = false;
	private String closePath = "";
	private String replayPath = "";
	private String soundPath = "";
	private GappingActionListener listener = null;
	private Context context = null;
	private SurfaceHolder holder = null;

	public ViewGappingMenu(Context context, GappingActionListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		iconSize = (int) (iconSize * metrics.density);
		holder = getHolder();
		// A translucent surface plus `setZOrderOnTop` lets the cleared pixels show the content
		// beneath while the icons sit above it.
		holder.setFormat(PixelFormat.TRANSLUCENT);
		setZOrderOnTop(true);
	}
	
	/**
	 * `position` scales the free vertical space: 0 is the top and 1 is the bottom. For example,
	 * with width 480, height 800, icon 52 and position 0.5, the first icon starts at x = 480-52-10
	 * = 418 and y = (800-52)*0.5 = 374. Each further icon moves one icon width left.
	 */
	public final void layoutIcons(float position) {
		int xpos = getWidth() - iconSize - 10;
		int ypos = (int) ((this.getHeight() - iconSize) * position);

		// icons are placed right to left: close (0), sound (2), replay (1)
		if (hasClosePath) {
			hitRects.put(0, new Rect(xpos, ypos, xpos + iconSize, ypos + iconSize));
			xpos -= iconSize;
		}

		if (hasSoundPath) {
			hitRects.put(2, new Rect(xpos, ypos, xpos + iconSize, ypos + iconSize));
			xpos -= iconSize;
		}

		if (hasReplayPath) {
			hitRects.put(1, new Rect(xpos, ypos, xpos + iconSize, ypos + iconSize));
		}

		drawMenu();
	}

	public final void drawMenu() {
		// Locking on the holder keeps this redraw and the touch redraw from using the surface at
		// the same time.
		synchronized (holder) {
			Canvas canvas = holder.lockCanvas();
			// `lockCanvas` returns null while the surface is not ready, so nothing is drawn then.
			if (canvas == null)
				return;

			try {
				// Clears the whole surface to fully transparent before the icons are repainted.
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				if (hitRects.size() == 0)
					return;

				Set hitRectsKeySet = hitRects.keySet();
				for (Iterator iterator = hitRectsKeySet.iterator(); iterator.hasNext();) {
					Integer key = (Integer) iterator.next();
					Rect rect = (Rect) hitRects.get(key);
					drawIcon(canvas, pathForIndex(key), rect, null);
				}
			} finally {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Repaints every icon, with the one under a press drawn at alpha 100 of 255. On `ACTION_MOVE`
	 * every icon is skipped, so the surface is left cleared.
	 */
	public void setMenuAlpha(int x, int y, int eventType) {
		Paint paint = new Paint();
		paint.setAlpha(alphaLevel);
		synchronized (holder) {
			Canvas canvas = holder.lockCanvas();
			if (canvas == null)
				return;

			try {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				if (hitRects.size() == 0)
					return;

				Set hitRectsKeySet = hitRects.keySet();
				for (Iterator iterator = hitRectsKeySet.iterator(); iterator.hasNext();) {
					Integer key = (Integer) iterator.next();
					Rect rect = (Rect) hitRects.get(key);
					if (rect.contains(x, y) && eventType == MotionEvent.ACTION_DOWN) {
						drawIcon(canvas, pathForIndex(key), rect, paint);
						continue;
					} else if (eventType == MotionEvent.ACTION_MOVE) {
						continue;
					}

					drawIcon(canvas, pathForIndex(key), rect, null);
				}
			} finally {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Opens the named asset, decodes it, scales it to `iconSize` square and draws it into `rect`.
	 * A null paint draws it opaque. The scaled bitmap is recycled after each draw, and an IO
	 * failure only prints a stack trace.
	 */
	private void drawIcon(Canvas canvas, String name, Rect rect, Paint paint) {
		InputStream inputStream = null;
		AssetManager assetManager = context.getAssets();
		if (assetManager == null) {
			GappingUtil.log("ASSETMANAGER IS NULL");
			return;
		}
		try {
			inputStream = assetManager.open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
			canvas.drawBitmap(bitmap, null, rect, paint);
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Move events skip the redraw but still go through hit testing.
		super.onTouchEvent(event);
		int x = (int) event.getX();
		int y = (int) event.getY();
		int eventType = event.getAction();
		if (eventType != MotionEvent.ACTION_MOVE) {
			setMenuAlpha(x, y, eventType);
		}

		return handleTouch(x, y, eventType);
	}

	/**
	 * Returns true when the touch lands on an icon, which consumes it. The listener receives the
	 * icon key only on `ACTION_UP`, so press and move over an icon fire nothing. A touch outside
	 * every rectangle returns false.
	 */
	private boolean handleTouch(int x, int y, int eventType) {
		synchronized (hitRects) {
			if (hitRects.size() == 0)
				return false;

			Set keySet = hitRects.keySet();
			for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
				Integer key = (Integer) iterator.next();
				Rect rect = (Rect) hitRects.get(key);
				if (rect.contains(x, y)) {
					if (eventType == MotionEvent.ACTION_UP)
						listener.onAction(key);
					return true;
				}
			}
		}

		return false;
	}

	public void setClosePath(String closePath) {
		hasClosePath = true;
		this.closePath = closePath;
	}

	public void setReplayPath(String replayPath) {
		hasReplayPath = true;
		this.replayPath = replayPath;
	}

	public void setSoundPath(String soundPath) {
		hasSoundPath = true;
		this.soundPath = soundPath;
	}

	/**
	 * An unknown index gives the empty string.
	 */
	private String pathForIndex(int index) {
		String assetName = "";
		switch (index) {
		case 0: {
			assetName = closePath;
			break;
		}
		case 1: {
			assetName = replayPath;
			break;
		}
		case 2: {
			assetName = soundPath;
			break;
		}
		default:
			break;
		}

		return assetName;
	}

}
