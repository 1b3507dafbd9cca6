/*
 * Shows two screen-wide pages side by side and switches between them only by code-driven scrolls,
 * never by the scroll view's own dragging. Single-finger touches go first to a GestureDetector
 * backed by GestureHandler; events it does not consume go to the current page's layout.
 * scrollToPage carries page changes from the arrows and togglePage: it updates the static
 * currentPage, dims the main page, animates scrollX and tells the PageListener. Arrow images are
 * added to both pages in onFinishInflate and repositioned by updateSizes.
 */
package zendenia.ui.hscroll;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.utils.ReflectionUtils;
import zendenia.ui.ArrowResources;

/**
 * <HorizontalScrollView>를 상속받아 만든 커스텀 위젯. 
 * 이 위젯에서는 두개의 화면을 고속 좌우 스크롤로 전환하는 기능을 구현한다. 
 * 
 * 두 화면은 tag가 "hscroll_layout_main", "hscroll_layout_sub"인 RelativeLayout 으로 지정한다.
 */
public class HScrollView extends HorizontalScrollView implements View.OnClickListener
{
	/* pages */
	protected int			pageWidth;
	private int				pageHeight;
	/**
	 * Static, so every instance shares one page index, readable without a reference through
	 * getCurrentPage and isFirstPage.
	 */
	static int				currentPage = 0;

	/* gesture detector */
	protected boolean				scrolling;
	/**
	 * While true, lifting the finger snaps to the nearer page and touches are not forwarded to the
	 * page layouts.
	 */
	public boolean					touchLocked = false;

	private GestureDetector 		gestureDetector;
	private GestureDetector.OnGestureListener	gestureListener = new GestureHandler(this, (byte) 0);
	private Context					context;
	private Handler 				handler = new Handler();
	private ImageView				leftArrow;
	ImageView						rightArrow;
	ViewGroup						mainLayout, subLayout;
	/**
	 * Kept so a setClicksEnabled call made before inflation takes effect when onFinishInflate
	 * attaches the arrows.
	 */
	private boolean					clicksEnabled = true;	
	PageListener					pageListener;	

	/** 터치하면 스크롤이 일어나는 좌우 스와이프 감도를 설정한다. 기본값은 50. */
	public int 	swipeThreshold = 50; 

	public HScrollView(Context context)
	{
		super(context);
		init( context );
	}
	
	public HScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init( context );
	}
	
	public HScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init( context );		
	}
	
	private void init( Context _context )
	{
		context = _context;
		gestureDetector = new GestureDetector( context, gestureListener );	
		
		DisplayMetrics dm = new DisplayMetrics();

		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics( dm );
		// The context is cast to Activity in init, so these views must be created by an Activity;
		// page size starts as the display size in pixels.
		pageWidth 	= dm.widthPixels;
		pageHeight	= dm.heightPixels;

		setSmoothScrollingEnabled( true );
	}			

	/** 클릭 기능을 켜고 끌 수 있다. <br/>
	 * 좌우 화살표 버튼 클릭 여부를 설정할 수 있다. 
	 * 
	 * @param enabled 클릭이 가능할 경우는 true. */
	public final void setClicksEnabled( boolean enabled ) 
	{
		clicksEnabled = enabled;
		// The arrows exist only after onFinishInflate; before that only the flag changes.
		if( rightArrow != null & leftArrow != null ) 
		{
			if( enabled )
			{
				rightArrow.setOnClickListener( this );
				leftArrow.setOnClickListener( this );			
			} else 
			{
				rightArrow.setOnClickListener( null );
				leftArrow.setOnClickListener( null );				
			}

		}			
	}
	
	/** dispose. */
	public final void release()
	{
		// After this, a single-finger touch reaches the nulled detector and the layouts are gone,
		// so no touches or page changes may follow.
		gestureDetector = null;
		if(mainLayout instanceof Dimmable)
			((Dimmable) mainLayout).release();
		if(subLayout instanceof Dimmable)
			((Dimmable) subLayout).release();		
		mainLayout = subLayout = null; 
		pageListener = null;
	}

	public final void setPageListener(PageListener pl)	{ pageListener = pl; }
	
	public static int getCurrentPage() {
		return currentPage;
	}

	public static boolean isFirstPage() { return currentPage == 0; }

	public final void resetToFirstPage() {
		currentPage = 0;
		// Jumps without animation and leaves the dim alpha and the PageListener untouched.
		scrollTo(0 * pageWidth, 0);
	}
	

	@Override
	protected void onFinishInflate() {
		
		/* setup two layouts */
		mainLayout 	= (RelativeLayout) findViewWithTag( "hscroll_layout_main" );

		/* for right arrow */
		rightArrow = new ImageView(context);
		// The ids 1 here and 0 on the left arrow are the page numbers onClick passes to
		// scrollToPage.
		rightArrow.setImageResource( ArrowResources.arrowRight );
		rightArrow.setId(1);
		rightArrow.postDelayed(new ArrowHintTask(this), 2000);		
		// Arrows sit a quarter of the screen height above the bottom, e.g. 320 px on a 1280 px
		// display.
		int yMargin = this.pageHeight / 4;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);		
		// -1 equals RelativeLayout.TRUE, which turns the rule on.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1); 
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1); 
		params.setMargins(0, 0, 0, yMargin);
		mainLayout.addView( rightArrow, params);
		
		subLayout 	= (RelativeLayout) findViewWithTag( "hscroll_layout_sub" );

		/* for left arrow */
		leftArrow = new ImageView(context);
		leftArrow.setId(0);
		leftArrow.setImageResource(ArrowResources.arrowLeft);
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		params.setMargins(0, 0, 0, yMargin);
		subLayout.addView(leftArrow, params);
		
		if( clicksEnabled )
		{
			rightArrow.setOnClickListener(this);
			leftArrow.setOnClickListener(this);		
		}

		super.onFinishInflate();
	}	
			
			
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean ret = true;
		int mainAction = event.getAction();
	
		// Multi-finger events skip the gesture detector and go straight to forwarding.
		if(ReflectionUtils.getPointerCount(event) == 1) {
			boolean handled = gestureDetector.onTouchEvent(event);

			// Action 1 is ACTION_UP. With pageWidth 720, release at scrollX 300 snaps to page 0,
			// at 400 to page 1.
			if(mainAction == 1 && touchLocked) {
				if(getScrollX() < pageWidth/2) scrollToPage(0);
				else scrollToPage(1);
				return true;
			} else if(handled) return true;
		}
		// super.dispatchTouchEvent is never called, so the scroll view itself never drags; only
		// the current page's layout gets the event, and if it throws, ret stays true.
		if(!touchLocked) try { ret = 
				(currentPage == 0) ? 
						mainLayout.dispatchTouchEvent(event) : 
						subLayout.dispatchTouchEvent(event);
		} catch(Exception e) { e.printStackTrace(); }
		
		return ret;
	}

	public final void togglePage() {
		if(currentPage == 0) 
			scrollToPage(1); 
		else 
			scrollToPage(0);		
	}

	/** @param page 이동할 페이지. 현재 두개의 화면만을 지원한다. */
	public final void scrollToPage(int page) {
		// Requests arriving while an animator scroll is flagged are dropped.
		if(scrolling) return;

		// currentPage changes before scrolling starts; page 1 dims the main page to alpha 176,
		// page 0 clears it.
		currentPage = page;
		
		/* 겹쳐질 화면의 배경색 처리 */
		if(mainLayout instanceof Dimmable)
			((Dimmable) mainLayout).setDimAlpha(page * 176);

		// ObjectAnimator only exists from API 14, so older systems use smoothScrollTo.
		if(Build.VERSION.SDK_INT < 14) {
			smoothScrollTo( pageWidth * page, 0 );					
		} else {
			final int from = getScrollX();
			
			long duration = 400;
			// Duration scales with distance left: pageWidth 720, from 180 to page 1 gives
			// |720-180|*400/720 = 300 ms. A zero pageWidth throws and 400 ms stays.
			try {
				/* 현재 스크롤된 위치를 고려하여 duration 설정 */
				duration = Math.abs((pageWidth * page) - from) * 400L / pageWidth;
			} catch(Exception e) { }
			
			try { 
				// ObjectAnimator.ofInt on "scrollX" is reached by reflection so the class still
				// loads on old APIs; any failure falls back to smoothScrollTo.
				final Object va = 
				ReflectionUtils.invokeStaticMethod(
						"android.animation.ObjectAnimator", "ofInt", 
						new Class[] { Object.class, String.class, int[].class } , 
						new Object[] { HScrollView.this, "scrollX", new int[] { from, pageWidth * page } });
				ReflectionUtils.invokeReflectively(va, "setDuration", new Class[] { long.class }, new Object[] { duration });
				ReflectionUtils.invokeNoArgMethod(va, "start");						
				// Set only on the animator path, after start succeeds.
				scrolling = true;
				
			} catch(Exception e) { smoothScrollTo(pageWidth * page, 0); }
		}

		// Posted after 400 ms, the longest animation duration.
		mainLayout.postDelayed(new ScrollEndTask(this), 400);

		if(pageListener != null) pageListener.onPageChanged(page);
	}
	
	public final void updateSizes(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		pageWidth 	= dm.widthPixels;
		pageHeight	= dm.heightPixels;

		ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
		// Both pages take the new display width so page 1 still begins exactly one pageWidth to
		// the right.
		layoutParams.width = pageWidth;
		mainLayout.setLayoutParams(layoutParams);

		layoutParams = subLayout.getLayoutParams();
		layoutParams.width = pageWidth;
		subLayout.setLayoutParams(layoutParams);

		// Exceptions here, such as arrows not yet created, are ignored.
		try {
			int yMargin = this.pageHeight / 4;
			RelativeLayout.LayoutParams params = 
					(RelativeLayout.LayoutParams) rightArrow.getLayoutParams();
			params.setMargins(0, 0, 0, yMargin);
			rightArrow.setLayoutParams(params);

			params = (RelativeLayout.LayoutParams) leftArrow.getLayoutParams();
			params.setMargins(0, 0, 0, yMargin);
			leftArrow.setLayoutParams(params);
		} catch(Exception ignore) { }		
	}

	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh) {
		// super.onSizeChanged is not called; the work is deferred to a posted SizeChangedTask.
		handler.post(new SizeChangedTask(this));
	}

	public final void notifyPageChanged(int page) {
		// The page value itself becomes the alpha, without the 176 scaling scrollToPage uses.
		if(mainLayout instanceof Dimmable)
			((Dimmable) mainLayout).setDimAlpha(page);			
	}

	@Override
	public void onClick(View v) {
		// The clicked view's id is the target page.
		scrollToPage(v.getId());
	}
}
