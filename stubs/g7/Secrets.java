// Stand-in for the network-measurement SDK's secrets record: the app key and client key a key holds.
package g7;

public final class Secrets {
    public String appKey;
    public String clientKey;
}
