/*
 * Shows a web page's fullscreen custom view, such as a playing video, over the activity and
 * restores the page afterwards. onShowCustomView puts the view into an inflated frame laid on the
 * window's decor view and sets the window fullscreen. onHideCustomView undoes each step and
 * resumes the WebView. A non-null customView is the only flag for that state, so only one custom
 * view shows at a time. In portrait the view keeps a bottom margin equal to the status-bar height.
 */
package app.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import app.utils.LogUtils;
import zendenia.mitetra.home.R;
import zendenia.ui.BrowserView;

@TargetApi(7)
public class FullscreenChromeClient extends WebChromeHandler {

    /**
     * Set in onShowCustomView and told when the view is hidden; release clears it.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;

    private View customView;
    private final FrameLayout fullscreenFrame;
    protected BrowserView webView;
    /**
     * Optional view added into a FrameLayout custom view while it shows and taken out again on
     * hide.
     */
    private View videoContainer;
    protected Bitmap defaultPoster;
    protected View videoLoadingView;

    private final static FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );
    /**
     * Static, so all instances share it, and its bottom margin is whatever the last constructor
     * computed.
     */
    private final static FrameLayout.LayoutParams marginParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );

    private int statusBarHeight = 0;

    public FullscreenChromeClient(Activity activity, BrowserView view) {
        super(activity);
        this.webView = view;
        fullscreenFrame = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.webview_full_screen, null);
        try {
            Resources r = activity.getResources();
            // Looks up the platform's status-bar height resource by name. If it is absent or the
            // lookup throws, the margin stays 0 and the error is only logged.
            int statusBarRes = r.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = statusBarRes > 0 ? r.getDimensionPixelSize(statusBarRes) : 0;
            marginParams.bottomMargin = statusBarHeight;
        } catch(Throwable t) {
            LogUtils.logThrowable(t);
        }
    }

    private void setFullscreen(boolean fullscreen) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if(fullscreen) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
            if (customView != null) {
                // Clears any system-UI flags set on the custom view; this happens only while
                // customView is still set, which is why onHideCustomView calls this method first.
                customView.setSystemUiVisibility(0);
            }
        }
        window.setAttributes(winParams);
    }

    @Override
    public void release() {
        super.release();
        webView = null;
        defaultPoster = null;
        videoLoadingView = null;
        customViewCallback = null;
    }

    public void onNavigate(int step) {
        // Negative steps go back in history and positive ones go forward.
        webView.goBackOrForward(step);
    }

    public boolean isCustomViewShowing() { return customView != null; }

    public void applyLayoutParams(int orientation) {
        if(customView != null) {
            // Portrait uses the params with the status-bar margin; every other orientation fills
            // the screen.
            customView.setLayoutParams(orientation == Configuration.ORIENTATION_PORTRAIT ? marginParams : fullParams);
        }
    }

    public void setVideoContainer(ViewGroup videoContainer) { this.videoContainer = videoContainer; }

    @Override
    public Bitmap getDefaultVideoPoster()
    {
        if(defaultPoster == null) {
            // Decoded once and cached until release clears it.
            defaultPoster = BitmapFactory.decodeResource(this.webView.getResources(), R.drawable.default_video_poster);
        }
        return defaultPoster;
    }

    @Override
    public View getVideoLoadingProgressView()
    {
        if(videoLoadingView == null) {
            // Inflated once, then kept until release or setVideoLoadingView replaces it.
            videoLoadingView = LayoutInflater.from(activity).inflate(R.layout.webview_full_screen_progress, null);
        }
        // Detach the reused view from any previous parent before handing it out again
        ViewParent parent = videoLoadingView.getParent();
        // The instanceof test on its own already excludes a null parent.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoLoadingView);
        }
        return videoLoadingView;
    }

    public void setVideoLoadingView(View loadingView) { this.videoLoadingView = loadingView; }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // A released client has no screen to ask on, so the page gets no location.
        if (activity == null) {
            callback.invoke(origin, false, false);
            return;
        }
        // Each way out of the dialog answers the callback exactly once. OK grants, Cancel and
        // dismissal deny, and none of them asks WebView to remember the choice.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.web_location_prompt, origin))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public void onHideCustomView() {
        if(customView == null) {
            return;
        }

        // Must run while customView is still set, so its system-UI flags get reset.
        setFullscreen(false);

        if(videoContainer != null && customView instanceof FrameLayout) {
            ((FrameLayout)customView).removeView(videoContainer);
        }
        customView.setVisibility(View.GONE);
        FrameLayout decor = (FrameLayout)activity.getWindow().getDecorView();
        // The frame leaves the decor before the view leaves the frame, and customView is cleared
        // before the callback so that a new show request is accepted.
        decor.removeView(fullscreenFrame);

        fullscreenFrame.removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();

        // Resumes and shows the page again once the custom view is gone.
        webView.onResume();
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if(customView != null) {
            // A second request while one view is showing is refused by reporting the new view
            // hidden at once.
            callback.onCustomViewHidden();
            return;
        }

        setFullscreen(true);

        if(videoContainer != null && view instanceof FrameLayout) {
            ((FrameLayout)view).addView(videoContainer);
        }

        FrameLayout decor = (FrameLayout)activity.getWindow().getDecorView();
        // Removing the frame first keeps addView from failing if it is still attached from an
        // earlier show.
        decor.removeView(fullscreenFrame);

        // Picks the params from the view's current orientation, by the same rule as
        // applyLayoutParams.
        FrameLayout.LayoutParams layoutParams = view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? marginParams : fullParams;
        fullscreenFrame.addView(view, layoutParams);

        decor.addView(fullscreenFrame, fullParams);

        // Recorded last, so isCustomViewShowing turns true only after the view is in place.
        customView = view;
        customViewCallback = callback;
        fullscreenFrame.setVisibility(View.VISIBLE);
    }
}
