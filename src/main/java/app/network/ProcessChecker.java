/*
 * Reports whether the calling code runs in the app's main process by comparing the current process
 * name with the package name, the default name of an Android app's main process.
 */
package app.network;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;


public abstract class ProcessChecker {
    // Below API 28 the name is searched among the running app processes; a failed lookup counts as no name.
    public static boolean isMainProcess(Context context) {
        String processName;
        // Assumes the main process keeps the default name, which equals the package name.
        String name = context.getApplicationInfo().packageName;
        if (Build.VERSION.SDK_INT >= 28) {
            // Application.getProcessName is only available from API 28.
            processName = Application.getProcessName();
        } else {
            Object result;
            try {
                List<ActivityManager.RunningAppProcessInfo> processes = null;
                int myPid = android.os.Process.myPid();
                // "activity" is the system service name for ActivityManager.
                Object service = context.getApplicationContext().getSystemService("activity");
                // A missing or differently typed service leaves am null, so the list stays null.
                ActivityManager am = service instanceof ActivityManager ? (ActivityManager) service : null;
                if (am != null) {
                    processes = am.getRunningAppProcesses();
                }
                ActivityManager.RunningAppProcessInfo info = null;
                if (processes != null) {
                    // The running process whose pid equals our own pid supplies the name; with no
                    // match, info stays null.
                    for (ActivityManager.RunningAppProcessInfo proc : processes) {
                        if (proc.pid == myPid) {
                            info = proc;
                            break;
                        }
                    }
                }
                result = (info == null ? null : info.processName);
            } catch (Throwable ex) {
                result = kotlin.ResultKt.createFailure(ex);
            }

            // A captured failure is turned into a null name, so the check then returns false.
            processName = (String) (!(result instanceof kotlin.Result.Failure) ? result : null);
        }

        return Intrinsics.areEqual(name, processName);
    }
}
