/*
 * Wraps a LocalStreamSource as a suspending call that returns its inner source's current Boolean
 * state.
 */
package app.prefs

internal class ProviderCall(private val source: LocalStreamSource) : suspend () -> Boolean {
    override suspend operator fun invoke() = source.source.currentState()
}
