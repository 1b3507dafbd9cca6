package app.inject

import app.connectivity.SampleSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SyncLauncher(
    private val source: SampleSource,
    private val cache: AppConfig,
    private val loader: (Long) -> List<Any>
) {
    /**
     * Returns as soon as both jobs are launched; the collectors then live and are cancelled with
     * the given scope, not with this call.
     */
    suspend operator fun invoke(runtime: CoroutineScope) {
        val queues = listOf(
            source.primaryQueue() to source.primaryWindowMs(),
            source.secondaryQueue() to source.secondaryWindowMs()
        )
        // One collector per queue, each running in its own job
        queues.forEach { (flow, windowMs) ->
            runtime.launch {
                ItemSyncCoroutine(flow, cache, loader, windowMs)()
            }
        }
    }
}
