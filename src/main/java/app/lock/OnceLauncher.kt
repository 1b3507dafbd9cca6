package app.lock

import app.inject.StartSync
import kotlinx.coroutines.coroutineScope

internal class OnceLauncher(private val owner: StartSync) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val module = owner.scope

        // Only the first caller runs the startup block.
        if (!module.started.getAndSet(true)) coroutineScope {
            // coroutineScope makes this caller wait until all work the startup launches on it
            // finishes.
            module.runStartup(this)
        }
    }
}
