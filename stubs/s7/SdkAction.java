// Stand-in for the network-measurement SDK's actions: the one the app's code sends.
package s7;

public enum SdkAction {
    SET_CONSENT
}
