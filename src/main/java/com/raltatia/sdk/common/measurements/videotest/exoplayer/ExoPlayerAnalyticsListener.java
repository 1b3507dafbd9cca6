package com.raltatia.sdk.common.measurements.videotest.exoplayer;

import android.view.Surface;

import com.google.android.exoplayer2.analytics.a_2;
import com.google.android.exoplayer2.g1_2;
import com.google.android.exoplayer2.i1_2;
import com.google.android.exoplayer2.j1_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.s0_2;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.t1_2;
import com.google.android.exoplayer2.trackselection.s_2;
import com.google.android.exoplayer2.trackselection.x_2;
import com.google.android.exoplayer2.v0_2;
import com.google.android.exoplayer2.w0_2;

import f3.i_2;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import r4.a0_2;

import x7.g_2;
import x7.l_2;
import x7.o_2;
import x7.q_2;
import x7.r_2;

import y7.d_2;
import y7.e_2;
import y7.j_2;
import y7.k_2;
import y7.n_2;

/**
 * Adapts player analytics callbacks to the base class. Handled events get the event time and
 * payload wrapped in x7/y7 types before reaching super; all other callbacks pass their raw
 * arguments to static helpers in e3.b_2.
 */
public class ExoPlayerAnalyticsListener extends g_2 implements a_2 {

    private static final String TAG = "ExoPlayerAnalyticsListener";
    /**
     * Fixed serialization id. Changing it makes previously serialized instances of this class fail
     * to deserialize.
     */
    private static final long serialVersionUID = 8895625645709092032L;

    /**
     * The logger is handed straight to the base class; this class keeps no state of its own.
     */
    public ExoPlayerAnalyticsListener(l_2
                                              videoEventsLogger) {
        super(videoEventsLogger);
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public int getVideoTrackType() {
        // ExoPlayer's track type for video
        return 2;
    }

    /**
     * Load callbacks arrive in two parameter shapes, so each wrapper has two overloads. Callers of
     * super then receive one kind of load data and one kind of load info whichever shape was used.
     */
    private static k_2 getMediaLoadData(MediaSourceEventListener.MediaLoadData mediaLoadData) {
        return new k_2(mediaLoadData);
    }

    private static n_2 getEventInfo(MediaSourceEventListener.LoadEventInfo loadEventInfo) {
        return new n_2(loadEventInfo);
    }

    private static x7.b_2 getMediaLoadData(com.google.android.exoplayer2.source.q_2 mediaLoadData) {
        return new d_2(mediaLoadData);
    }

    private static o_2 getEventInfo(com.google.android.exoplayer2.source.n_2 loadEventInfo) {
        return new e_2(loadEventInfo);
    }

    /**
     * Used for every format passed to super, including formats from the decoder callback, which
     * carries a track type.
     */
    private static j_2 getVideoFormat(s0_2 exoPlayerFormat) {
        return new j_2(exoPlayerFormat);
    }

    /**
     * Copies six fields positionally into a new q_2, wrapping field f in y7.l_2. The constructor
     * takes them in the order a, f, g, e, i, j, so reordering the arguments would silently
     * misassign them. Each call builds a fresh object, so one callback's value is never shared
     * with another.
     */
    private static q_2 getEventTime(a_3 eventTime) {
        return new q_2(eventTime.a, new y7.l_2(eventTime.f),
                eventTime.g, eventTime.e, eventTime.i, eventTime.j);
    }

    // region analytics listener overrides

    @Override
    public void onBandwidthEstimate(a_3 eventTime, int totalLoadTimeMs, long totalBytesLoaded,
                                    long bitrateEstimate) {
        // Every override in this region converts the event time and any format or load data before
        // calling super. No player object reaches the base class in its original form.
        super.onBandwidthEstimate(getEventTime(eventTime), totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }

    @Override
    public void onDecoderInitialized(a_3 eventTime, int trackType, String decoderName,
                                     long initializationDurationMs) {
        super.onDecoderInitialized(getEventTime(eventTime), trackType, decoderName,
                initializationDurationMs);
    }

    @Override
    public void onDecoderInputFormatChanged(a_3 eventTime, int trackType, s0_2 format) {
        // No filtering on trackType happens here; the format is wrapped as j_2 for any track type.
        super.onDecoderInputFormatChanged(getEventTime(eventTime), trackType,
                getVideoFormat(format));
    }

    public void onDownstreamFormatChanged(a_3 eventTime, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        super.onDownstreamFormatChanged(getEventTime(eventTime), getMediaLoadData(mediaLoadData));
    }

    @Override
    public void onDownstreamFormatChanged(a_3 eventTime, com.google.android.exoplayer2.source.q_2 mediaLoadData) {
        super.onDownstreamFormatChanged(getEventTime(eventTime), getMediaLoadData(mediaLoadData));
    }

    @Override
    public void onDroppedVideoFrames(a_3 eventTime, int droppedFrameCount, long droppedTimeMs) {
        super.onDroppedVideoFrames(getEventTime(eventTime), droppedFrameCount, droppedTimeMs);
    }

    @Override
    public void onIsPlayingChanged(a_3 eventTime, boolean isPlaying) {
        super.onIsPlayingChanged(getEventTime(eventTime), isPlaying);
    }

    public void onLoadCanceled(a_3 eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        super.onLoadCanceled(getEventTime(eventTime), getEventInfo(loadEventInfo),
                getMediaLoadData(mediaLoadData));
    }

    public void onLoadCompleted(a_3 eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        super.onLoadCompleted(getEventTime(eventTime), getEventInfo(loadEventInfo),
                getMediaLoadData(mediaLoadData));
    }

    public void onLoadError(a_3 eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        super.onLoadError(getEventTime(eventTime), getEventInfo(loadEventInfo),
                getMediaLoadData(mediaLoadData), error, wasCanceled);
    }

    public void onLoadStarted(a_3 eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        super.onLoadStarted(getEventTime(eventTime), getEventInfo(loadEventInfo),
                getMediaLoadData(mediaLoadData));
    }

    @Override
    public void onLoadCanceled(a_3 eventTime, com.google.android.exoplayer2.source.n_2 loadEventInfo, com.google.android.exoplayer2.source.q_2 mediaLoadData) {
        super.onLoadCanceled(getEventTime(eventTime), getEventInfo(loadEventInfo),
                getMediaLoadData(mediaLoadData));
    }

    @Override
    public void onLoadCompleted(a_3 eventTime, com.google.android.exoplayer2.source.n_2 loadEventInfo, com.google.android.exoplayer2.source.q_2 mediaLoadData) {
        super.onLoadCompleted(getEventTime(eventTime), getEventInfo(loadEventInfo),
                getMediaLoadData(mediaLoadData));
    }

    @Override
    public void onLoadError(a_3 eventTime, com.google.android.exoplayer2.source.n_2 loadEventInfo, com.google.android.exoplayer2.source.q_2 mediaLoadData, IOException error, boolean wasCanceled) {
        super.onLoadError(getEventTime(eventTime), getEventInfo(loadEventInfo),
                getMediaLoadData(mediaLoadData), error, wasCanceled);
    }

    @Override
    public void onLoadStarted(a_3 eventTime, com.google.android.exoplayer2.source.n_2 loadEventInfo, com.google.android.exoplayer2.source.q_2 mediaLoadData) {
        super.onLoadStarted(getEventTime(eventTime), getEventInfo(loadEventInfo),
                getMediaLoadData(mediaLoadData));
    }

    @Override
    public void onLoadingChanged(a_3 eventTime, boolean isLoading) {
        super.onLoadingChanged(getEventTime(eventTime), isLoading);
    }

    @Override
    public void onPlaybackParametersChanged(a_3 eventTime, i1_2 playbackParameters) {
        // The two fields are passed as b then a, matching the r_2 constructor's parameter order
        // rather than alphabetical order.
        super.onPlaybackParametersChanged(getEventTime(eventTime),
                new r_2(playbackParameters.b, playbackParameters.a));
    }

    @Override
    public void onPlaybackStateChanged(a_3 eventTime, int state) {
        super.onPlaybackStateChanged(getEventTime(eventTime), state);
    }

    @Override
    public void onPlayerStateChanged(a_3 eventTime, boolean playWhenReady, int playbackState) {
        // playWhenReady is dropped; only the playback state reaches the base class.
        super.onPlayerStateChanged(getEventTime(eventTime), playbackState);
    }

    public void onPlayerError(a_3 eventTime, com.google.android.exoplayer2.k_2 error) {
        // The event time is converted before the null check, so a null error still costs that
        // conversion before the NullPointerException.
        q_2 time = getEventTime(eventTime);
        // A null error throws here and the base callback is skipped. A non-null error's content is
        // not used.
        Objects.requireNonNull(error);
        // This overload always reports code 1. The other overload forwards error.a, so the two
        // error types can reach the base with different codes.
        super.onPlayerError(time, 1);
    }

    @Override
    public void onPlayerError(a_3 eventTime, g1_2 error) {
        // Only field a of the error is passed on; the rest of the error object is not forwarded.
        super.onPlayerError(getEventTime(eventTime), error.a);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onPositionDiscontinuity(a_3 eventTime, int reason) {
        super.onPositionDiscontinuity(getEventTime(eventTime), reason);
    }

    public void onRenderedFirstFrame(a_3 eventTime, Surface surface) {
        super.onRenderedFirstFrame(getEventTime(eventTime), surface);
    }

    @Override
    @Deprecated
    public void onSeekProcessed(a_3 eventTime) {
        // The raw event time is passed here, not a converted q_2. The base class does not see seek
        // events.
        e3.b_2.d0(this, eventTime);
    }

    @Deprecated
    public void onSeekStarted(a_3 eventTime) {
        e3.b_2.e0(this, eventTime);
    }

    @Override
    public void onVideoDecoderInitialized(a_3 eventTime, String decoderName, long initializationDurationMs) {
        super.onVideoDecoderInitialized(getEventTime(eventTime), decoderName, initializationDurationMs);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onVideoInputFormatChanged(a_3 eventTime, s0_2 format) {
        super.onVideoInputFormatChanged(getEventTime(eventTime), getVideoFormat(format));
    }

    @Override
    public void onVideoSizeChanged(a_3 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        super.onVideoSizeChanged(getEventTime(eventTime), width, height, unappliedRotationDegrees,
                pixelWidthHeightRatio);
    }

    // endregion

    public void onAudioAttributesChanged(a_3 eventTime, i_2 audioAttributes) {
        // From here on, callbacks forward their raw arguments to e3.b_2 with this as the first
        // argument, and the base class is not called. The exception is
        // onVideoFrameProcessingOffset.
        e3.b_2.a(this, eventTime, audioAttributes);
    }

    @Override
    public void onAudioCodecError(a_3 eventTime, Exception audioCodecError) {
        e3.b_2.b(this, eventTime, audioCodecError);
    }

    @Override
    public void onAudioDecoderInitialized(a_3 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        e3.b_2.d(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    @Deprecated
    public void onAudioDecoderInitialized(a_3 eventTime, String decoderName, long initializationDurationMs) {
        e3.b_2.c(this, eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public void onAudioDecoderReleased(a_3 eventTime, String decoderName) {
        e3.b_2.e(this, eventTime, decoderName);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAudioDisabled(a_3 eventTime, g3.g_2 decoderCounters) {
        e3.b_2.f(this, eventTime, decoderCounters);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAudioEnabled(a_3 eventTime, g3.g_2 decoderCounters) {
        e3.b_2.g(this, eventTime, decoderCounters);
    }

    @Override
    public void onAudioInputFormatChanged(a_3 eventTime, s0_2 format, g3.k_2 decoderReuseEvaluation) {
        e3.b_2.i(this, eventTime, format, decoderReuseEvaluation);
    }

    @Override
    @Deprecated
    public void onAudioInputFormatChanged(a_3 eventTime, s0_2 format) {
        e3.b_2.h(this, eventTime, format);
    }

    @Override
    public void onAudioPositionAdvancing(a_3 eventTime, long playoutStartSystemTimeMs) {
        e3.b_2.j(this, eventTime, playoutStartSystemTimeMs);
    }

    public void onAudioSessionIdChanged(a_3 eventTime, int audioSessionId) {
        e3.b_2.k(this, eventTime, audioSessionId);
    }

    @Override
    public void onAudioSinkError(a_3 eventTime, Exception audioSinkError) {
        e3.b_2.l(this, eventTime, audioSinkError);
    }

    @Override
    public void onAudioUnderrun(a_3 eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        e3.b_2.m(this, eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public void onAvailableCommandsChanged(a_3 eventTime, j1_2.b_2 availableCommands) {
        e3.b_2.n(this, eventTime, availableCommands);
    }

    @Override
    public void onCues(a_3 eventTime, List cues) {
        e3.b_2.o(this, eventTime, cues);
    }

    @Override
    @Deprecated
    public void onDecoderDisabled(a_3 eventTime, int trackType, g3.g_2 decoderCounters) {
        e3.b_2.p(this, eventTime, trackType, decoderCounters);
    }

    @Override
    @Deprecated
    public void onDecoderEnabled(a_3 eventTime, int trackType, g3.g_2 decoderCounters) {
        e3.b_2.q(this, eventTime, trackType, decoderCounters);
    }

    @Override
    public void onDeviceInfoChanged(a_3 eventTime, com.google.android.exoplayer2.j_2 deviceInfo) {
        e3.b_2.t(this, eventTime, deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(a_3 eventTime, int volume, boolean muted) {
        e3.b_2.u(this, eventTime, volume, muted);
    }

    @Override
    public void onDrmKeysLoaded(a_3 eventTime) {
        e3.b_2.v(this, eventTime);
    }

    @Override
    public void onDrmKeysRemoved(a_3 eventTime) {
        e3.b_2.w(this, eventTime);
    }

    @Override
    public void onDrmKeysRestored(a_3 eventTime) {
        e3.b_2.x(this, eventTime);
    }

    @Override
    public void onDrmSessionAcquired(a_3 eventTime, int state) {
        e3.b_2.z(this, eventTime, state);
    }

    @Override
    @Deprecated
    public void onDrmSessionAcquired(a_3 eventTime) {
        e3.b_2.y(this, eventTime);
    }

    @Override
    public void onDrmSessionManagerError(a_3 eventTime, Exception error) {
        e3.b_2.A(this, eventTime, error);
    }

    @Override
    public void onDrmSessionReleased(a_3 eventTime) {
        e3.b_2.B(this, eventTime);
    }

    /**
     * Receives the player and an event set rather than an event time, so there is nothing to
     * convert.
     */
    @Override
    public void onEvents(j1_2 player, b_2 events) {
        e3.b_2.D(this, player, events);
    }

    @Override
    public void onIsLoadingChanged(a_3 eventTime, boolean isLoading) {
        e3.b_2.E(this, eventTime, isLoading);
    }

    public void onMaxSeekToPreviousPositionChanged(a_3 eventTime, long maxSeekToPreviousPositionMs) {
        e3.b_2.K(this, eventTime, maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(a_3 eventTime, v0_2 mediaItem, int reason) {
        e3.b_2.L(this, eventTime, mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(a_3 eventTime, w0_2 mediaMetadata) {
        e3.b_2.M(this, eventTime, mediaMetadata);
    }

    @Override
    public void onMetadata(a_3 eventTime, Metadata metadata) {
        e3.b_2.N(this, eventTime, metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(a_3 eventTime, boolean playWhenReady, int reason) {
        e3.b_2.O(this, eventTime, playWhenReady, reason);
    }

    @Override
    public void onPlayerReleased(a_3 eventTime) {
        e3.b_2.U(this, eventTime);
    }

    public void onPlaylistMetadataChanged(a_3 eventTime, w0_2 mediaMetadata) {
        e3.b_2.W(this, eventTime, mediaMetadata);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(a_3 eventTime, int playbackSuppressionReason) {
        e3.b_2.R(this, eventTime, playbackSuppressionReason);
    }

    @Override
    public void onPlayerErrorChanged(a_3 eventTime, g1_2 error) {
        // Error changes go to the helper. Only onPlayerError reports errors to the base class.
        e3.b_2.T(this, eventTime, error);
    }

    @Override
    public void onPositionDiscontinuity(a_3 eventTime, j1_2
            .e_2 oldPosition, com.google.android.exoplayer2.j1_2.e_2 newPosition,
                                        int reason) {
        // Only the two-argument onPositionDiscontinuity reaches the base class. This four-argument
        // form is forwarded unconverted, so the base sees discontinuities only when the player
        // uses the other form.
        e3.b_2.Y(this, eventTime, oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame(a_3 eventTime, Object output, long renderTimeMs) {
        // The base class receives first-frame events only through the Surface overload. This
        // Object-output form goes to the helper instead.
        e3.b_2.Z(this, eventTime, output, renderTimeMs);
    }

    public void onRepeatModeChanged(a_3 eventTime, int repeatMode) {
        e3.b_2.a0(this, eventTime, repeatMode);
    }

    public void onSeekBackIncrementChanged(a_3 eventTime, long seekBackIncrementMs) {
        e3.b_2.b0(this, eventTime, seekBackIncrementMs);
    }

    public void onSeekForwardIncrementChanged(a_3 eventTime, long seekForwardIncrementMs) {
        e3.b_2.c0(this, eventTime, seekForwardIncrementMs);
    }

    public void onShuffleModeChanged(a_3 eventTime, boolean shuffleModeEnabled) {
        e3.b_2.f0(this, eventTime, shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(a_3 eventTime, boolean skipSilenceEnabled) {
        e3.b_2.g0(this, eventTime, skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(a_3 eventTime, int width, int height) {
        e3.b_2.h0(this, eventTime, width, height);
    }

    @Override
    public void onTimelineChanged(a_3 eventTime, int reason) {
        e3.b_2.i0(this, eventTime, reason);
    }

    public void onTrackSelectionParametersChanged(a_3 eventTime, x_2 trackSelectionParameters) {
        e3.b_2.j0(this, eventTime, trackSelectionParameters);
    }

    @Override
    @Deprecated
    public void onTracksChanged(a_3 eventTime, com.google.android.exoplayer2.source.v0_2 trackGroups, s_2 trackSelections) {
        e3.b_2.k0(this, eventTime, trackGroups, trackSelections);
    }

    @Override
    public void onTracksInfoChanged(a_3 eventTime, t1_2 tracksInfo) {
        e3.b_2.l0(this, eventTime, tracksInfo);
    }

    @Override
    public void onUpstreamDiscarded(a_3 eventTime, com.google.android.exoplayer2.source.q_2 mediaLoadData) {
        e3.b_2.m0(this, eventTime, mediaLoadData);
    }

    @Override
    public void onVideoCodecError(a_3 eventTime, Exception videoCodecError) {
        e3.b_2.n0(this, eventTime, videoCodecError);
    }

    @Override
    public void onVideoDecoderInitialized(a_3 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // The three-argument onVideoDecoderInitialized reaches the base class; this four-argument
        // form does not.
        e3.b_2.p0(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onVideoDecoderReleased(a_3 eventTime, String decoderName) {
        e3.b_2.q0(this, eventTime, decoderName);
    }

    @Override
    public void onVideoDisabled(a_3 eventTime, g3.g_2 decoderCounters) {
        e3.b_2.r0(this, eventTime, decoderCounters);
    }

    @Override
    public void onVideoEnabled(a_3 eventTime, g3.g_2 decoderCounters) {
        e3.b_2.s0(this, eventTime, decoderCounters);
    }

    @Override
    public void onVideoFrameProcessingOffset(a_3 eventTime, long totalProcessingOffsetUs, int frameCount) {
        // The only callback in this section that converts the event time and calls super, so
        // frame-processing offsets are recorded by the base class.
        super.onVideoFrameProcessingOffset(getEventTime(eventTime), totalProcessingOffsetUs, frameCount);
    }

    @Override
    public void onVideoInputFormatChanged(a_3 eventTime, s0_2 format, g3.k_2 decoderReuseEvaluation) {
        // The base class gets format changes only through the two-argument
        // onVideoInputFormatChanged. This form, with a reuse evaluation, is forwarded unconverted.
        e3.b_2.v0(this, eventTime, format, decoderReuseEvaluation);
    }

    @Override
    public void onVideoSizeChanged(a_3 eventTime, a0_2 videoSize) {
        // Size changes reach the base class only through the overload with separate width, height,
        // rotation and pixel ratio. This a0_2 form goes to the helper.
        e3.b_2.x0(this, eventTime, videoSize);
    }

    @Override
    public void onVolumeChanged(a_3 eventTime, float volume) {
        e3.b_2.y0(this, eventTime, volume);
    }
}
