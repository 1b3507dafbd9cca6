/*
 * An immutable holder whose fourteen fields match the fourteen origin columns of an item row. The
 * constructor copies each argument into the field of the same name, in the same order, with no
 * checks or defaults.
 */
package app.base;

/**
 * The origin group of an item row (columns origin*).
 */
public final class PlaybackSettings {
    public final boolean offlinePrefetch;
    public final boolean repeatMode;
    public final long desiredCapacityBytes;
    public final boolean prioritiseAudioDecode;
    public final long seekToValue;
    public final long maxBufferBytes;
    public final long durationMillis;
    public final int maxItems;
    public final long intervalMinutes;
    public final int playbackState;
    public final float ratio;
    public final long desiredBufferSize;
    /**
     * The only reference-typed field, and nothing here checks it, so it may hold null while every
     * other field is a primitive.
     */
    public final String bufferSize;
    public final long initialBufferSize;

    /**
     * Parameters follow field order exactly, and several adjacent ones share type long, so
     * swapping two still compiles. Call sites must keep this order.
     */
    public PlaybackSettings(boolean offlinePrefetch, boolean repeatMode, long desiredCapacityBytes, boolean prioritiseAudioDecode, long seekToValue, long maxBufferBytes, long durationMillis, int maxItems, long intervalMinutes, int playbackState, float ratio, long desiredBufferSize, String bufferSize, long initialBufferSize) {
        this.offlinePrefetch = offlinePrefetch;
        this.repeatMode = repeatMode;
        this.desiredCapacityBytes = desiredCapacityBytes;
        this.prioritiseAudioDecode = prioritiseAudioDecode;
        this.seekToValue = seekToValue;
        this.maxBufferBytes = maxBufferBytes;
        this.durationMillis = durationMillis;
        this.maxItems = maxItems;
        this.intervalMinutes = intervalMinutes;
        this.playbackState = playbackState;
        this.ratio = ratio;
        this.desiredBufferSize = desiredBufferSize;
        this.bufferSize = bufferSize;
        this.initialBufferSize = initialBufferSize;
    }
}
