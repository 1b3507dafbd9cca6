/*
 * Yields a pref_policy ScheduledEntry timestamped now when the monitor reports connectivity, else
 * null.
 */
package app.flow4

import app.upload.ScheduledEntry
import requests.DelegateType

class PrefPolicyLoader(private val controller: PollingSource, private val request: DelegateType) : suspend () -> ScheduledEntry? {
    override suspend fun invoke(): ScheduledEntry? {
        val monitor = controller.scope
        // When locationCheck is true, an active network must exist and be connected; otherwise
        // hasConnectedType(0) decides.
        val allowed = if (monitor.locationCheck()) { val network = monitor.activeNetwork(); network != null && network.connected } else monitor.hasConnectedType(0)
        return if (allowed) ScheduledEntry("pref_policy", System.currentTimeMillis(), System.currentTimeMillis(), request) else null
    }
}
