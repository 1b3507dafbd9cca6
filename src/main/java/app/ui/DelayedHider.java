/*
 * Makes a view visible once a delay has passed, by posting itself to that view.
 */
package app.ui;

import android.view.View;

/**
 * Shows a hidden view after a delay (the ad dialog's close button).
 */
public class DelayedHider implements Runnable {
    private final View view;

    public DelayedHider(View view) {
        this.view = view;
    }

    public void start(int delayMs) {
        // run then executes on the view's UI thread, and each call to start posts one more run.
        view.postDelayed(this, delayMs);
    }

    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
