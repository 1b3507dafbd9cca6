/*
 * Builds a DiedRecord snapshot of the remote source's current state, paired with NullRequest.
 */
package app.prefs

import app.records.DiedRecord
import app.requests.NullRequest

internal class TimedSnapshot(private val source: RemoteStreamSource) : suspend () -> DiedRecord {
    override suspend operator fun invoke(): DiedRecord {
        val networkMonitor = source.source

        // The two currentTimeMillis calls run separately, so the two time fields can differ
        // slightly.
        return DiedRecord(System.currentTimeMillis(), networkMonitor.currentState(), System.currentTimeMillis(), NullRequest)
    }
}
