// Stand-in for Smaato's banner load error.
package com.smaato.sdk.banner.widget;

public enum BannerError {
    NO_AD_AVAILABLE;

    public String toString() {
        return "[" + name() + "]";
    }
}
