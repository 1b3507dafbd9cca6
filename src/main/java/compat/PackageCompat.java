/*
 * Answers permission questions for the running process.
 */
package compat;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class PackageCompat {
    /**
     * Whether this app holds the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        // Passes this process's own pid and uid, so the answer is about this app; any result other
        // than PERMISSION_GRANTED gives false.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
