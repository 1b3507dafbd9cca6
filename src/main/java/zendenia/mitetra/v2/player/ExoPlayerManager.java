/*
 * Drives a video player: playStreams picks one video URL, plus an optional separate audio URL, per
 * stream, and playUris shows the controls and hands the URL arrays to preparePlayer, which lazily
 * builds the player and a single media source from them. releasePlayer saves the window and
 * position for a later preparePlayer, and closePlayer also hides the controls and notifies the
 * PlaybackListener. While a source is prepared the manager listens for headset and Bluetooth
 * broadcasts, network changes and ringing calls, which can pause playback. The extra-controls
 * callback wires the lock, mute and volume widgets, with VolumeObserver keeping the bar and mute
 * icon in step with the system volume.
 */
package zendenia.mitetra.v2.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.loader.VideoLoader;

import app.utils.DisplayUtils;
import app.utils.LogUtils;
import app.utils.PreferenceStore;

import com.google.android.exoplayer.ui.SimpleExoPlayerView;
import com.valrolin.ui.VerticalSeekBar;

import zendenia.mitetra.NetworkReceiver;
import zendenia.mitetra.home.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import source.ConcatenatingSource;
import source.ExtractorSource;
import source.MediaSource;
import source.MergingSource;
import source.TrackGroups;

import model.ItemInfo;
import model.VideoInfo;

import trackselection.TrackSelectionArray;
import trackselection.TrackSelections;
import trackselection.TrackSelector;

import controls.ExtraControlHandler;

import upstream.BandwidthMeter;
import upstream.DataSources;
import upstream.DefaultDataSourceFactory;
import upstream.HttpDataSourceFactory;

import util.Util;

import core.DefaultLoadControl;
import core.Player;
import core.PlayerEvents;
import core.PlayerFactory;
import core.PlaybackException;
import core.Timeline;

import extractor.DefaultExtractors;

/**
 * The manager is itself the broadcast receiver registered in startListening and the click listener
 * for the progress bar, lock and mute buttons.
 */
public class ExoPlayerManager extends BroadcastReceiver
        implements com.google.android.exoplayer.ui.a_2.f_2, PlayerEvents.Listener, View.OnClickListener, ExtraControlHandler {

    /**
     * onStart fires each time preparePlayer prepares a newly built media source; onClose fires
     * from closePlayer after the player is released and the views are hidden.
     */
    public interface PlaybackListener {
        void onClose();

        void onStart();
    }

    /**
     * Mirrors the music stream volume as a 0 to 100 percent value; volumePercent is the cached
     * last-seen level and savedVolumePercent holds the level before a mute, or -1 when no mute is
     * pending.
     */
    public class VolumeObserver extends ContentObserver {
        private AudioManager audioManager;
        int savedVolumePercent;
        int volumePercent;

        public VolumeObserver() {
            // Change callbacks are delivered through the manager's handler.
            super(ExoPlayerManager.this.handler);
            this.volumePercent = 0;
            this.savedVolumePercent = -1;
            this.audioManager = (AudioManager) ExoPlayerManager.this.activity.getSystemService(Context.AUDIO_SERVICE);
            // muteButton must already be set here, which is why onExtraControlsAttached looks it
            // up before creating the observer.
            this.volumePercent = getVolumePercent();
            ExoPlayerManager.this.muteButton.setImageResource(
                    this.volumePercent == 0 ? R.drawable.ic_volume_off_white_24dp : R.drawable.ic_volume_up_white_24dp);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        /**
         * Rounds level times 100 over the stream maximum: level 7 of 15 gives 700 / 15 = 46.67,
         * returned as 47.
         */
        public int getVolumePercent() {
            int maxVolume = this.audioManager.getStreamMaxVolume(3);
            return Math.round((((float) this.audioManager.getStreamVolume(3)) * 100.0f) / ((float) maxVolume));
        }

        @Override
        public void onChange(boolean selfChange) {
            ExoPlayerManager.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    int percent = VolumeObserver.this.getVolumePercent();
                    if (percent == 0) {
                        ExoPlayerManager.this.muteButton.setImageResource(R.drawable.ic_volume_off_white_24dp);
                    } else if (VolumeObserver.this.volumePercent == 0) {
                        ExoPlayerManager.this.muteButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
                    }
                    VolumeObserver.this.volumePercent = percent;
                    ExoPlayerManager.this.volumeBar.setProgress(VolumeObserver.this.volumePercent);
                }
            });
        }

        /**
         * Watches all system settings and their descendants, since the volume levels are reported
         * through that content URI.
         */
        public void registerObserver() {
            ExoPlayerManager.this.activity.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
        }

        /**
         * Converts percent back to a stream index by rounding max times percent over 100: 47
         * percent of 15 is 7.05, so index 7. A value equal to the cached volumePercent is ignored,
         * which stops the seek bar echoing an observed change back to the system.
         */
        public void setVolumePercent(int percent) {
            if (percent != this.volumePercent) {
                this.audioManager.setStreamVolume(3, Math.round((((float) this.audioManager.getStreamMaxVolume(3)) * ((float) percent)) / 100.0f), 0);
            }
        }

        /**
         * With no saved level, a non-zero level is saved and set to zero, and a level already at
         * zero is raised to index 1 instead. Otherwise the saved level is restored and the marker
         * reset to -1. Example: at 47 percent the first tap saves 47 and mutes, the second
         * restores 47.
         */
        public void toggleMute() {
            if (this.savedVolumePercent == -1) {
                if (this.volumePercent != 0) {
                    this.savedVolumePercent = this.volumePercent;
                    setVolumePercent(0);
                } else {
                    this.audioManager.setStreamVolume(3, 1, 0);
                }
            } else {
                setVolumePercent(this.savedVolumePercent);
                this.savedVolumePercent = -1;
            }
        }
    }

    /**
     * Applies every progress change of the volume bar, including programmatic setProgress calls,
     * since fromUser is not consulted; the equality test in setVolumePercent absorbs those echoes.
     */
    private class SeekListener implements SeekBar.OnSeekBarChangeListener {
        private SeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == ExoPlayerManager.this.volumeBar) {
                ExoPlayerManager.this.volumeController.setVolumePercent(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * One meter shared by every instance, passed to the data sources built by
     * createDataSourceFactory(true).
     */
    private static final BandwidthMeter BANDWIDTH_METER = new BandwidthMeter();
    private final Activity activity;
    private Uri[] audioUris;
    private final ViewGroup controlsContainer;
    private DataSources.Factory dataSourceFactory;
    private IntentFilter headsetFilter;
    private Handler handler = new Handler();
    /**
     * Set by onTimelineChanged; preparePlayer restores the saved window and position only when it
     * is true, and it is the negation of both flags given to prepare.
     */
    private boolean hasNextItem;
    private ExtractorSource.LoadErrorListener loadErrorListener;
    private ImageView lockButton;
    private final PlaybackListener listener;
    private ImageView muteButton;
    /**
     * True when the next preparePlayer must build and prepare a new media source; cleared after
     * preparing and on a player error.
     */
    private boolean needsPrepare;
    private NetworkReceiver networkReceiver;
    private final PreferenceStore preferences;
    public Player player;
    private final View progressBar;
    /**
     * Last state reported to onPlayerStateChanged; onReceive pauses only while it is 3.
     */
    private int playbackState;
    private PhoneStateListener phoneStateListener;
    private final SimpleExoPlayerView playerView;
    /**
     * Saved by releasePlayer; Long.MIN_VALUE + 1 marks no saved position, and preparePlayer then
     * seeks to the window's default position.
     */
    private long resumePositionMs;
    private boolean screenLocked;
    /**
     * Streams that produced a source in playStreams, in source order, read by onTracksChanged for
     * the title.
     */
    private ArrayList<VideoInfo> streamInfos;
    private TextView titleView;
    private TrackSelector trackSelector;
    private Uri[] videoUris;
    private VerticalSeekBar volumeBar;
    private SeekListener volumeSeekListener = new SeekListener();
    private VolumeObserver volumeController;
    private Timeline.Window window;
    private int windowIndex;

    /**
     * Nothing is registered here: setupReceivers only builds the filter and listeners, and
     * startListening registers them after a prepare.
     */
    public ExoPlayerManager(Activity activity, ViewGroup controlsContainer, SimpleExoPlayerView playerView, PlaybackListener listener) {
        this.activity = activity;
        this.playerView = playerView;
        this.controlsContainer = controlsContainer;
        this.listener = listener;
        this.preferences = PreferenceStore.getInstance(activity);
        playerView.setControllerVisibilityListener(this);
        playerView.setPlaybackExtraControlHandler(this);
        this.progressBar = playerView.findViewById(R.id.exoview_progress_bar);
        this.progressBar.setOnClickListener(this);
        this.window = new Timeline.Window();
        setupReceivers();
    }

    /**
     * Undoes each registration made in startListening; the exception thrown when this receiver was
     * not registered, and any telephony failure, are ignored.
     */
    private void stopListening() {
        try {
            this.activity.unregisterReceiver(this);
        } catch (Exception ignored) {
        }
        this.networkReceiver.unregister(this.activity);
        try {
            ((TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Takes the default user agent from a throwaway WebView and passes it, with the shared meter
     * when requested, to the HTTP factory wrapped by DefaultDataSourceFactory.
     */
    private DataSources.Factory createDataSourceFactory(boolean useBandwidthMeter) {
        BandwidthMeter transferListener = useBandwidthMeter ? BANDWIDTH_METER : null;
        WebView wv = new WebView(this.activity);
        wv.getSettings().getUserAgentString();
        return new DefaultDataSourceFactory(this.activity, transferListener, new HttpDataSourceFactory(wv.getSettings().getUserAgentString(), transferListener));
    }

    private void setupReceivers() {
        this.headsetFilter = new IntentFilter();
        this.headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        this.headsetFilter.addAction("android.bluetooth.headset.action.AUDIO_STATE_CHANGED");
        this.headsetFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        this.headsetFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        // A high priority places this receiver ahead of lower-priority receivers for ordered
        // broadcasts of these actions.
        this.headsetFilter.setPriority(100000);
        this.networkReceiver = new NetworkReceiver(this.activity, new NetworkReceiver.NetworkListener() {
            @Override
            public void onNetworkTypeChanged(int oldType, int newType) {
                // A change to any network type other than 1 pauses; a change to type 1 lets
                // playback continue.
                if (newType != 1) {
                    ExoPlayerManager.this.pausePlayback();
                }
            }

            @Override
            public void onDisconnected() {
                ExoPlayerManager.this.pausePlayback();
            }
        });
        this.phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Only a ringing call pauses; a failure while pausing is logged so the callback
                // still reaches super.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    try {
                        ExoPlayerManager.this.pausePlayback();
                    } catch (Exception e) {
                        LogUtils.logThrowable(e);
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
    }

    /**
     * The first call after a release creates the player, track selector, data source factory and
     * error listener and forces a prepare. With the player alive it only sets playWhenReady,
     * unless needsPrepare was set again, as playUris does.
     */
    private void preparePlayer(boolean playWhenReady) {
        if (this.player == null) {
            BandwidthMeter bandwidthMeter = new BandwidthMeter();
            TrackSelections.Factory videoTrackSelectionFactory = new TrackSelections.Factory(bandwidthMeter);
            this.trackSelector = new TrackSelector(videoTrackSelectionFactory);
            this.player = PlayerFactory.newInstance(this.activity, this.trackSelector, new DefaultLoadControl());
            this.playerView.setPlayer(this.player);
            // hasNextItem is false after playUris, so a fresh play never seeks; otherwise the
            // saved window is restored at the saved position, or at its default when none was
            // saved.
            if (this.hasNextItem) {
                if (this.resumePositionMs == -9223372036854775807L) {
                    this.player.seekToDefaultPosition(this.windowIndex);
                } else {
                    this.player.seekTo(this.windowIndex, this.resumePositionMs);
                }
            }
            this.player.addListener(this);
            this.dataSourceFactory = createDataSourceFactory(true);
            this.loadErrorListener = new ExtractorSource.LoadErrorListener() {
                @Override
                public void onLoadError(IOException error) {
                }
            };
            this.needsPrepare = true;
        }
        this.player.setPlayWhenReady(playWhenReady);
        // Sources are built from videoUris and audioUris by the same index, which collectUris
        // keeps at equal length; an entry with an audio URI plays the video merged with that
        // audio.
        if (this.needsPrepare) {
            ArrayList<MediaSource> videoSources = new ArrayList<>();
            int i = 0;
            while (i < this.videoUris.length) {
                MediaSource videoSource = new ExtractorSource(this.videoUris[i], this.dataSourceFactory, new DefaultExtractors(), this.handler, this.loadErrorListener);
                if (this.audioUris[i] != null) {
                    videoSources.add(new MergingSource(videoSource, new ExtractorSource(this.audioUris[i], this.dataSourceFactory, new DefaultExtractors(), this.handler, this.loadErrorListener)));
                } else {
                    videoSources.add(videoSource);
                }
                i++;
            }
            MediaSource mediaSource;
            // A single stream is used directly; two or more are concatenated, giving one window
            // per stream in list order.
            if (videoSources.size() == 1) {
                mediaSource = videoSources.get(0);
            } else {
                MediaSource[] mediaSources = new MediaSource[videoSources.size()];
                videoSources.toArray(mediaSources);
                mediaSource = new ConcatenatingSource(mediaSources);
            }
            this.player.prepare(mediaSource, !this.hasNextItem, !this.hasNextItem);
            // Clearing the flag means a later call with the player alive will not rebuild the
            // source; onStart and the listener registration follow every prepare.
            this.needsPrepare = false;
            if (this.listener != null) {
                this.listener.onStart();
            }
            startListening();
        }
    }

    /**
     * Tries the itags in order and stops at the first format the stream has: its URL goes into
     * videoUris and exactly one audioUris entry follows, either the linked audio format, itag 140
     * when that is missing, or null. A stream with none of the itags adds nothing. Example: if the
     * selected itag is absent but 18 exists, 18's URL is used and VideoLoader.getFormatValue(18)
     * names its audio.
     */
    private void collectUris(VideoInfo streamInfo, ArrayList<Uri> videoUris, ArrayList<Uri> audioUris, int[] videoItags) {
        for (int i : videoItags) {
            ItemInfo videoFormat = streamInfo.getFormat(i);
            if (videoFormat != null) {
                videoUris.add(Uri.parse(videoFormat.url));
                int linkedAudio = VideoLoader.getFormatValue(i);
                if (linkedAudio != 0) {
                    ItemInfo audioFormat = streamInfo.getFormat(linkedAudio);
                    if (audioFormat == null) {
                        audioFormat = streamInfo.getFormat(140);
                    }
                    if (audioFormat != null) {
                        audioUris.add(Uri.parse(audioFormat.url));
                        return;
                    }
                }
                audioUris.add(null);
                return;
            }
        }
    }

    /**
     * Each registration failure is logged rather than thrown, so a prepare still completes.
     */
    private void startListening() {
        try {
            this.activity.registerReceiver(this, this.headsetFilter);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        this.networkReceiver.register(this.activity);
        try {
            ((TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e2) {
            LogUtils.logThrowable(e2);
        }
    }

    /**
     * Saves the current window and, only when the timeline is non-empty and that window is
     * seekable, its position. stopListening removes the listeners that would call pausePlayback,
     * which needs a live player.
     */
    public void releasePlayer() {
        if (this.player != null) {
            this.windowIndex = this.player.getCurrentWindowIndex();
            this.resumePositionMs = -9223372036854775807L;
            Timeline timeline = this.player.getCurrentTimeline();
            if (!timeline.isEmpty() && timeline.getWindow(this.windowIndex, this.window).isSeekable) {
                this.resumePositionMs = this.player.getCurrentPosition();
            }
            this.player.stop();
            this.player.release();
            this.player = null;
            this.trackSelector = null;
            this.loadErrorListener = null;
            stopListening();
            // The screen may sleep again once no player remains.
            DisplayUtils.setKeepScreenOn(this.activity, false);
        }
    }

    public void closePlayer() {
        releasePlayer();
        this.controlsContainer.setVisibility(View.GONE);
        this.playerView.c.setVisibility(View.GONE);
        // Orientation -1 drops any lock set by playUris or the lock button.
        this.activity.setRequestedOrientation(-1);
        if (this.listener != null) {
            this.listener.onClose();
        }
    }

    @Override
    public void a(int visibility) {
        if (visibility == 0) {
            this.playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (visibility == 8) {
            this.playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onExtraControlsHidden() {
    }

    @Override
    public void onExtraControlsAttached(ViewGroup container) {
        this.lockButton = container.findViewById(R.id.player_screen_lock);
        this.lockButton.setOnClickListener(this);
        // The lock state defaults to true when nothing is stored under "l.pld"; the rotate icon is
        // shown only when unlocked.
        this.screenLocked = this.preferences.readBoolean("l.pld", true);
        if (!this.screenLocked) {
            this.lockButton.setImageResource(R.drawable.ic_screen_rotate);
        }
        container.findViewById(R.id.player_play_sub).setVisibility(View.GONE);
        container.findViewById(R.id.player_progress).setVisibility(View.GONE);
        container.findViewById(R.id.player_repeat).setVisibility(View.GONE);
        container.findViewById(R.id.player_list).setVisibility(View.GONE);
        this.titleView = (TextView) container.findViewById(R.id.player_title);
        this.muteButton = container.findViewById(R.id.player_mute);
        this.muteButton.setOnClickListener(this);
        // A previous observer is unregistered first, so attaching the controls again does not
        // leave two observers updating the bar.
        if (this.volumeController != null) {
            this.activity.getApplicationContext().getContentResolver().unregisterContentObserver(this.volumeController);
        }
        this.volumeController = new VolumeObserver();
        this.volumeController.registerObserver();
        this.volumeBar = container.findViewById(R.id.player_volume);
        this.volumeBar.setOnSeekBarChangeListener(this.volumeSeekListener);
        // Seeds the bar with the current level; the resulting SeekListener call matches the cached
        // value, so no volume is written.
        this.volumeBar.setProgress(this.volumeController.getVolumePercent());
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        try {
            boolean z = true;
            if (timeline.isEmpty() || timeline.getWindow(timeline.getWindowCount() - 1, this.window).isLast) {
                z = false;
            }
            this.hasNextItem = z;
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    @Override
    public void onTracksChanged(TrackGroups trackGroups, TrackSelectionArray trackSelections) {
        // Both checks are needed: streamInfos is null after releaseFromApi24 or before any
        // playStreams.
        if (this.player != null && this.streamInfos != null) {
            // streamInfos holds only the streams that added an entry in collectUris, so the period
            // index matches the position in streamInfos.
            this.titleView.setText(this.streamInfos.get(this.player.getCurrentPeriodIndex()).author);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerError(PlaybackException e) {
        this.needsPrepare = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.player_mute) {
            this.volumeController.toggleMute();
        } else if (id == R.id.player_screen_lock) {
            // Unlocking allows free rotation (-1); locking forces landscape (0). The new state is
            // committed under "l.pld", where the next onExtraControlsAttached reads it.
            if (this.screenLocked) {
                this.screenLocked = false;
                this.activity.setRequestedOrientation(-1);
                this.lockButton.setImageResource(R.drawable.ic_screen_rotate);
            } else {
                this.screenLocked = true;
                this.activity.setRequestedOrientation(0);
                this.lockButton.setImageResource(R.drawable.ic_screen_lock_land);
            }
            this.preferences.writeBoolean("l.pld", this.screenLocked).commit();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // state starts at -2, so an action matching no branch never pauses. The wired headset
        // reports its "state" extra and the Bluetooth profile actions their profile state extra;
        // 0, unplugged or disconnected, pauses only while the last player state was 3.
        String action = intent.getAction();
        int state = -2;
        if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            state = intent.getExtras().getInt("state");
        } else if (action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
            state = intent.getExtras().getInt("android.bluetooth.profile.extra.STATE");
        } else if (action.equals("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {
            state = intent.getExtras().getInt("android.bluetooth.profile.extra.STATE");
        } else if (action.equals("android.bluetooth.headset.extra.AUDIO_STATE")) {
            state = intent.getIntExtra("android.bluetooth.headset.extra.AUDIO_STATE", -2);
        }
        if (state == 0 && this.playbackState == 3) {
            pausePlayback();
        }
    }

    public boolean isControllerVisible() {
        return this.controlsContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * This path releases only on SDK 23 or lower and only while the controls are showing;
     * releaseFromApi24 covers newer SDKs.
     */
    public void releaseBeforeApi24() {
        if (isControllerVisible() && Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    public void resumeBeforeApi24() {
        // On newer SDKs it also prepares when no player exists; if resumeFromApi24 runs as well,
        // that second preparePlayer finds the player built and needsPrepare false, so it only sets
        // playWhenReady to false.
        if (isControllerVisible() && (Util.SDK_INT <= 23 || this.player == null)) {
            preparePlayer(false);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        LogUtils.logFormatted("%d", playbackState);
        this.playbackState = playbackState;
        // State 3 hides the progress bar and keeps the screen on only while playWhenReady; state 2
        // shows it and lets the screen sleep; state 4 closes the player entirely.
        if (playbackState == 3) {
            progressBar.setVisibility(View.GONE);
            DisplayUtils.setKeepScreenOn(this.activity, playWhenReady);
        } else if (playbackState == 2) {
            this.progressBar.setVisibility(View.VISIBLE);
            DisplayUtils.setKeepScreenOn(this.activity, false);
        } else if (playbackState == 4) {
            closePlayer();
        }
    }

    public void resumeFromApi24() {
        if (isControllerVisible() && Util.SDK_INT > 23) {
            preparePlayer(false);
        }
    }

    public void releaseFromApi24() {
        if (isControllerVisible() && Util.SDK_INT > 23) {
            releasePlayer();
        }
        // streamInfos is cleared even when nothing was released, so onTracksChanged stops setting
        // titles until playStreams runs again.
        this.streamInfos = null;
    }

    public void pausePlayback() {
        // Only playWhenReady is cleared; the source and position stay prepared.
        this.player.setPlayWhenReady(false);
    }

    /**
     * Each stream is offered the selected itag first, then the fixed fallback list. Example: three
     * streams where the second matches no itag yield two sources, and streamInfos holds the first
     * and third.
     */
    public void playStreams(ArrayList<VideoInfo> infos, int selectedItag) {
        ArrayList<VideoInfo> playedInfos = new ArrayList<>();
        ArrayList<Uri> videoList = new ArrayList<>();
        ArrayList<Uri> audioList = new ArrayList<>();
        int[] itags = new int[]{selectedItag, 18, 134, 36, 133, 160};
        Iterator it = infos.iterator();
        while (it.hasNext()) {
            VideoInfo info = (VideoInfo) it.next();
            int before = videoList.size();
            collectUris(info, videoList, audioList, itags);
            if (videoList.size() > before) {
                playedInfos.add(info);
            }
        }
        this.streamInfos = playedInfos;
        Uri[] videoUris = new Uri[videoList.size()];
        Uri[] audioUris = new Uri[audioList.size()];
        videoList.toArray(videoUris);
        audioList.toArray(audioUris);
        playUris(videoUris, audioUris);
    }

    /**
     * Resets hasNextItem so preparePlayer does not seek to a stale saved position, applies the
     * lock state to orientation and forces a new prepare even when the player is alive. audioUris
     * must be at least as long as videoUris, since preparePlayer reads it by the same index.
     */
    public void playUris(Uri[] videoUris, Uri[] audioUris) {
        this.hasNextItem = false;
        this.controlsContainer.setVisibility(View.VISIBLE);
        this.playerView.c.setVisibility(View.VISIBLE);
        this.playerView.requestFocus();
        if (this.screenLocked) {
            this.activity.setRequestedOrientation(0);
        } else {
            this.activity.setRequestedOrientation(-1);
        }
        this.videoUris = videoUris;
        this.audioUris = audioUris;
        this.needsPrepare = true;
        preparePlayer(true);
    }
}
