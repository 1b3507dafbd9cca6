/*
 * Passes the outcome of IP-and-host detection on to an upload test: on success it stores the ip
 * and host in the test's result, then publishes IP_HOST_DETECTED; on failure it publishes
 * IP_HOST_ERROR and leaves the result unchanged.
 */
package app.icmp;

public final class UploadTestIpHostCallback extends Object implements IpHostDetector.IpHostResolverListener {
    public final UploadTest uploadTest;


    public UploadTestIpHostCallback(UploadTest uploadTest) {
        this.uploadTest = uploadTest;
    }

    @Override
    public void onIpHostDetected(String ip, String host, String method) {
        UploadResults.UploadTestResult result = this.uploadTest.result;
        // Both fields are written before the event is published, so handlers of IP_HOST_DETECTED
        // can read them.
        result.ip = ip;
        result.host = host;
        this.uploadTest.publish("IP_HOST_DETECTED", null);
    }

    @Override
    public void onIpHostError() {
        Logger.debug("UploadTest", "ip and host onError() called");
        this.uploadTest.publish("IP_HOST_ERROR", null);
    }

}
