package app.network;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import hi.r_2;

import java.util.List;

import vh.s_2;
import vh.t_2;

/**
 * Tells whether the calling process is the app's main process.
 */
public abstract class ProcessChecker {
    // Below API 28 the name is searched among the running app processes; a failed lookup counts as no name.
    public static boolean isMainProcess(Context context) {
        String processName;
        // The main process is named after the package, so names are compared for equality.
        String name = context.getApplicationInfo().packageName;
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            Object result;
            try {
                List<ActivityManager.RunningAppProcessInfo> processes = null;
                int myPid = android.os.Process.myPid();
                // On older APIs the process is found by matching its pid in the running app list.
                Object service = context.getApplicationContext().getSystemService("activity");
                ActivityManager am = service instanceof ActivityManager ? (ActivityManager) service : null;
                if (am != null) {
                    processes = am.getRunningAppProcesses();
                }
                ActivityManager.RunningAppProcessInfo info = null;
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo proc : processes) {
                        if (proc.pid == myPid) {
                            info = proc;
                            break;
                        }
                    }
                }
                // No matching entry, or no activity manager, gives a null name and therefore
                // false.
                result = s_2.b(info == null ? null : info.processName);
            } catch (Throwable ex) {
                result = s_2.b(t_2.a(ex));
            }

            // A failure while looking up the name becomes null, so the check returns false.
            processName = (String) (!s_2.g(result) ? result : null);
        }

        return r_2.a(name, processName);
    }
}
