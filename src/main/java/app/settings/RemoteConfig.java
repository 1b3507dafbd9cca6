/*
 * An immutable holder whose twenty-three fields match the twenty-three message columns of an item
 * row. The constructor copies each argument into its field with no checks or defaults, so the
 * values stay exactly as the caller passed them.
 */
package app.settings;

/**
 * The message group of an item row (columns message*).
 */
public final class RemoteConfig {
    public final boolean flushIntervalMs;
    public final long stickyBottomSheetMode;
    public final boolean connectivityMonitoring;
    public final long sustainWifiPort;
    public final long power;
    public final long spinnerDropdown;
    /**
     * clear, snackbarText and ssPlayerReady are the only float fields; the rest are long, int,
     * boolean or boxed.
     */
    public final float clear;
    public final int dropInitialSwipeEvent;
    public final long compression;
    public final long connectedMode;
    /**
     * detail and frameShowAt are boxed, so unlike every other field they can be null. Unboxing
     * either into int or long without a check throws NullPointerException.
     */
    public final Integer detail;
    public final Long frameShowAt;
    public final long completedWaitStartMs;
    public final float snackbarText;
    public final long bs;
    public final float ssPlayerReady;
    public final long swipeZone;
    public final int footerLink;
    public final boolean offloading;
    public final long safeArea;
    public final long eml;
    public final int chapterHorizontalPadding;
    public final long ao;

    /**
     * Twenty-three positional parameters, many of the same type; swapping two long arguments
     * compiles silently, so call sites must follow field order.
     */
    public RemoteConfig(boolean flushIntervalMs, long stickyBottomSheetMode, boolean connectivityMonitoring, long sustainWifiPort, long power, long spinnerDropdown, float clear, int dropInitialSwipeEvent, long compression, long connectedMode, Integer detail, Long frameShowAt, long completedWaitStartMs, float snackbarText, long bs, float ssPlayerReady, long swipeZone, int footerLink, boolean offloading, long safeArea, long eml, int chapterHorizontalPadding, long ao) {
        this.flushIntervalMs = flushIntervalMs;
        this.stickyBottomSheetMode = stickyBottomSheetMode;
        this.connectivityMonitoring = connectivityMonitoring;
        this.sustainWifiPort = sustainWifiPort;
        this.power = power;
        this.spinnerDropdown = spinnerDropdown;
        this.clear = clear;
        this.dropInitialSwipeEvent = dropInitialSwipeEvent;
        this.compression = compression;
        this.connectedMode = connectedMode;
        this.detail = detail;
        this.frameShowAt = frameShowAt;
        this.completedWaitStartMs = completedWaitStartMs;
        this.snackbarText = snackbarText;
        this.bs = bs;
        this.ssPlayerReady = ssPlayerReady;
        this.swipeZone = swipeZone;
        this.footerLink = footerLink;
        this.offloading = offloading;
        this.safeArea = safeArea;
        this.eml = eml;
        this.chapterHorizontalPadding = chapterHorizontalPadding;
        this.ao = ao;
    }
}
