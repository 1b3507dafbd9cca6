/*
 * Static helpers for WebView-based screens: cleaning escaped JSON text, reading URL query values
 * and video extensions, reading a WebView's URL from a worker thread, and pulling a video URI out
 * of fullscreen video views by reflection. Cookie support has separate branches for API levels
 * below 21 and from 21 on. Clearing runs on its own CookieClearer thread, which reports its
 * outcome through the caller's callback.
 */
package app.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.util.StringTokenizer;

public class WebUtils {
    public static String unescapeJson(String text) {
        return text.replace("\\/", "/")
                   .replace("\\u0026", "&")
                   .replace("\\", "");
    }

    public static String getQueryParam(String url, String param) {
        if (param == null || url == null) {
            return null;
        }
        
        StringTokenizer tokenizer = new StringTokenizer(url, "?&");
        try {
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                int equalsIndex = token.indexOf(61);
                
                if (equalsIndex != -1 && param.equals(token.substring(0, equalsIndex))) {
                    return token.substring(equalsIndex + 1);
                }
            }
        } catch (Exception e) {
            // Ignore parsing exceptions
        }
        
        return null;
    }

    /**
     * Posts the read to the front of the handler's queue, then polls 20 times at 50 ms, about one
     * second, for the result. Calling this on the handler's own thread always ends in null after
     * the wait, because the posted task cannot run while this thread sleeps.
     */
    public static String getCurrentUrl(Handler handler, WebView webView) {
        if (handler == null || webView == null) {
            return null;
        }
        
        final String[] urlHolder = new String[1];
        
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                String url = webView.getUrl();
                // An empty string marks "ran, but no URL", as distinct from null, which means "not
                // run yet".
                urlHolder[0] = url == null ? "" : url;
            }
        });
        
        for (int i = 0; i < 20 && urlHolder[0] == null; i++) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                // Ignore interruptions
            }
        }
        
        return "".equals(urlHolder[0]) ? null : urlHolder[0];
    }

    /**
     * videoView is expected to be a FrameLayout whose focused child is the video surface. Three
     * reflection paths are tried in order, each only when the one before it throws. Null is
     * returned if all three fail.
     */
    public static Uri getVideoUri(View videoView) {
        Uri uri = null;
        
        try {
            Class<?> videoSurfaceClass = Class.forName("android.webkit.HTML5VideoFullScreen$VideoSurfaceView");
            Field thisField = videoSurfaceClass.getDeclaredField("this$0");
            
            thisField.setAccessible(true);
            Object videoSurface = thisField.get(((FrameLayout) videoView).getFocusedChild());
            
            Class<?> videoFullScreenClass = thisField.getType();
            Field uriField = videoFullScreenClass.getSuperclass().getDeclaredField("mUri");
            
            uriField.setAccessible(true);
            uri = (Uri) uriField.get(videoSurface);
        } catch (Exception e1) {
            try {
                Object holder = ((FrameLayout) videoView).getFocusedChild();
                Object videoSurface = ReflectionUtils.getDeclaredFieldValue(holder, "this$0");
                Object proxy = ReflectionUtils.getDeclaredFieldValue(videoSurface, "mFullscreenProxy");
                Object player = ReflectionUtils.getDeclaredFieldValue(proxy, "mVideoPlayer");
                Object halViewPlayer = ReflectionUtils.getDeclaredFieldValue(player, "mHTML5VideoView");
                uri = (Uri) ReflectionUtils.getDeclaredFieldValue(halViewPlayer, "mUri");
            } catch (Exception e2) {
                try {
                    VideoView nativeView = (VideoView) ((FrameLayout) videoView).getFocusedChild();
                    Field uriField = VideoView.class.getDeclaredField("mUri");
                    uriField.setAccessible(true);
                    uri = (Uri) uriField.get(nativeView);
                } catch (Exception e3) {
                    // Unable to get URI
                }
            }
        }
        
        return uri;
    }

    /**
     * The query is cut at the first '?' before a case-sensitive extension test: "a/b.mp4?x=1" is
     * true, while "b.MP4" is false.
     */
    public static boolean isVideoUrl(String url) {
        if (url == null) {
            return false;
        }
        
        int queryIndex = url.indexOf(63);
        if (queryIndex != -1) {
            url = url.substring(0, queryIndex);
        }
        
        return url.endsWith(".mp4") || url.endsWith(".3gp") || url.endsWith(".flv") || 
               url.endsWith(".avi") || url.endsWith(".mkv") || url.endsWith(".webm");
    }

    /**
     * Clearing runs on a new background thread, and the callback is invoked on that thread.
     */
    public static void clearCookies(Context context, ValueCallback<Boolean> callback) {
        new CookieClearer(context, callback).start();
    }

    /**
     * Below API 21 the CookieSyncManager is created before CookieManager is used. Cookie
     * acceptance is then switched on if it was off, and errors are logged.
     */
    public static void enableCookies(Context context) {
        try {
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(context);
            }
            
            CookieManager cookieManager = CookieManager.getInstance();
            if (!cookieManager.acceptCookie()) {
                cookieManager.setAcceptCookie(true);
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * Keeps the application context so that the thread does not hold on to an activity.
     */
    public static class CookieClearer extends Thread {
        private final Context appContext;
        private final ValueCallback<Boolean> callback;

        public CookieClearer(Context context, ValueCallback<Boolean> callback) {
            this.appContext = context.getApplicationContext();
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // The looper lets removeAllCookies deliver its callback on this thread.
                // Looper.loop() below then blocks until the looper is quit, so the thread stays
                // alive after clearing.
                Looper.prepare();
                
                // On API 21+ the outcome comes from removeAllCookies itself; below that, true is
                // reported once the sync has finished.
                if (Build.VERSION.SDK_INT >= 21) {
                    CookieManager.getInstance().removeAllCookies(callback);
                    CookieManager.getInstance().flush();
                } else {
                    CookieSyncManager syncManager = CookieSyncManager.createInstance(appContext);
                    syncManager.startSync();
                    
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    
                    syncManager.stopSync();
                    syncManager.sync();

                    if (callback != null) {
                        callback.onReceiveValue(true);
                    }
                }
                
                Looper.loop();
            } catch (Exception e) {
                // Any exception reports false to the callback, if there is one.
                if (callback != null) {
                    callback.onReceiveValue(false);
                }
            }
        }
    }
}
