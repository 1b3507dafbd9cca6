/*
 * Reschedules all SDK tasks through TaskScheduler when the system reports that this app's own
 * package was replaced by an update.
 */
package com.raltatia.sdk.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.raltatia.sdk.data.task.TaskScheduler

internal class PackageReplacedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_MY_PACKAGE_REPLACED == intent.action) {
            TaskScheduler.rescheduleAll(context)
        }
    }
}
