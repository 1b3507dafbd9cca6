/*
 * Answers a page's JavaScript alert, confirm, before-unload and prompt requests, plus load
 * progress, for a WebView. With no DialogHost set, each dialog method returns false and leaves the
 * request to WebView's default handling. With a host, a dialog is shown on the activity only when
 * the host allows it, titled with the host's title; otherwise a fixed answer is given at once.
 * Every path that returns true resolves the JsResult, since the page waits until it is confirmed
 * or canceled. After release the host is null, so the dialog methods return false again.
 */
package app.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import android.app.AlertDialog;

import app.web.ProgressListener;

public class WebChromeHandler extends WebChromeClient {

    private DialogHost dialogHost;
    /**
     * Used by subclasses for dialogs and window access; it is null after release.
     */
    protected Activity activity;
    protected ProgressListener progressListener;

    public WebChromeHandler(Activity activity) {
        this.activity = activity;
    }

    public void release() {
        progressListener = null;
        dialogHost = null;
        activity = null;
    }

    public void setDialogHost(DialogHost host) {
        this.dialogHost = host;
    }

    public void setProgressListener(ProgressListener listener) { progressListener = listener; }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if(dialogHost != null) {
            if(dialogHost.canShowDialog()) {
                // OK and dismissal both confirm, because an alert has only one answer.
                new AlertDialog.Builder(activity)
                    .setTitle(dialogHost.getTitle())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.confirm();
                        }
                    }).setCancelable(true).show();
            } else {
                // When the host forbids dialogs, the alert is acknowledged silently.
                result.confirm();
            }
            return true;
        }
        return false;
    }
    /**
     * OK lets the page unload; Cancel or dismissal keeps it.
     */
    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
        if(dialogHost != null) {
            if(dialogHost.canShowDialog()) {
                new AlertDialog.Builder(activity)
                    .setTitle(dialogHost.getTitle())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                    .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) { result.cancel(); }
                        })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    })
                    .show();
            } else {
                // Without a dialog, the unload goes ahead.
                result.confirm();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if(dialogHost != null) {
            if(dialogHost.canShowDialog()) {
                new AlertDialog.Builder(activity)
                        .setTitle(dialogHost.getTitle())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) { result.cancel(); }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        }).setCancelable(true).show();
            } else {
                // Without a dialog, a confirm counts as declined, so the page's confirm() gets
                // false.
                result.cancel();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if(dialogHost != null) {
            if(dialogHost.canShowDialog()) {
                // Returns whatever the default WebChromeClient gives, which lets WebView show its
                // own prompt.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            } else {
                // A refused prompt is canceled, so the page's prompt() receives null.
                result.cancel();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if(progressListener != null) {
            // A listener replaces the default progress handling rather than adding to it.
            progressListener.onProgress(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }
}
