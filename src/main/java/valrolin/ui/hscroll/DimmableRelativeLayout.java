/*
 * Draws a black overlay over the layout's children, with opacity set through setDim: 0 draws
 * nothing and 255 is opaque black.
 */
package valrolin.ui.hscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DimmableRelativeLayout extends RelativeLayout implements DimmableView {
	private Paint paint;
	private RectF bounds;
	private int dim = 0;
	
	@Override
	public void release(){
		paint = null;
		bounds = null;
	}
	
	public DimmableRelativeLayout(Context context) {
		super(context);
		initPaint();
	}
	
	public DimmableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	private void initPaint(){
		paint = new Paint();
		bounds = new RectF();
		// Black with zero alpha; setDim changes only the alpha, so the overlay color stays black.
		paint.setARGB(0, 0, 0, 0);
	}
	
	@Override
	public void setDim(int dim){
		this.dim = dim;
		paint.setAlpha(this.dim);
		invalidate();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so the overlay covers them, and skipped entirely at dim 0.
		if(this.dim != 0){
			bounds.set(0,0,getMeasuredWidth(),getMeasuredHeight());
			canvas.drawRect(bounds, paint);
		}
	}
}
