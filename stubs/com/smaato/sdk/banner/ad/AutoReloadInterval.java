// Stand-in for Smaato's banner auto-reload setting.
package com.smaato.sdk.banner.ad;

public enum AutoReloadInterval {
    DISABLED
}
