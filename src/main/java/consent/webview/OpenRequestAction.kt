/*
 * Callable that forwards the page's request to show the layer as onOpenRequest.
 */
package consent.webview

import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface

internal class OpenRequestAction(private val listener: CmpLayerAppEventListenerInterface) : () -> Unit {
    override operator fun invoke() {
        listener.onOpenRequest()
    }
}
