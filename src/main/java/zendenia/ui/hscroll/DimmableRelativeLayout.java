/*
 * Lays a black rectangle of adjustable opacity over a RelativeLayout's children, serving as a
 * Dimmable page. setDimAlpha stores the alpha and invalidates, and dispatchDraw paints the overlay
 * after the children so it covers them.
 */
package zendenia.ui.hscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DimmableRelativeLayout extends RelativeLayout implements Dimmable {
	
	private Paint					dimPaint;
	private RectF					dimRect;
	private int						dimAlpha = 0;
	
	public DimmableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public DimmableRelativeLayout(Context context) {
		super(context);
		initPaint();
	}	
	
	private void initPaint() {
		dimPaint 	= new Paint();
		dimRect 	= new RectF();
		// Black at alpha 0; setDimAlpha changes only the alpha, so the colour stays black.
		dimPaint.setARGB(0, 0, 0, 0);
	}

	@Override
	public final void release() {
		// Must be the last call, since setDimAlpha and any draw with nonzero alpha use these
		// objects.
		dimPaint = null; dimRect = null;		
	}	
	
	@Override
	public final void setDimAlpha(int alpha) {
		dimAlpha = alpha;
		dimPaint.setAlpha(dimAlpha);
		invalidate();
	}	
		
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Alpha 0 skips the overlay draw entirely.
		if(dimAlpha != 0) {
			dimRect.set(0,0,getMeasuredWidth(), getMeasuredHeight());
			canvas.drawRect(dimRect, dimPaint);
		}
	}
}
