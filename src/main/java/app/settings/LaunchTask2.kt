/*
 * Binds an Int to a callback so that run() later invokes the callback with that value.
 */
package app.settings

internal class LaunchTask2(
    private val action: (Int) -> Unit,
    private val value: Int) {
    fun run() = action(value)


}
