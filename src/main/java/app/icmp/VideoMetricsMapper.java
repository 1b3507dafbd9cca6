/*
 * Flattens one video test result into a map keyed by column names, for a holder interface that
 * turns items into maps. Most fields are copied unchanged, two required flags become 1 or 0, and
 * the player-related optional fields and the screen resolution flag are added only when set.
 */
package app.icmp;

import java.util.HashMap;

/**
 * Maps {@link Results.TestResult} to a HashMap
 * using the column names as keys.
 */
public final class VideoMetricsMapper implements Holder {
    /**
     * Expects a Results.TestResult; any other item fails at the cast with ClassCastException. The
     * map holds the 35 fixed keys plus up to six optional ones, so 35 to 41 entries.
     */
    @Override
    public Object toMap(Object item) {
        Results.TestResult test = (Results.TestResult) item;
        HashMap<String, Object> map = new HashMap<>();
        map.put("VT_INITIALISATION_TIME", test.initialisationTime);
        map.put("VT_TIME_TO_FIRST_FRAME", test.timeToFirstFrame);
        map.put("VT_BUFFERING_TIME", test.bufferingTime);
        map.put("VT_BUFFERING_COUNTER", test.bufferingCounter);
        map.put("VT_SEEKING_TIME", test.seekingTime);
        map.put("VT_SEEKING_COUNTER", test.seekingCounter);
        map.put("VT_EVENTS", test.events);
        map.put("VT_TRAFFIC", test.traffic);
        map.put("VT_PLATFORM_TESTED", test.platformTested);
        map.put("VT_INTERFACE_USED", test.interfaceUsed);
        map.put("VT_RESOURCE_USED", test.resourceUsed);
        map.put("VT_RESOURCE_DURATION", test.resourceDuration);
        // Flags are stored as integers, e.g. networkChanged true becomes 1 and false becomes 0.
        map.put("VT_NETWORK_CHANGED", test.networkChanged ? 1 : 0);
        map.put("VT_REQUESTED_QUALITY", test.requestedQuality);
        map.put("VT_QUALITY_CHANGED", test.qualityChanged ? 1 : 0);
        map.put("VT_HOST", test.host);
        map.put("VT_IP", test.ip);
        map.put("VT_TEST_DURATION", test.testDuration);
        map.put("VT_BITRATE", test.bitrate);
        map.put("VT_MIME", test.mime);
        map.put("VT_VIDEO_HEIGHT", test.videoHeight);
        map.put("VT_VIDEO_WIDTH", test.videoWidth);
        map.put("VT_CODEC", test.codec);
        map.put("VT_PROFILE", test.profile);
        map.put("VT_LEVEL", test.level);
        map.put("VT_INITIAL_BUFFER_TIME", test.initialBufferTime);
        map.put("VT_STALLING_RATIO", test.stallingRatio);
        map.put("VT_VIDEO_PLAY_DURATION", test.videoPlayDuration);
        map.put("VT_VIDEO_RESOLUTION", test.videoResolution);
        map.put("VT_VIDEO_CODE", test.videoCode);
        map.put("VT_VIDEO_CODE_PROFILE", test.videoCodeProfile);
        map.put("VT_BUFFERING_UPDATES", test.bufferingUpdates);
        map.put("VT_TIMEOUT_REASON", test.timeoutReason);
        map.put("VT_REQUESTED_VIDEO_LENGTH", test.requestedVideoLength);
        map.put("VT_SCREEN_INFO", test.screenInfo);
        // A null optional field leaves its key out entirely, so a reader can tell an unknown value
        // (no key) from a false flag stored as 0.
        if (test.exoplayerVersion != null) {
            map.put("EXOPLAYER_VERSION", test.exoplayerVersion);
        }
        if (test.exoplayerDashAvailable != null) {
            Integer value;
            // The null check above keeps this unboxing from throwing; true gives 1 and false gives
            // 0.
            if (test.exoplayerDashAvailable) {
                value = 1;
            } else {
                value = 0;
            }
            map.put("EXOPLAYER_DASH_AVAILABLE", value);
        }
        if (test.exoplayerDashInferredVersion != null) {
            map.put("EXOPLAYER_DASH_INFERRED_VERSION", test.exoplayerDashInferredVersion);
        }
        if (test.exoplayerHlsAvailable != null) {
            Integer value;
            if (test.exoplayerHlsAvailable) {
                value = 1;
            } else {
                value = 0;
            }
            map.put("EXOPLAYER_HLS_AVAILABLE", value);
        }
        if (test.exoplayerHlsInferredVersion != null) {
            map.put("EXOPLAYER_HLS_INFERRED_VERSION", test.exoplayerHlsInferredVersion);
        }
        // Same rule as the player fields: written as 1 or 0 only when the Boolean is set,
        // otherwise the key is absent.
        if (test.ignoreScreenResolution != null) {
            map.put("VT_IGNORE_SCREEN_RESOLUTION", test.ignoreScreenResolution ? 1 : 0);
        }
        return map;
    }
}
