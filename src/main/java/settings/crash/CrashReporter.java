/*
 * Turns error-state changes reported to a ConnectionListener into CrashRecord entries;
 * onDisconnected does nothing. onStateChanged takes the error's stack trace, the top frame's
 * class, method and line, a formatted cause, a checksum of the trace and the current time. It then
 * hands one CrashRecord to reportSink. The DownloadSpeedPref value is computed on the first state
 * change and reused after that.
 */
package settings.crash;

import android.os.Build;

import kotlin.collections.ArraysKt;

import app.base.ErrorState;

import app.connectivity.ErrorFormatter;

import app.crashlog.CrashRecord;

import app.download3.ChecksumFormatter;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;

import kotlin.LazyKt;

import app.network.ConnectionListener;

import app.reporting.CrashRecordSink;

import app.time.DateFormats;

import pairs.StringPair;

import util.trace.StackTraceFormatter;

public final class CrashReporter implements ConnectionListener {
  public final StringPair appInfo;
  public final Function1 reportSink;
  public final Lazy lazyHost$delegate;

  public CrashReporter(StringPair appInfo, CrashRecordSink reportSink) {
    this.appInfo = appInfo;
    this.reportSink = reportSink;
    // Kotlin's default lazy mode is synchronized, so concurrent first calls still run
    // DownloadSpeedPref only once.
    this.lazyHost$delegate = LazyKt.lazy(DownloadSpeedPref.INSTANCE);
  }

  @Override
  public final void onDisconnected() {
  }

  @Override
  public final void onStateChanged(ErrorState state) {
    Function1 function1 = this.reportSink;
    StringPair pair = this.appInfo;
    String str = (String) this.lazyHost$delegate.getValue();
    // state.error must be non-null, because getStackTrace is called on it below.
    String stacktrace = StackTraceFormatter.stackTraceToString(state.error);
    String appName = pair.first;
    String platformName = Build.VERSION.RELEASE;
    Throwable chainException = state.error;
    Lazy lazy = ErrorFormatter.formatter;
    StackTraceElement first = (StackTraceElement) ArraysKt.firstOrNull(chainException.getStackTrace());
    String className;
    // With no stack frames, the class and method fall back to empty strings and the line falls
    // back to -1.
    if (first == null || (className = first.getClassName()) == null) {
      className = "";
    }
    StackTraceElement stackTrace0 = (StackTraceElement) ArraysKt.firstOrNull(state.error.getStackTrace());
    String methodName;
    if (stackTrace0 == null || (methodName = stackTrace0.getMethodName()) == null) {
      methodName = "";
    }
    String formattedCause = ErrorFormatter.format(state.error);
    StackTraceElement first2 = (StackTraceElement) ArraysKt.firstOrNull(state.error.getStackTrace());
    int firstLine = first2 != null ? first2.getLineNumber() : -1;
    boolean fatal = state.fatal;
    boolean handled = state.handled;
    // One timestamp feeds both the millis field and the formatted date, so the two always describe
    // the same instant.
    long currentTimeMillis = System.currentTimeMillis();
    String checksum = ChecksumFormatter.formatChecksum(stacktrace);
    String date = DateFormats.formatDate(currentTimeMillis);
    function1.invoke(new CrashRecord(0L, "", str, appName, platformName, className, methodName, formattedCause, firstLine, stacktrace, fatal, handled, currentTimeMillis, date, checksum));
  }
}
