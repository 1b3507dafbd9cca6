/*
 * Holds the eleven share values of an item row as final fields, assigned in declaration order.
 * Only broadcastStatus and ambientStatus are references and may be null.
 */
package share;

/**
 * The share group of an item row (columns share*).
 */
public final class ShareInfo {
    public final boolean revokeTokens;
    public final long language;
    public final long indexEpoch;
    public final long serialCode;
    public final int dataPage;
    public final long ytClipboardSnap;
    public final long ageRestricted;
    public final long engagementActions;
    public final int themeMode;
    public final String broadcastStatus;
    public final String ambientStatus;

    /**
     * dataPage and themeMode are int while the fields around them are long, so an int passed in a
     * long slot compiles silently through widening.
     */
    public ShareInfo(boolean revokeTokens, long language, long indexEpoch, long serialCode, int dataPage, long ytClipboardSnap, long ageRestricted, long engagementActions, int themeMode, String broadcastStatus, String ambientStatus) {
        this.revokeTokens = revokeTokens;
        this.language = language;
        this.indexEpoch = indexEpoch;
        this.serialCode = serialCode;
        this.dataPage = dataPage;
        this.ytClipboardSnap = ytClipboardSnap;
        this.ageRestricted = ageRestricted;
        this.engagementActions = engagementActions;
        this.themeMode = themeMode;
        this.broadcastStatus = broadcastStatus;
        this.ambientStatus = ambientStatus;
    }
}
