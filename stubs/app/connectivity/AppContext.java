// Stand-in for the data-collection SDK's holder of the application context
// (app.connectivity.AppContext), which the repo lacks.
package app.connectivity;

import android.content.Context;

/**
 * A bare volatile static field; nothing here ever assigns it.
 */
public final class AppContext {
    public static volatile Context context;
}
