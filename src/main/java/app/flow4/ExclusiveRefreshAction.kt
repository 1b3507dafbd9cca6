/*
 * Returns null if the source's started flag is set, else runs a PrefPolicyLoader with NullRequest
 * through ExclusiveRunner on that flag.
 */
package app.flow4

import requests.NullRequest
import concurrency.ExclusiveRunner

class ExclusiveRefreshAction(private val controller: PollingSource) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val source = controller
        val request = NullRequest
        return if (source.started.get()) null else ExclusiveRunner.run(source.started, PrefPolicyLoader(source, request))
    }
}
