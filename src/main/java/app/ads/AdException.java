/*
 * A runtime exception whose message joins the ad network name and block list, keeping the original
 * cause.
 */
package app.ads;

/**
 * A crash traced to an ad network, with the block list it was put on.
 */
public class AdException extends RuntimeException {
    public AdException(String network, String blockList, Throwable cause) {
        super(network + " blocked: " + blockList, cause);
    }
}
