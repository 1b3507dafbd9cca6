/*
 * An immutable value with two int fields and one String, all set once in the constructor; no
 * checks are made, so convert may be null.
 */
package frames;

/**
 * One element of the credential table's drained list, stored as JSON by FrameIntervalJson.
 */
public final class FrameEntry {
    public final int frameInterval;
    public final int resume;
    public final String convert;

    public FrameEntry(int frameInterval, int resume, String convert) {
        this.frameInterval = frameInterval;
        this.resume = resume;
        this.convert = convert;
    }
}
