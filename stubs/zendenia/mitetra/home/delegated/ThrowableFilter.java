// Stand-in for the data-collection SDK's filter of its own failures
// (zendenia.mitetra.home.delegated.ThrowableFilter), which the repo lacks. ThrowableHandler asks it
// first about each failure of the SDK's scopes; it logs the failure and keeps it, so the SDK's
// failures end in its own handler and don't reach the app.
package zendenia.mitetra.home.delegated;

import android.util.Log;

public final class ThrowableFilter {
    public final boolean handles(Throwable error) {
        Log.w("ThrowableFilter", "SDK failure kept in its handler", error);
        return true;
    }
}
