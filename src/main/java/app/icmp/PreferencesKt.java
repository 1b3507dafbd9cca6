/*
 * Writes one string preference with commit(), which waits until the value is stored; commit()'s
 * boolean result is not passed back.
 */
package app.icmp;

import android.content.SharedPreferences;

public final class PreferencesKt {

    public static final void putString(SharedPreferences pref, String key, String value) {
        SharedPreferences.Editor editor = pref.edit().putString(key, value);
        if (editor != null) {
            editor.commit();
        }

    }

}
