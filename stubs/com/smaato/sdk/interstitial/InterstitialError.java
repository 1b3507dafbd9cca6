// Stand-in for Smaato's interstitial error.
package com.smaato.sdk.interstitial;

public enum InterstitialError {
    NO_AD_AVAILABLE;

    public String toString() {
        return "[" + name() + "]";
    }
}
