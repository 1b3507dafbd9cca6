package com.syteno.android.core.logging;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syteno.android.AppTvSDK;
import com.syteno.android.core.ATVUtils;
import com.syteno.android.core.DLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The report class collects exceptions from the SDK into the report queue,
 * for analysis and trouble shooting
 *
 */
public class AppTvReport implements Thread.UncaughtExceptionHandler {
    /**
     * Guards register so the handler is installed once per process; the user agent is shared by
     * every instance.
     */
    private static boolean isRegistered = false;
    private static String ua = "";
    private Context context = null;
    private Thread.UncaughtExceptionHandler defaultHandler = null;

    AppTvReport(Context context) {
        // Keeps the application context so the handler does not hold an Activity for the life of
        // the process.
        this.context = context.getApplicationContext();
        AppTvReport.ua = getUserAgent(context);
    }

    /**
     * Returns an empty string when there is no cause, since toString on the null cause throws
     * inside the try.
     */
    public static String getCause(Exception e) {
        try {
            return e.getCause().toString();
        } catch (Exception ex) {
            return "";
        }
    }

    static String getCurrentThreadName() {
        try {
            return Thread.currentThread().getName();
        } catch (Exception ex) {
            return "";
        }
    }

    static String getErrorMessage(Exception e) {
        try {
            return e.getMessage();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Get error stack
     *
     * @param e The exception
     * @return Error stack as split by new lines, as json array
     */
    static JSONArray getErrorStack(Exception e) {
        try {
            JSONArray stackArray = new JSONArray();

            for (StackTraceElement stackLine : e.getStackTrace()) {
                stackArray.put(stackLine.toString());
            }
            return stackArray;
        } catch (Exception ex) {
            return new JSONArray();
        }
    }

    /**
     * Get the user agent from system so we report on this agent.
     * Note that if the WebView functionality is not working on the developers
     * device/emulator this call will fail. If this fails we will use a general
     * Android user agent text, so we can still hold statistics
     *
     * @param context
     * @return User Agent
     */
    public static String getUserAgent(Context context) {
        // WebView may only be built on the main thread, so other threads get the fixed fallback
        // text instead of an exception.
        String uaString = "";

        // Only get user agent on UI Thread. If we are capturing events from a library used by the
        // developer, we may be on game logic thread
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            try {
                WebView wv = new WebView(context);

                WebSettings ws = wv.getSettings();
                uaString = ws.getUserAgentString();
            } catch (Throwable e) {
                DLog.d("getUserAgent", "Error" + e.getLocalizedMessage());
                uaString = "Android - unable to get user agent";
            }
        } else {
            uaString = "Android - unable to get user agent";
        }
        return uaString;
    }

    /**
     * Post the exception to the internal logging queue, that will later be serialized and reported.
     * This is called when an uncaught Exception is encountered; crashes outside the SDK are ignored.
     *
     * @param context The context
     * @param ex      The throwable
     */
    private static void postCrash(Context context, Throwable ex) {
        // Wrapping the throwable gives an Exception whose cause is ex, used by the fallback
        // helpers and the failure callbacks.
        Exception localEx = new Exception(ex);
        try {
            ReportsQueueManager queue = ReportsQueueManager.getInstance(context);
            ReportItem report = queue.getDefaultReport(context);

            String cause = "";
            try {
                // A null cause throws here; the fallback reads the cause of the wrapper, which is
                // ex itself, so the field then holds ex.toString().
                cause = ex.getCause().toString();
            } catch (Exception nullGetCauseEx) {
                cause = AppTvReport.getCause(localEx);
            }

            JSONArray stackArray = new JSONArray();
            boolean bIsSDKStack = false;
            boolean bIsBannerStack = false;
            boolean bIsNativeStack = false;
            boolean bIsInterstitialStack = false;

            try { // Generate stack with <warn> the assumption that getStackTrace
                // is not empty.
                for (StackTraceElement stackLine : ex.getStackTrace()) {
                    String stackLineString = stackLine.toString();

                    if (!bIsSDKStack) {
                        if (stackLineString.contains(AppTvSDK.class.getPackage().getName())) {
                            bIsSDKStack = true;
                        }
                    }
                    stackArray.put(stackLineString);

                    if (!bIsBannerStack) {
                        if (stackLineString.contains("com.syteno.android.Ads.Banner")) {
                            bIsBannerStack = true;
                        }
                    }

                    if (!bIsInterstitialStack) {
                        if (stackLineString.contains("com.syteno.android.Ads.Interstitial")) {
                            bIsInterstitialStack = true;
                        }
                    }

                    if (!bIsNativeStack) {
                        if (stackLineString.contains("com.syteno.android.Ads.Native")) {
                            bIsNativeStack = true;
                        }
                    }

                }
            } catch (Exception nullPointerEx) {
                // If walking the frames throws, the stack becomes the wrapper's own frames, and
                // the flags keep whatever they had reached.
                stackArray = AppTvReport.getErrorStack(localEx);
            }
            // Crashes whose stack never mentions the SDK package are dropped before anything is
            // queued or any callback fires.
            if (!bIsSDKStack) {
                DLog.d("AppTvAnalytics", "dbg: ### Crash in non SDK component, ignore. ###");
                return;
            }

            String errorMessage = "";
            try { // In rare cases there may be a nullpointer exception, we will
                // handle this
                errorMessage = ex.getMessage();
            } catch (Exception nullGetMessageEx) { // DO NOT log here, we n.p'd already
                errorMessage = AppTvReport.getErrorMessage(localEx);
            }
            JSONObject msg = new JSONObject();
            msg.put("cause", cause);
            msg.put("stack", stackArray);
            msg.put("errorMessage", errorMessage);
            msg.put("thread", getCurrentThreadName());

            // Uncaught crashes are stored as FATAL through the crash queue; postException uses
            // ERROR and the error queue.
            report.logType = ReportItem.LOG_TYPE_FATAL;
            report.log = msg.toString();
            ReportsQueueManager.getInstance(context).addCrashLog(report);

            // A stack may match several ad types, and each matching callback is called in turn
            // with the wrapper's message.
            if (bIsBannerStack) {
                ATVUtils.call_onBannerFailed(context, localEx.getLocalizedMessage());
            }

            if (bIsInterstitialStack) {
                ATVUtils.call_onInterstitialFailed(context, localEx.getLocalizedMessage());
            }

            if (bIsNativeStack) {
                ATVUtils.call_onNativeFailed(context, localEx.getLocalizedMessage());
            }

        } catch (Exception e) {
            DLog.d("AppTvGraylog", "incomplete");
        }
    }

    /**
     * Post the exception to the internal logging queue, that will later be serialized and reported.
     * Used in the case that a <catch> code block catches an exception object, and treats it
     * gracefully, reporting it.
     *
     * @param context The context
     * @param ex      The throwable
     */
    public static void postException(Context context, Throwable ex) {
        Exception localEx = new Exception(ex);
        try {
            ReportsQueueManager queue = ReportsQueueManager.getInstance(context);
            ReportItem report = queue.getDefaultReport(context);

            String cause = "";
            try {
                cause = ex.getCause().toString();
            } catch (Exception nullGetCauseEx) {
                cause = AppTvReport.getCause(localEx);
            }

            JSONArray stackArray = new JSONArray();
            boolean bIsBannerStack = false;
            boolean bIsNativeStack = false;
            boolean bIsInterstitialStack = false;

            try { // Generate stack with <warn> the assumption that getStackTrace
                // is not empty.
                for (StackTraceElement stackLine : ex.getStackTrace()) {
                    String stackLineString = stackLine.toString();

                    stackArray.put(stackLineString);

                    if (!bIsBannerStack) {
                        if (stackLineString.contains("com.syteno.android.Ads.Banner")) {
                            bIsBannerStack = true;
                        }
                    }

                    if (!bIsInterstitialStack) {
                        if (stackLineString.contains("com.syteno.android.Ads.Interstitial")) {
                            bIsInterstitialStack = true;
                        }
                    }

                    if (!bIsNativeStack) {
                        if (stackLineString.contains("com.syteno.android.Ads.Native")) {
                            bIsNativeStack = true;
                        }
                    }

                }
            } catch (Exception nullPointerEx) {
                stackArray = AppTvReport.getErrorStack(localEx);
            }

            String errorMessage = "";
            try { // In rare cases there may be a nullpointer exception, we will
                // handle this
                errorMessage = ex.getMessage();
            } catch (Exception nullGetMessageEx) { // DO NOT log here, we n.p'd already
                errorMessage = AppTvReport.getErrorMessage(localEx);
            }
            JSONObject msg = new JSONObject();
            msg.put("cause", cause);
            msg.put("stack", stackArray);
            msg.put("errorMessage", errorMessage);
            msg.put("thread", getCurrentThreadName());

            report.logType = ReportItem.LOG_TYPE_ERROR;
            report.log = msg.toString();
            ReportsQueueManager.getInstance(context).addErrorLog(report);

            if (bIsBannerStack) {
                ATVUtils.call_onBannerFailed(context, localEx.getLocalizedMessage());
            }

            if (bIsInterstitialStack) {
                ATVUtils.call_onInterstitialFailed(context, localEx.getLocalizedMessage());
            }

            if (bIsNativeStack) {
                ATVUtils.call_onNativeFailed(context, localEx.getLocalizedMessage());
            }

        } catch (Exception e) {
            DLog.d("AppTvGraylog", "incomplete");
        }
    }

    /**
     * Register as the default uncaught exception handler, chaining the previous one
     *
     * @param context The context
     */
    public synchronized static void register(Context context) {
        // Called again after the first time, this returns early, so the previous handler is never
        // chained twice or replaced by itself.
        if (isRegistered) {
            return;
        }
        AppTvReport reporter = new AppTvReport(context);

        // Get default handler for uncaught exception
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (currentHandler != null) {
            reporter.setDefaultHandler(currentHandler);
        }
        Thread.setDefaultUncaughtExceptionHandler(reporter);
        isRegistered = true;
    }

    private void setDefaultHandler(Thread.UncaughtExceptionHandler currentHandler) {
        this.defaultHandler = currentHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Send report
        AppTvReport.postCrash(this.context, ex);

        // Go back to default handler
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
        }
    }
}
