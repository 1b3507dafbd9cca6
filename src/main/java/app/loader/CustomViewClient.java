/*
 * Routes WebView chrome events to an AdWebListener. Showing a custom view sets a flag and sends
 * "pausead", and hiding it clears the flag and sends "resumead". When a video URI can be read from
 * the custom view, fullscreen is skipped: the video is stopped, reported with the last page title,
 * and then dismissed. Popups are allowed only on a user gesture, from a page whose URL holds no
 * blocked host, and when the listener supplies a window.
 */
package app.loader;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import config.AppConfig;
import app.utils.WebUtils;
import app.webview.FullscreenChromeClient;
import zendenia.ui.BrowserView;
import model.VideoInfo;

public class CustomViewClient extends FullscreenChromeClient {
  private Handler handler;
  /**
   * Set in onShowCustomView and cleared in onHideCustomView. onNavigate checks it before it
   * navigates.
   */
  private boolean customViewActive;
  private AdWebListener listener;
  /**
   * Latest title from onReceivedTitle. It goes into the VideoInfo built for an intercepted video.
   */
  private String pageTitle;

    public CustomViewClient(Activity activity, BrowserView config, AdWebListener listener) {
    super(activity, config);
    this.listener = listener;
    handler = new Handler();
  }

  /**
   * Runs on the handler. If the frame's focused child is a VideoView, playback stops. The URL is
   * sent with overwrite true, and the view is hidden 500 ms later. Any exception, including a
   * failed FrameLayout cast, is caught and ignored.
   */
  private void notifyVideoClosed(final View view, final WebChromeClient.CustomViewCallback callback, final String url) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          View focusedChild = ((FrameLayout)view).getFocusedChild();
          if (focusedChild instanceof VideoView) {
            ((VideoView)focusedChild).stopPlayback();
          }
          listener.sendAd(new VideoInfo(0, url, pageTitle, CustomViewClient.this.webView.getUrl()), true);
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              try {
                callback.onCustomViewHidden();
              } catch (Exception e2) {
              }
            }
          }, 500L);
        } catch (Exception e) {
        }
      }
    });
  }

  @Override
  public void release() {
    handler = null;
    listener = null;
    super.release();
  }

  @Override
  public void onNavigate(int step)
  {
    // If it was custom view 
    if (customViewActive) {
      try {
        // While a custom view is showing, the calling thread blocks for 500 ms before navigation
        // goes on.
        Thread.sleep(500);
      } catch (InterruptedException e) {
      }
    }
    super.onNavigate(step);
  }

  @Override
  public void onCloseWindow(WebView view)
  {
    listener.closeWindow(view);
    super.onCloseWindow(view);
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
    if (!userGesture) {
      return false;
    } else {
      String [] hosts = AppConfig.blockedHosts;

      // Block all attempts from these hosts.

      for (String host : hosts) {
        String url = view.getUrl();

        if (url.contains(host)) {
          return false;
        }
      }

      WebView popUpView = listener.createWindow(view, dialog);
      if (popUpView == null)
      {
        return false;
      }
      ((WebView.WebViewTransport)resultMsg.obj).setWebView(popUpView);
      resultMsg.sendToTarget();
      return true;
    }
  }

  @Override
  public void onHideCustomView()
  {
    super.onHideCustomView();
    customViewActive = false;
    listener.sendAdState("resumead");
  }

  @Override
  public void onReceivedTitle(WebView webView, String title) {
    super.onReceivedTitle(webView, title);
    pageTitle = title;
  }

  @Override
  public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    customViewActive = true;

    // A null URI falls back to normal fullscreen handling. Either way, "pausead" is sent
    // afterwards.
    Uri vidUri = WebUtils.getVideoUri(view);

    if (vidUri != null) {
      notifyVideoClosed(view, callback, vidUri.toString());
    }
    else {
      super.onShowCustomView(view, callback);
    }
    listener.sendAdState("pausead");
  }
}
