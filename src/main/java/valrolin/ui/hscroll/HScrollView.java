/*
 * Runs a two-page horizontal slider: the layout tagged as main is page 0 and the one tagged as sub
 * is page 1, each a screen width wide. Touches go through a GestureDetector, where an edge drag, a
 * horizontal fling or an added arrow button switches pages; other touches are forwarded only to
 * the current page's layout. The current page lives in the static mode field, shared by every
 * instance and by isFirstPage. scrollToPage sets mode, dims page 0, animates scrollX and clears
 * the dragging and animating flags 300 ms later. A listener hears page changes and taps, and can
 * veto a fling to page 1.
 */
package valrolin.ui.hscroll;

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
import com.app.base.R;
import valrolin.util.ReflectUtil;

public class HScrollView extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Found by tag in onFinishInflate; the next button is added to the first and the previous
     * button to the second.
     */
    private ViewGroup primaryLayout, subLayout;
    // 1 = in sub_layout, 0 = in main_layout
    private static int mode = 0;
    private GestureDetector gestureDetector;
    private Context context;
    private ImageView nextButton, prevButton;
    /**
     * Set once an edge drag starts in onScroll. While true, touches are not forwarded to the
     * pages, and ACTION_UP snaps to the nearer page.
     */
    public boolean dragging = false;
    private OnScrollViewListener scrollListener;
    private GestureDetector.OnGestureListener gestureListener = new GestureListener();
    private Handler handler = new Handler();
    /**
     * Screen width in pixels; also the scrollX of page 1 and the divisor for the dim level and the
     * animation duration.
     */
    protected int pageWidth;
    /**
     * Width in pixels of the strip where a drag may start: the right edge on page 0, the left edge
     * on page 1.
     */
    public int edgeWidth = 50;
    private int screenHeight;
    private boolean sliderButtonsClickable = true;
    /**
     * True from a started reflective animation until the 300 ms reset in scrollToPage; while set,
     * gestures are ignored and scrollToPage returns at once.
     */
    protected boolean animating;

    public HScrollView(Context context) {
        super(context);
        init(context);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        gestureDetector = new GestureDetector(context, gestureListener);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        pageWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        setSmoothScrollingEnabled(true);
    }

    public void setSliderButtonClickable(boolean flag) {
        this.sliderButtonsClickable = flag;
        // Before onFinishInflate the buttons do not exist yet, so the flag is only stored and
        // applied there.
        if(nextButton != null & prevButton != null) {
            if (flag) {
                nextButton.setOnClickListener(this);
                prevButton.setOnClickListener(this);
            } else {
                nextButton.setOnClickListener(null);
                prevButton.setOnClickListener(null);
            }
        }
    }

    //release for GC
    public void release(){
        // Touch dispatch and scrollToPage read these fields without null checks, so call this only
        // once the view is no longer used.
        gestureDetector = null;
        if (primaryLayout instanceof DimmableView) ((DimmableView)primaryLayout).release();
        if (subLayout instanceof DimmableView) ((DimmableView)subLayout).release();
        primaryLayout = null;
        subLayout = null;
        scrollListener = null;
    }

    public void setOnScrollViewListener(OnScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * canSwitchPage is asked only before a fling from page 0 to page 1; edge drags, buttons and
     * toggle do not consult it.
     */
    public interface OnScrollViewListener {
        public void onPageChanged(int mode);
        public void onSingleTap();
        public boolean canSwitchPage();
    }

    private class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent arg0) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                float velocityY) {
            if (!animating) {
                int distanceX = (int) event2.getX() - (int) event1.getX();
                int distanceY = (int) event2.getY() - (int) event1.getY();

                // A fling counts only if horizontal speed is over twice the vertical, e.g. vx
                // -1500 and vy 600 pass since 1500 > 1200, and the finger moved further across
                // than down.
                if (Math.abs(velocityX) > Math.abs(velocityY) * 2) {
                    // HORIZONTAL/VERTICAL FLING
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (mode == 0 && velocityX < 0) {
                            // The listener can veto the move to page 1; returning false lets
                            // dispatchTouchEvent forward the event instead.
                            if(scrollListener != null && !scrollListener.canSwitchPage()) return false;
                            scrollToPage(1);
                            return true;
                        } else if (mode == 1 && velocityX > 0) {
                            scrollToPage(0);
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent arg0) {

        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x, so a positive value moves content
            // toward page 1.
            if (!animating) {
                int sx = getScrollX();
                if (dragging) {
                    scrollBy((int) distanceX, 0);
                    // The dim level follows the scroll position read before this step: sx 0 gives
                    // 32, sx at half of a 1080 page gives 32+64=96, a full page 160.
                    if (primaryLayout instanceof DimmableView) ((DimmableView)primaryLayout).setDim(32 + 128*sx/pageWidth);
                    return true;
                } else {
                    // A drag may start only while the view rests exactly on the current page;
                    // otherwise the event is swallowed.
                    if (mode * pageWidth != getScrollX()) {
                        return true;
                    }
                    // event1 is the down event, so the edge test uses where the finger first
                    // touched.
                    int posX = (int) event1.getX();

                    // With pageWidth 1080 and edgeWidth 50, a leftward drag on page 0 must start
                    // at x > 1030; a rightward drag on page 1 must start at x < 50.
                    if (mode == 0 && distanceX > 0 && posX > pageWidth - edgeWidth) {
                        dragging = true;
                        if (primaryLayout instanceof DimmableView) ((DimmableView)primaryLayout).setDim(32 + 128*sx/pageWidth);
                        scrollBy((int) distanceX, 0);
                        return true;
                    } else if (mode == 1 && distanceX < 0 && posX < edgeWidth) {
                        dragging = true;
                        if (primaryLayout instanceof DimmableView) ((DimmableView)primaryLayout).setDim(32 + 128*sx/pageWidth);
                        scrollBy((int) distanceX, 0);
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent arg0) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            // Returns false so the tap still reaches the current page's children.
            if(scrollListener != null) scrollListener.onSingleTap();
            return false;
        }

    }

    public int getMode(){
        return mode;
    }

    /**
     * Static because mode is static; it reflects the last page set by any instance.
     */
    public static boolean isFirstPage(){
        return mode == 0;
    }

    /**
     * Jumps without animation; the dim level is unchanged and the listener is not called.
     */
    public void setMode(int mode) {
        HScrollView.mode = mode;
        scrollTo(pageWidth*mode, 0);
    }

    @Override
    protected void onFinishInflate() {

        // Cast to RelativeLayout because the buttons are placed with RelativeLayout rules.
        primaryLayout = (RelativeLayout) findViewWithTag("hscroll_layout_main");

        nextButton = new ImageView(context);
        nextButton.setImageResource(R.drawable.ic_action_next_item);
        // Each button's id is the page it leads to, since onClick passes the id straight to
        // scrollToPage.
        nextButton.setId(1);
        // getWidth is 0 before layout, so the edge strip takes the button's width only after a
        // 2000 ms delay.
        nextButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    edgeWidth = nextButton.getWidth();
                }catch (Exception e) {
                }
            }
        }, 2000);

        // Both buttons sit a quarter of the screen height above the bottom.
        int buttonBottomMargin = screenHeight/4;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 0, buttonBottomMargin);
        primaryLayout.addView(nextButton,layoutParams);

        subLayout = (RelativeLayout) findViewWithTag("hscroll_layout_sub");
        prevButton = new ImageView(context);
        prevButton.setId(0);
        prevButton.setImageResource(R.drawable.ic_action_previous_item);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 0, buttonBottomMargin);
        subLayout.addView(prevButton,layoutParams);

        if(sliderButtonsClickable) {
            nextButton.setOnClickListener(this);
            prevButton.setOnClickListener(this);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stays true while dragging, so events during a drag are swallowed.
        boolean consumed = true;
        int eventType = ev.getAction();
        // Only single-pointer events reach the gesture detector; multi-touch goes straight to
        // forwarding.
        if (ReflectUtil.getPointerCount(ev) == 1) {
            if (gestureDetector.onTouchEvent(ev)) {
                return true;
            } else if (eventType == MotionEvent.ACTION_UP && dragging) {
                // Releasing a drag snaps to the nearer page: with pageWidth 1080, scrollX 500
                // returns to page 0 and 600 moves to page 1.
                if (getScrollX() < pageWidth/2) {
                    scrollToPage(0);
                } else {
                    scrollToPage(1);
                }
                return true;
            }
        }

        // Events go only to the current page's layout and never to HorizontalScrollView's own
        // handling, so the view does not scroll by itself.
        if (!dragging) {
            try {
                if (mode == 0)
                    consumed = this.primaryLayout.dispatchTouchEvent(ev);
                else
                    consumed = subLayout.dispatchTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return consumed;
    }

    public void toggle() {
        if (mode == 0) {
            scrollToPage(1);
        } else {
            scrollToPage(0);
        }
    }

    public void scrollToPage(final int targetPage) {
        if(animating) return;
        mode = targetPage;
        // Page 0 gets dim 0 (no overlay) and page 1 gets 176, so page 0 shows darkened behind the
        // sub page.
        if(primaryLayout instanceof  DimmableView) ((DimmableView)primaryLayout).setDim(176 * targetPage);
        if(Build.VERSION.SDK_INT < 14){
            smoothScrollTo(targetPage * pageWidth, 0);
        }
        else{
            int start = getScrollX();
            long duration = 300;
            try {
                // Duration scales with the distance left: from scrollX 540 toward page 1 with
                // pageWidth 1080 it is 300*540/1080 = 150 ms. If pageWidth is 0 the division
                // throws and 300 stays.
                duration = 300 * Math.abs(pageWidth * targetPage - start) / pageWidth;
            }
            catch (Exception e){}
            try {
                // Calls ObjectAnimator.ofInt(this, "scrollX", start, end) through reflection; any
                // failure falls back to smoothScrollTo and leaves animating false.
                Object animator = ReflectUtil.invokeStaticMethod("android.animation.ObjectAnimator", "ofInt",
                        new Class[]{Object.class, String.class, int[].class},
                        new Object[]{this, "scrollX", new int[]{start, pageWidth * targetPage}});
                ReflectUtil.invokeMethod(animator, "setDuration", new Class[]{long.class}, new Object[]{duration});
                ReflectUtil.invokeNoArgMethod(animator, "start");
                animating = true;
            }catch (Exception e){
                smoothScrollTo(targetPage * pageWidth, 0);
            }
        }
        // After 300 ms, the full-page duration, both flags reset whether or not an animation ran.
        primaryLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                dragging = false;
                animating = false;
            }
        }, 300);
        // The listener hears the new page when the scroll starts, not when it ends.
        if(scrollListener != null) scrollListener.onPageChanged(targetPage);
    }

    /**
     * Re-reads the screen size and sets both pages to the new width.
     */
    public void resizeToActivity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        pageWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        RelativeLayout.LayoutParams layoutParams;

        ViewGroup.LayoutParams primaryParams = primaryLayout.getLayoutParams();
        primaryParams.width = pageWidth;
        primaryLayout.setLayoutParams(primaryParams);

        ViewGroup.LayoutParams subParams = subLayout.getLayoutParams();
        subParams.width = pageWidth;
        subLayout.setLayoutParams(subParams);

        // Margins are updated only if the buttons exist with RelativeLayout params; otherwise the
        // exception is swallowed and they stay as they were.
        try {
            int buttonBottomMargin = screenHeight/4;
            layoutParams = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, buttonBottomMargin);
            nextButton.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) prevButton.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, buttonBottomMargin);
            prevButton.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Posted so the jump runs after the current layout pass, realigning scrollX with the
        // current page at the pageWidth known then.
        handler.post(new Runnable() {
            @Override
            public void run() {
                HScrollView.this.scrollTo(mode == 0 ? 0 : pageWidth, 0);
            }
        });
    }

    public void setDim(int alpha){
        if(primaryLayout instanceof  DimmableView) ((DimmableView)primaryLayout).setDim(alpha);
    }

    @Override
    public void onClick(View v) {
        // The id is 1 for the next button and 0 for the previous one.
        scrollToPage(v.getId());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        // scrolled back to the start while on the sub page: return to the sub page
        if(mode == 1 && l == 0 && oldl > 100){
            // For example, a jump from scrollX 1080 to 0 while mode is 1 starts an animated return
            // to 1080, unless an animation is already running.
            scrollToPage(mode);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }


}
