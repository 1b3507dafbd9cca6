/*
 * An immutable holder whose seventeen fields match the seventeen throttled columns of an item row.
 * The constructor only copies arguments into fields, with no checks, defaults or derived values,
 * so whatever a caller passes is what a reader sees.
 */
package app.prefs2;

/**
 * The throttled group of an item row (columns throttled*).
 */
public final class ThrottleInfo {
    /**
     * Two booleans, accessToken and herInternational, sit among fifteen longs, so only those two
     * positions catch a misplaced argument at compile time.
     */
    public final boolean accessToken;
    public final long remote;
    public final boolean herInternational;
    public final long minutiaeMain;
    public final long sectionType;
    public final long previewFiles;
    public final long jobSearchWords;
    public final long settingsPositions;
    public final long schedulingUrgent;
    public final long handoffMode;
    public final long voiceSoundTypes;
    public final long noToken;
    public final long queryLength;
    public final long tbReference;
    public final long menuSection;
    public final long recommendationPosition;
    /**
     * This is the last field and the last parameter; adding a column means extending the field
     * list and the constructor together.
     */
    public final long nightShades;

    /**
     * Parameters follow field order exactly; swapping two adjacent long arguments still compiles
     * and silently stores each value in the wrong field, so call sites must keep this order.
     */
    public ThrottleInfo(boolean accessToken, long remote, boolean herInternational, long minutiaeMain, long sectionType, long previewFiles, long jobSearchWords, long settingsPositions, long schedulingUrgent, long handoffMode, long voiceSoundTypes, long noToken, long queryLength, long tbReference, long menuSection, long recommendationPosition, long nightShades) {
        this.accessToken = accessToken;
        this.remote = remote;
        this.herInternational = herInternational;
        this.minutiaeMain = minutiaeMain;
        this.sectionType = sectionType;
        this.previewFiles = previewFiles;
        this.jobSearchWords = jobSearchWords;
        this.settingsPositions = settingsPositions;
        this.schedulingUrgent = schedulingUrgent;
        this.handoffMode = handoffMode;
        this.voiceSoundTypes = voiceSoundTypes;
        this.noToken = noToken;
        this.queryLength = queryLength;
        this.tbReference = tbReference;
        this.menuSection = menuSection;
        this.recommendationPosition = recommendationPosition;
        this.nightShades = nightShades;
    }
}
