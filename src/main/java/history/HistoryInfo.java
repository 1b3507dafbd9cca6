/*
 * An immutable holder of four history values, set once by the constructor; creatorThumbnail is the
 * only field that can be null.
 */
package history;

/**
 * The history group of an item row (columns history*).
 */
public final class HistoryInfo {
    public final boolean accessToken;
    public final int account;
    public final String creatorThumbnail;
    public final long channelsTray;

    public HistoryInfo(boolean accessToken, int account, String creatorThumbnail, long channelsTray) {
        this.accessToken = accessToken;
        this.account = account;
        this.creatorThumbnail = creatorThumbnail;
        this.channelsTray = channelsTray;
    }
}
