/*
 * Builds ProcessDetails records that describe this app's own processes. getRunningProcesses asks
 * ActivityManager for the running processes, keeps only those sharing the app's uid, and marks as
 * default the one named like the application's process. findCurrentProcess searches that list for
 * this pid and otherwise builds a record from the name the platform reports.
 */
package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import report.Report.Session.Event.Application.ProcessDetails

object ProcessUtils {
    fun createInfo(
        name: String,
        pid: Int,
        importance: Int,
    ): ProcessDetails = buildInfo(name, pid, importance, false)

    fun buildInfo(
        name: String,
        pid: Int = 0,
        importance: Int = 0,
        current: Boolean = false,
    ): ProcessDetails =
        ProcessDetails
            .builder()
            .setProcessName(name)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(current)
            .build()

    fun getRunningProcesses(context: Context): List<ProcessDetails> {
        val packageUid = context.applicationInfo.uid
        val currentName = context.applicationInfo.processName
        val manager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes =
            manager
                ?.runningAppProcesses
                ?.filterNotNull()
                ?.filter { it.uid == packageUid }
                ?.map { running ->
                    ProcessDetails
                        .builder()
                        .setProcessName(running.processName)
                        .setPid(running.pid)
                        .setImportance(running.importance)
                        .setDefaultProcess(running.processName == currentName)
                        .build()
                }
                ?: emptyList()

        return processes
    }

    fun findCurrentProcess(context: Context): ProcessDetails {
        val pid = android.os.Process.myPid()
        val active = getRunningProcesses(context).firstOrNull { info -> info.getPid() == pid }
        // If this pid is not in the list, the fallback record has importance 0 and is not marked
        // default.
        return active ?: buildInfo(getCurrentProcessName(), pid)
    }

    /**
     * Below API 28 no name is read, so the result is an empty string.
     */
    private fun getCurrentProcessName(): String =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> android.os.Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
            else -> ""
        }
}
