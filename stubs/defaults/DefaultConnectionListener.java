// Stand-in for the data-collection SDK's default error listener (defaults.DefaultConnectionListener),
// which ExceptionHandlers reports to until the SDK installs its CrashReporter; the repo lacks it. It
// sends nothing: it logs each reported error.
package defaults;

import android.util.Log;

import app.base.ErrorState;
import app.network.ConnectionListener;

public final class DefaultConnectionListener implements ConnectionListener {
    @Override
    public void onDisconnected() {
    }

    @Override
    public void onStateChanged(ErrorState state) {
        Log.w("ExceptionHandlers", "SDK error (fatal " + state.fatal + ")", state.error);
    }
}
