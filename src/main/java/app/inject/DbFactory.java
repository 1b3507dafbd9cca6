/*
 * Opens a named SharedPreferences file in private mode, so only this app can read it; the same
 * name always gives the same file.
 */
package app.inject;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class DbFactory {
    /**
     * The app-private preferences file with the given name.
     */
    public static SharedPreferences create(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
