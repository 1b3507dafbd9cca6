/*
 * Loads the native mitetra library through ReLinker when constructed, then reacts to the outcome.
 * On success it reports the first success to the analytics tracker and passes the context to the
 * native c. On failure it reports once, then either posts the error Runnable on the Handler of the
 * constructing thread or finishes the Activity. One static FfmpegLogListener, shared by all
 * instances, receives messages through logMessage and supplies the run state. After onDestroy
 * clears the fields, load callbacks do nothing.
 */
package zendenia.mitetra;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import analytics.AnalyticsTracker;

import config.AppConfig;
import app.utils.PreferenceStore;

import com.getkeepsafe.relinker.ReLinker;

public class FfmpegEngine implements ReLinker.LoadListener {
  public final static int RET_SUCCESS = 0;
  public final static int RET_CANCELED = -255;
  public final static int RET_ERR = -1;

  public final static int MSG_LOG     = 0;
  public final static int MSG_INFO    = 1;
  public final static int MSG_PROGRESS= 2;
  public final static int MSG_EXIT    = 3;
  public final static int MSG_ERR     = 4;
  public final static int MSG_STATUS  = 5;

  public final static int STATUS_RUN      = 0;
  public final static int STATUS_PAUSED   = 1;
  public final static int STATUS_CANCELED = 2;

  private Context context;
  private Handler handler;
  private Runnable errorRunnable;

  public static FfmpegLogListener logger;
  /**
   * Returns the listener's result, or 0 when no listener is set.
   */
  public static int logMessage(int type, String msg) {
    if (logger != null) {
      return logger.onLog(type, msg);
    }
    return 0;
  }
  public static void setLogger(FfmpegLogListener logListener) {
    logger = logListener;
  }
  /**
   * Needs a logger to be set; a null logger throws here.
   */
  public static int getRunState() {
    return logger.getState();
  }

  public FfmpegEngine(Context context, Runnable onError) {
    if (AppConfig.gmsAvailable) {
      FirebaseCrashlytics.getInstance().log("load_lib");
    }
    this.context = context;
    errorRunnable = onError;
    // The no-argument Handler binds to the Looper of the constructing thread, so that thread must
    // have one.
    handler = new Handler();
    ReLinker.loadLibrary(context.getApplicationContext(), "mitetra", this);
  }

  @Override
  public void failure(Throwable th) {
    // After onDestroy a late load failure is ignored.
    if (context == null) return;
    try {
      PreferenceStore store = PreferenceStore.getExistingInstance();
      // Both flags default to true; the first reported failure clears l.dbg_relink_f, and while
      // l.dbg_relink_s is still true the error Runnable runs instead. In every other case,
      // including an exception in this block, context is cast to Activity and finished, so it must
      // be an Activity.
      if (store.readBoolean("l.dbg_relink_f", true)) {
        AnalyticsTracker tracker = app.consent3.AnalyticsTracker.getInstance();
        if (tracker != null) {
          tracker.reportRelink(th);
        }
        store.getEditor().putBoolean("l.dbg_relink_f", false);
        if (store.readBoolean("l.dbg_relink_s", true)) {
          handleError();
          return;
        }
      }
    } catch (Throwable ignored) {}
    ((Activity) context).finish();
  }

  /** Loads the library again (YouTubeExtractor's warm-up, when AppConfig.webHelper is set). */
  public void refresh() {
    // Must not be called after onDestroy, which nulls context; success or failure then runs again
    // with the new outcome.
    ReLinker.loadLibrary(context.getApplicationContext(), "mitetra", this);
  }

  public void handleError() {
    handler.post(errorRunnable);
  }

  public void onDestroy() {
    // Clearing the static logger affects every instance, since logMessage and getRunState read
    // that shared field.
    a();
    context = null;
    handler = null;
    errorRunnable = null;
    logger = null;
  }

  @Override
  public void success() {
    if (context != null) {
      try {
        PreferenceStore store = PreferenceStore.getExistingInstance();
        if (store.readBoolean("l.dbg_relink_s", true)) {
          AnalyticsTracker tracker = app.consent3.AnalyticsTracker.getInstance();
          if (tracker != null) {
            tracker.reportRelink(null);
          }
          // The success is reported once; after that l.dbg_relink_s stays false and failure no
          // longer posts the error Runnable.
          store.getEditor().putBoolean("l.dbg_relink_s", false).commit();
        }
      } catch (Throwable ignored) {}
      c(context);
    }
  }

  public static native void a();
  public static native void b();
  public static native int e();
  public native int c(Object context);
  public native void d(Object callback, Object listener);
  public native void f();

  public interface FfmpegLogListener {
    int onLog(int level, String log);
    int getState();
  }
}
