// Stand-in for the network-measurement SDK's logger: writes to the Android log.
package zi;

import android.util.Log;

public final class Logger {
    public static void d(String message, String detail) {
        Log.d("RaltatiaSdk", message + detail);
    }
}
