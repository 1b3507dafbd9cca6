/*
 * Starts the module's background work as children of one parent job in the given scope. One child
 * may run the connectivity monitor and another observes the network module. The rest pass each
 * engine or policy to the owner's launchScoped or launchAsync, and nothing orders the children.
 * SetIdleOnError(owner) is registered as the parent's completion handler. start returns that
 * handler's handle, so disposing it unregisters the handler without cancelling the work.
 */
package app.inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class StartSync(private val owner: Module) {

    fun start(scope: CoroutineScope): DisposableHandle {
        return scope.launch {
            launch {
                val conn = owner.connectivity
                // Runs only once, and only while the check passes.
                if (conn.locationCheck() && !conn.connecting.getAndSet(true)) {
                    // coroutineScope suspends this child until every coroutine that monitor starts
                    // in it finishes, so the parent job stays active for that whole time.
                    coroutineScope {
                        conn.monitor(this)
                    }
                }
            }
            launch {
                val source = owner.networkModule.value
                source.observe { }
            }
            launch {
                val source = owner.downloadEngine.value
                owner.launchScoped(source)
            }
            launch {
                val source = owner.playerEngine.value
                owner.launchAsync(source)
            }
            launch {
                val source = owner.uploadEngine.value
                owner.launchAsync(source)
            }
            launch {
                val source = owner.retryPolicy.value
                owner.launchAsync(source)
            }
            launch {
                val source = owner.cacheEngine.value
                owner.launchAsync(source)
            }
            launch {
                val source = owner.syncEngine.value
                owner.launchScoped(source)
            }
            launch {
                val source = owner.analytics.value
                owner.launchAsync(source)
            }
            launch {
                val source = owner.notifier.value
                owner.launchAsync(source)
            }
            launch {
                val source = owner.timeoutPolicy.value
                owner.launchAsync(source)
            }
        }.invokeOnCompletion(SetIdleOnError(owner))
    }
}
