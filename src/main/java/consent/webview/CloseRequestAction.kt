/*
 * Callable that asks the listener to close the consent layer through onCloseRequest.
 */
package consent.webview

import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface

internal class CloseRequestAction(private val listener: CmpLayerAppEventListenerInterface) : () -> Unit {
    override operator fun invoke() {
        listener.onCloseRequest()
    }
}
