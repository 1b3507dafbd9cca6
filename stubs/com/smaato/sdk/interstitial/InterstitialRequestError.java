// Stand-in for Smaato's interstitial request error.
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {
    private final InterstitialError error;

    InterstitialRequestError(InterstitialError error) {
        this.error = error;
    }

    public InterstitialError getInterstitialError() {
        return error;
    }
}
