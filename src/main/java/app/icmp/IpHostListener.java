/*
 * Receives IP host lookup callbacks for a DownloadTest and forwards them as IP_HOST_DETECTED or
 * IP_HOST_ERROR events.
 */
package app.icmp;

import results.DownloadResult;

public final class IpHostListener implements IpHostLookup.Callback {

    public final DownloadTest owner;

    public IpHostListener(DownloadTest owner) {
        this.owner = owner;
    }

    @Override
    public final void onHostDetected(String ip, String host, String auxParamName) {
        DownloadTest owner = this.owner;

        DownloadResult result = owner.result;

        // The ip and host are stored on the owner's result before the event fires, so handlers can
        // read them.
        result.ip = ip;
        result.host = host;
        owner.notifyEvent("IP_HOST_DETECTED", (String) null);
    }

    @Override
    public final void onHostError() {
        Logger.debug("DownloadTest", "ip host onError() called");
        this.owner.notifyEvent("IP_HOST_ERROR", (String) null);
    }
}
