// Stand-in for the data-collection SDK's scope registry (app.connectivity.AppScope), which the repo
// lacks: one coroutine.util.ScopeHolder (a real kotlinx scope whose failures go to
// ScopeHolder.uncaughtHandler) per kind, made on first use.
package app.connectivity;

import coroutine.util.ScopeHolder;

import kotlinx.coroutines.Dispatchers;

/**
 * Each getter builds its holder at most once under the class lock, so concurrent first calls share
 * one instance.
 */
public final class AppScope {
    private static ScopeHolder work;
    private static ScopeHolder app;
    private static ScopeHolder main;

    /** The SDK's own work (its start, its scheduled job). */
    public static synchronized ScopeHolder scope() {
        if (work == null) work = new ScopeHolder(Dispatchers.getIO(), null);
        return work;
    }

    /** The app-wide scope (scans). */
    public static synchronized ScopeHolder get() {
        if (app == null) app = new ScopeHolder(Dispatchers.getDefault(), null);
        return app;
    }

    /** Work that belongs on the main thread (broadcasts the SDK receives). */
    public static synchronized ScopeHolder mainScope() {
        if (main == null) main = new ScopeHolder(Dispatchers.getMain(), null);
        return main;
    }
}
