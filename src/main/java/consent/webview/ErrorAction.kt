/*
 * Callable that reports a failed consent check to the listener as onError with a new CmpError.
 */
package consent.webview

import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface

internal class ErrorAction(private val listener: CmpLayerAppEventListenerInterface) : () -> Unit {
    override operator fun invoke() {
        listener.onError(CmpError())
    }
}
