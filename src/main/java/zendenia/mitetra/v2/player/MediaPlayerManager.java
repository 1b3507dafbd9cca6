/*
 * Plays a playlist of ListEntry items through one Android MediaPlayer and publishes each state
 * change to a MediaSessionCompat and to every registered PlayerListener. The pause, seekTo, stop
 * and key-driven next and previous commands go out through mediaController, which wraps this
 * object's own session. They come back in MediaSessionCallback, which changes the player and calls
 * setPlaybackState. An item plays along playItem, then an optional asynchronous URL lookup through
 * the VideoLoader, then startPlayback, prepareAsync and onPrepared; skip and onCompletion choose
 * the next index according to repeatMode. The same object pauses on headset or Bluetooth
 * disconnects, incoming calls and lost audio focus, and groups headset-button presses into
 * commands. release must be the last call, since it nulls the context, the player and the
 * playlist.
 */
package zendenia.mitetra.v2.player;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.webkit.CookieManager;
import android.widget.MediaController;

import model.ItemInfo;
import model.SiteRegistry;
import model.ListEntry;
import model.FolderList;
import model.VideoInfo;
import app.loader.VideoLoader;
import zendenia.mitetra.home.PlayerListener;
import zendenia.mitetra.v2.NotificationHelper;
import zendenia.mitetra.home.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Implementing MediaController.MediaPlayerControl lets a stock MediaController widget drive
 * playback through start, pause, seekTo and the position getters below.
 */
public class MediaPlayerManager extends BroadcastReceiver implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaController.MediaPlayerControl {
    private final String sessionTag;
    public ProgressListener progressListener;
    public MediaControllerCompat mediaController;
    /**
     * Holds the last PlaybackStateCompat constant given to setPlaybackState; isPlaying,
     * isPlaybackActive and many branches read this field instead of asking the MediaPlayer.
     */
    public int playbackState;
    /**
     * The playlist's index field is read as a mode, not a position: 1 attaches the video surface
     * and turns off call and key handling, and 0 requests audio focus.
     */
    public FolderList playlist;
    /**
     * Position in playlist of the item being played, or -1 when none is chosen.
     */
    public int currentIndex = -1;
    /**
     * When set, onMediaButtonEvent reports every media button as unhandled.
     */
    public boolean ignoreKeyEvents;
    /**
     * Non-null while a headset-hook press waits out its one-second window; further presses in that
     * window only raise keyPressCount.
     */
    private Runnable pendingKeyAction;
    private ArrayList<PlayerListener> listeners = new ArrayList<PlayerListener>();
    /**
     * Once true, the call listener, the broadcast receiver and the URL lookup callback return at
     * once.
     */
    private boolean released;
    private int bufferPercent;
    private ProgressUpdater progressUpdater;
    private int keyPressCount;
    public MediaSessionCompat mediaSession;
    private MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds that the next prepare should seek to, or -1 for none; savePosition
     * sets it, onPrepared uses it up and onStop clears it.
     */
    private int pendingSeekPosition = -1;
    private boolean hasAudioFocus;
    public MediaSessionCallback sessionCallback = new MediaSessionCallback();
    protected boolean pausedByCall;
    private NotificationHelper notificationHelper;
    /**
     * In skip, 0 stops at either end, 1 and 2 wrap around, and any other value shuffles;
     * onCompletion treats only 3 as shuffle and replays the same item for 2.
     */
    private int repeatMode;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    public SurfaceHolder surfaceHolder;
    private Context context;
    private VideoLoader resolver;
    private ListEntry currentItem;
    /**
     * Index that shuffle left, so a single skip(-1) can return to it; -1 when there is nothing to
     * go back to.
     */
    private int previousIndex;
    private Random random;
    private final Handler mainHandler;
    /**
     * Run at the end of every stop(), whether it comes from the end of the list, an index past the
     * end or the closePlayer action.
     */
    private Runnable completion;
    private PhoneStateListener phoneListener;

    /**
     * Builds and activates the session before the controller, since the controller is made from
     * the session's token.
     */
    public MediaPlayerManager(Context context, String tag) {
        this.context = context;
        sessionTag = tag;
        // The manager owns this list; updatePlaylist copies other lists into it rather than
        // replacing it.
        playlist = new FolderList(context.getString(R.string.playlist_current_list), 0);
        random = new Random();

        mainHandler = new Handler();
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one; key presses and progress ticks are then posted to that thread.
        progressUpdater = new ProgressUpdater(mainHandler);

        mediaSession = new MediaSessionCompat(this.context, sessionTag);
        mediaSession.setCallback(sessionCallback);
        mediaSession.setActive(true);
        // These flags make the session deliver media buttons and transport commands to
        // sessionCallback.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);

        playbackState = PlaybackStateCompat.STATE_NONE;
        // حفظ حالة البداية وإرسالها إلى جلسة الوسائط
        PlaybackStateCompat state = new PlaybackStateCompat.Builder().setState(playbackState, 0, 1.0f).build();
        // Publishes STATE_NONE at position 0 so a controller sees a state before anything plays.
        mediaSession.setPlaybackState(state);

        try {
            // Because the controller points at this object's own session, transport calls made
            // here end up in MediaSessionCallback.
            mediaController = new MediaControllerCompat(this.context, mediaSession.getSessionToken());
        } catch (Exception e) {
        }

        notificationHelper = new NotificationHelper(context);

        // Both registrations are undone in release.
        registerHeadsetReceiver();
        registerPhoneStateListener();

        // Below API 8 focusListener stays null.
        if (Build.VERSION.SDK_INT >= 8) {
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        // Only gain and the two loss kinds are handled; other focus changes, such
                        // as ducking, leave playback as it is.
                        case AudioManager.AUDIOFOCUS_GAIN:
                            hasAudioFocus = true;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS:
                            hasAudioFocus = false;
                            // pause goes through the session and does nothing when no player
                            // exists.
                            pause();
                            break;
                    }
                }
            };
        }
    }


    /**
     * Returns true for the keys it acts on. Headset-hook presses are counted over one second:
     * three quick presses leave the runnable scheduled by the first, then raise keyPressCount to 1
     * and then 2, so playPrevious runs when the runnable fires.
     */
    private boolean handleKeyEvent(KeyEvent event) {
        boolean handled = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (pendingKeyAction != null) {
                    // A held key sends repeats with a repeat count above zero, and these force the
                    // count to 1, so a long press means next.
                    if (event.getRepeatCount() > 0) {
                        keyPressCount = 1;
                    } else {
                        keyPressCount++; // 0 = play/pause, 1 = next, >1 = previous
                    }
                }
                else {
                    pendingKeyAction = new Runnable() {
                        @Override
                        public void run() {
                            if (keyPressCount == 0) togglePlayPause();
                            else if (keyPressCount == 1) playNext();
                            else playPrevious();
                            // Cleared inside the runnable so the next press after the window
                            // starts a new count from 0.
                            pendingKeyAction = null;
                            keyPressCount = 0;
                        }
                    };
                    // Every press after this one, until the delay ends, only changes
                    // keyPressCount.
                    mainHandler.postDelayed(pendingKeyAction, 1000);
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                togglePlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                playNext();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                playPrevious();
                break;
            // Other keys are left to whoever called onMediaButtonEvent.
            default:
                handled = false;
        }
        return handled;
    }

    /**
     * The skip comes back through the session as onSkipToPrevious, which calls skip(-1).
     */
    private void playPrevious() {
        notificationHelper.onMediaButton(2);
        mediaController.getTransportControls().skipToPrevious();
    }

    /**
     * Comes back as onSkipToNext, which calls skip(1).
     */
    private void playNext() {
        notificationHelper.onMediaButton(1);
        mediaController.getTransportControls().skipToNext();
    }

    /**
     * isPlaying reads playbackState, so a buffering or paused player takes the play branch.
     */
    private void togglePlayPause() {
        if (isPlaying()) {
            notificationHelper.onMediaButton(0);
            pause();
        } else {
            notificationHelper.onMediaButton(0);
            play();
        }
    }

    /**
     * Only keys that hold String or Long values are copied into the metadata; other types, such as
     * the needsCookie boolean, are left out.
     */
    private void updateMetadata(Bundle data) {

        MediaMetadataCompat.Builder metadataEditor = new MediaMetadataCompat.Builder();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            // Keys that hold null match neither instanceof test and are skipped as well.
            if (value instanceof String) metadataEditor.putString(key, (String) value);
            else if (value instanceof Long) metadataEditor.putLong(key, (Long) value);
        }
        if (mediaSession != null) mediaSession.setMetadata(metadataEditor.build());
    }

    /**
     * The listeners are attached once, when the player is created; the video size listener is
     * added later in playItem, and only in mode 1.
     */
    private void setupPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        } else {
            // Reusing the player stops it through the session's callback first, at once, then
            // resets it to idle before a new source.
            sessionCallback.onStop();
            mediaPlayer.reset();
        }
    }


    /**
     * Registers this object as a broadcast receiver. Any exception is swallowed, so a failed
     * registration leaves headset handling off, and release wraps its unregister call for that
     * case.
     */
    private void registerHeadsetReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction("android.bluetooth.headset.action.AUDIO_STATE_CHANGED");

            // Below API 13 only the older Bluetooth headset state action is added; later versions
            // listen for the headset and A2DP profile connection actions.
            if (Build.VERSION.SDK_INT < 13) {
                filter.addAction("android.bluetooth.headset.action.STATE_CHANGED");
            }
            else {
                filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
            }

            // High priority so this receiver gets ordered broadcasts early.
            filter.setPriority(100000);
            // onReceive handles the broadcasts registered here.
            context.registerReceiver(this, filter);
        }
        catch (Exception e) {
        }
    }

    /**
     * Keeps phoneListener in a field so release can detach it with LISTEN_NONE.
     */
    private void registerPhoneStateListener() {
        Context context = this.context;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneListener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                // ignore state changes after release
                if (released) return;

                try {
                    // Resumes only what a ringing call paused, and never in mode 1.
                    if (state == TelephonyManager.CALL_STATE_IDLE) {
                        // phone has been hanged up, resume...
                        if (pausedByCall) {
                            pausedByCall = false;
                            // playback mode, auto resume
                            if (playlist.index != 1) {
                                play();
                            }
                        }
                    }
                    else if (state == TelephonyManager.CALL_STATE_RINGING) {
                        // Only ringing is handled, so an off-hook call that did not ring first
                        // leaves playback running.
                        if ((playlist.index != 1) && isPlaying() ) {
                            pause();
                            pausedByCall = true;
                        }
                    }
                }
                catch (Exception e) {
                }

                // Runs after the handling above, even when that handling threw and the exception
                // was swallowed.
                super.onCallStateChanged(state, incomingNumber);
            }

        }, PhoneStateListener.LISTEN_CALL_STATE);
    }

    // Make sure we pause playback when headset has been unplugged
    @Override
    public void onReceive(Context context, Intent intent) {
        // happens when release has been called
        if (released) return;

        // handle records that the action was one of the known ones, so an unknown action with a
        // default state of 0 cannot cause a pause.
        boolean handle = false;
        String action = intent.getAction();
        int state = 0;

        // if headsets has been plugged or unplugged
        if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            // The headset plug extra "state" is 0 when unplugged, so only a removal pauses.
            state = intent.getExtras().getInt("state");
            handle = true;
        }
        // in case the bluetooth headset changes state
        else if (action.equals(Build.VERSION.SDK_INT < 13 ? "android.bluetooth.headset.action.STATE_CHANGED" :
            "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
            // The extra key follows the same API 13 split as the registration.
            state = intent.getExtras().getInt(Build.VERSION.SDK_INT < 13 ? "android.bluetooth.headset.extra.STATE"
                : "android.bluetooth.profile.extra.STATE");
            handle = true;
        }
        // in case a bluetooth device has been disconnected
        else if (action.equals("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {
            // For the profile STATE extra, 0 means disconnected.
            state = intent.getExtras().getInt("android.bluetooth.profile.extra.STATE");
            handle = true;
        }
        // in case the bluetooth audio state changes
        else if (action.equals("android.bluetooth.headset.extra.AUDIO_STATE")) {
            // A default of -2 means a missing extra is never read as 0.
            state = intent.getIntExtra("android.bluetooth.headset.extra.AUDIO_STATE", -2);
            handle = true;
        }
        // pause if headset or bluetooth headset has been unplugged
        if (handle && state == 0) {
            // Pauses only while buffering or playing, so an unplug while paused or stopped changes
            // nothing.
            if(isPlaybackActive()) pause();
        }
    }

    /**
     * After this, context, mediaPlayer and playlist are null, so no other method of this object
     * may be called.
     */
    public void release() {
        // Set first so the headset and call listeners ignore events that are already on their way.
        released = true;
        // Removes a waiting headset-button runnable so it cannot fire once the session is gone.
        if (pendingKeyAction != null) mainHandler.removeCallbacks(pendingKeyAction);
        // unregisterReceiver throws if registration had failed, so the exception is swallowed.
        try { context.unregisterReceiver(this); } catch (Exception e) { }
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        // Focus is given back only if this object still holds it.
        if (hasAudioFocus) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
            hasAudioFocus = false;
        }

        // تحرير جلسة الوسائط
        mediaSession.release();

        // Cleared only after the system services above have been reached through it.
        context = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listeners.clear();
        playlist = null;

        // The notification helper is released last, after the player.
        notificationHelper.release();
    }

    public void addListener(PlayerListener l) {
        listeners.add(l);
    }

    public void removeListener(PlayerListener l) {
        listeners.remove(l);
    }

    /**
     * playItem uses this loader for items that have no URL yet, so it must be set before such an
     * item plays.
     */
    public void setFetcher(VideoLoader resolver) {
        this.resolver = resolver;
    }

    /**
     * Update playlist items
     */
    public void updatePlaylist(FolderList updatedPlaylist, int item, int type) {
        // When the caller passes our own list, clearing it first would empty the source too, so
        // the copy is skipped.
        if (playlist != updatedPlaylist) {
            playlist.clear();
            playlist.addItems(updatedPlaylist);
        }
        // A type of -1 takes the mode from the given list; any other value sets the mode directly.
        playlist.index = type == -1 ? updatedPlaylist.index : type;
        // An item of -1 only updates the list and leaves current playback alone.
        if (item != -1) playIndex(item);
    }

    /**
     * Starts one item: it resolves a missing URL asynchronously and then re-enters itself, or sets
     * the source and prepares. Any exception drops the item from the list.
     */
    private void playItem(final ListEntry item) {
        if (item == null) return;
        // A reused player is stopped and reset here, which leaves playbackState at STATE_STOPPED.
        setupPlayer();

        try {
            // In case playing a video (in Play Video mode)
            if (playlist.index == 1) {
                // surfaceHolder must be set by the caller before a mode-1 item plays.
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setOnVideoSizeChangedListener(this);
            }
            else {
                mediaPlayer.setDisplay(null);
            }

            // rebuild the resolve request when it has no response
            if (item.source != null && item.source.videoId == null) {
                // A fresh request object replaces the one without an answer, and clearing url
                // forces the lookup below.
                item.source = new VideoInfo(item.sourceId, item.label);
                item.url = null;
            }

            // if we don't have link of this item then
            // request one otherwise play it
            if (item.url == null && item.source != null) {
                // The lookup result comes back in onResult; its request id is fixed at 0.
                resolver.loadVideoAsync(0, item.source, new VideoLoader.LoadCallback() {

                    @Override
                    public void onResult(int requestId, VideoInfo task, int rc, Exception ex) {
                        // A result that arrives after release is dropped.
                        if (released) return;
                        // With rc 0, the item gets the format matching item.quality and plays
                        // again with its URL; with no match it skips ahead. Any other rc except 3
                        // skips ahead only while playbackState is not STATE_NONE, so a stop during
                        // the lookup is not overridden.
                        if (rc == 0) {
                            ItemInfo service = task.getFormat(item.quality);
                            if (service != null) {
                                // we received a positive response, play it
                                item.url = service.url;
                                // we got a link, queue it again
                                MediaPlayerManager.this.playItem(item);
                            }
                            else {
                                // couldn't find appropriate video, skip it
                                skip(1);
                            }
                        }
                        else if (rc != 3 && playbackState != PlaybackStateCompat.STATE_NONE) {
                            // only skip if playback hasn't been reset meanwhile
                            skip(1);
                        }
                    }

                    @Override
                    public void onProgress(int requestId, VideoInfo task, int progress) {
                    }

                    @Override
                    public void showStatus(String status) {
                    }

                    @Override
                    public boolean isCancelled() {
                        // The lookup is never cancelled from this side.
                        return false;
                    }

                    @Override
                    public void showLog(String message) {
                    }

                    @Override
                    public boolean loadUrl(String url) {
                        return false;
                    }

                    @Override
                    public void onError(int type) {
                    }

                    @Override
                    public android.webkit.WebView getWebView() {
                        return null;
                    }

                });
            }
            else {
                // items with a file take their link from it
                if (item.item != null) {
                    // A file item takes its URL from the file's full path, replacing any earlier
                    // one.
                    item.url = item.item.getFullPath();
                }

                // Built after the URL is final, since the cookie lookup uses item.url.
                Bundle extras = buildItemExtras(item);

                // Set before the source is given, because onPrepared, play and onPlayFromUri's
                // error path work on currentItem.
                currentItem = item;

                // no playback state yet, set the source directly
                if (playbackState == PlaybackStateCompat.STATE_NONE) {
                    // After stop() the player is new and the state is STATE_NONE, so the source is
                    // set here; a reused player is STATE_STOPPED and gets its source via
                    // playFromUri, then onPlayFromUri, then startPlayback.
                    startPlayback(Uri.parse(item.url), extras);
                }
                else {
                    mediaController.getTransportControls().playFromUri(Uri.parse(item.url), extras);
                }
            }

            // Runs in both branches, so the state reads STATE_BUFFERING while a URL lookup is
            // still pending.
            bufferPercent = 0;
            setPlaybackState(PlaybackStateCompat.STATE_BUFFERING);
        }
        catch (Exception e) {
            // something went wrong, remove from list
            dropItem(item);
        }
    }

    // An item that can't be played leaves the list, and the one now at its place plays.
    private void dropItem(ListEntry item) {
        // Example: with [A, B, C] and B at currentIndex 1 failing, B is removed and C, now at
        // index 1, plays; had C failed at index 2, the index would no longer fit and playback
        // ends.
        playlist.removeItem(item);
        // Each following item that fails is dropped the same way, one after another, until one
        // plays or the list runs out.
        if (currentIndex < playlist.size() && currentIndex >= 0) playItem(playlist.get(currentIndex));
        else {
            currentIndex = -1;
            setPlaybackState(PlaybackStateCompat.STATE_NONE);
        }
    }

    /**
     * Expects a player that was just created or reset; the result arrives in onPrepared or
     * onError.
     */
    private void startPlayback(Uri uri, Bundle extras) throws IOException {
        updateMetadata(extras);

        // needsCookie is only true for sourceId 2 on API 14 and up, which is when the header map
        // overload is used.
        if (Build.VERSION.SDK_INT >= 14 && extras.getBoolean("needsCookie"))
            mediaPlayer.setDataSource(context.getApplicationContext(), uri, Collections.singletonMap("cookie", extras.getString("cookie")));
        else mediaPlayer.setDataSource(context.getApplicationContext(), uri);

        // we don't need audio focus for play video list
        if (playlist.index == 0 && !hasAudioFocus && Build.VERSION.SDK_INT >= 9) {
            // request audio focus if needed
            if (((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                // Focus is requested only in mode 0, so a video list plays without holding audio
                // focus.
                hasAudioFocus = true;
                mediaSession.setActive(true);
            }
        }

        // Prepares asynchronously, so playback starts in onPrepared.
        mediaPlayer.prepareAsync();
    }

    /**
     * Collects the title, art URI and cookie details that startPlayback and updateMetadata read.
     */
    private Bundle buildItemExtras(ListEntry item) {
        String title = null;
        Bundle extras = new Bundle();

        // The cookie is looked up for item.url, so the URL must already be set.
        if (item.sourceId == 2) {
            extras.putString("cookie", CookieManager.getInstance().getCookie(item.url));
        }

        // set item title
        if (item.source != null) {
            title = item.title;
            // Source items take their art from SiteRegistry.buildUrl and file items from the
            // thumbnail path; an item with neither gets a null title and no art.
            extras.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, SiteRegistry.buildUrl(item.sourceId, 4, item.label));
        }
        else if (item.item != null) {
            title = item.item.getTitle();
            extras.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, item.item.getThumbnailPath());
        }

        extras.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
        extras.putBoolean("needsCookie", item.sourceId == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);

        return extras;
    }

    /**
     * Play item at specific index
     */
    public void playIndex(int index) {
        // Negative indices are ignored, and one past the end stops playback: with 3 items, index 3
        // calls stop().
        if (index >= 0) {
            if (index < playlist.size()) {
                currentIndex = index;
                playItem(playlist.get(currentIndex));
            } else stop();
        }
    }

    /**
     * Moves by step according to repeatMode; an empty list does nothing.
     */
    public void skip(int step) {
        int size = playlist.size();
        if (size != 0) {
            int index;

            switch (repeatMode) {
                // disable repeat
                case 0:
                    // With 3 items, index 2 and step 1 give 3, which stops; index 0 and step -1
                    // give -1, which playIndex ignores.
                    index = currentIndex + step;
                    break;

                // repeat all or repeat one
                case 1:
                case 2:
                    // Adding size keeps the sum positive: index 0, step -1 and size 3 give 2.
                    index = (currentIndex + step + size) % size;
                    break;

                // shuffle
                default:
                    // distinguish between next() and prev()
                    if (step == -1 && previousIndex != -1) {
                        // One back-step returns to the item shuffle left; the next back-step draws
                        // a random index again.
                        index = previousIndex;
                        previousIndex = -1;
                    }
                    // if we have only one item then no shuffle will happen
                    else if (size > 1) {
                        // The loop needs at least two items, or it could never find another index.
                        previousIndex = currentIndex;
                        // be sure not to play the same item
                        do { index = random.nextInt(size); } while (index == currentIndex);
                    }
                    // for 1-item list...
                    else {
                        // With one item, shuffle plays the same item again.
                        index = currentIndex;
                    }
            }

            // Routed through playIndex, so a result past the end stops and a negative one is
            // ignored.
            playIndex(index);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Stores the duration in whole seconds on the item, e.g. 215400 ms becomes 215.
        setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        // get duration in seconds
        currentItem.duration = mp.getDuration() / 1000;

        // check if we had paused video, to go to pause position
        if (surfaceHolder != null && pendingSeekPosition != -1) {
            // Restores the position saved before the surface was rebuilt, then forgets it.
            mp.seekTo(pendingSeekPosition);
            pendingSeekPosition = -1;
        }

        // The progress loop starts only after start, because it stops at once while the player is
        // not playing.
        mp.start();

        // repeat checking position until stopped
        progressUpdater.requestUpdate();
    }

    /**
     * Positions are read from the player for every state except STATE_NONE, so the player must
     * exist whenever another state is set.
     */
    private void setPlaybackState(int state) {
        playbackState = state;
        PlaybackStateCompat playbackStateCompat = new PlaybackStateCompat.Builder()
        .setState(playbackState, playbackState == PlaybackStateCompat.STATE_NONE ? 0 : mediaPlayer.getCurrentPosition(), 1.0f)
            .build();
        mediaSession.setPlaybackState(playbackStateCompat);

        // Each listener gets each state change, in the order they were added.
        for (PlayerListener listener : listeners) listener.onPlaybackEvent(playbackState);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            mp.reset();
        }
        catch (Exception e) {
        }
        for (PlayerListener listener : listeners) listener.onPlaybackResult(what, extra);
        // Returning false makes MediaPlayer call onCompletion next, which moves on to the
        // following item.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is reset so playItem can give it a new source.
        mp.reset();


        // An empty list ends playback and drops the shuffle back-step.
        if (playlist.size() == 0) {
            previousIndex = -1;
            stop();
        }
        else {
            switch (repeatMode) {
                // disable auto-repeat
                case 0:
                    // With 3 items, index 1 moves to 2; at index 2 playback stops.
                    if (currentIndex < playlist.size() - 1) currentIndex++;
                    else {
                        stop();
                        return;
                    }
                    break;

                // repeat all
                case 1:
                    // Pre-increment then wrap: index 2 with 3 items becomes 0.
                    currentIndex = ++currentIndex % playlist.size(); break;

                // shuffle
                case 3:
                    // if we have only one item then no shuffle will happen
                    if (playlist.size() > 1) {
                        // The back-step is kept so a skip(-1) can return here.
                        previousIndex = currentIndex;
                        // be sure not to play the same item
                        do { currentIndex = random.nextInt(playlist.size()); } while (currentIndex == previousIndex);
                    }
                    // Modes not listed keep currentIndex, so the same item plays again.
                    break;
            }
            // A failure is printed and playback stays where it is.
            try { playItem(playlist.get(currentIndex)); }
            catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Sends a stop through the session, so onStop gives back focus, stops and resets the player
     * and sets STATE_STOPPED.
     */
    public void pausePlayback() {
        mediaController.getTransportControls().stop();
    }

    /**
     * Stop playback and release player
     */
    public void stop() {
        // The session stop runs first, while the player still exists; then the state is cleared,
        // and the player is released so the next playItem builds a new one.
        if (isPlaybackActive() || playbackState == PlaybackStateCompat.STATE_PAUSED) pausePlayback();
        setPlaybackState(PlaybackStateCompat.STATE_NONE);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Runs last, when the state is already STATE_NONE.
        if (completion != null) completion.run();
    }

    /**
     * Runs whenever playback stops, e.g. at the end of the list.
     */
    public void setOnCompletion(Runnable completion) {
        this.completion = completion;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Stored for getBufferPercentage and the progress reports, and set back to 0 when a new
        // item starts.
        bufferPercent = percent;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public int getCurrentPosition() {
        // Needs an existing player, since mediaPlayer is read without a null check.
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        // Reads the stored state, so buffering and paused both give false.
        try { return playbackState == PlaybackStateCompat.STATE_PLAYING; }
        catch (Exception e) { return false; }
    }

    /**
     * Indicates if playback is buffering or playing.
     */
    public boolean isPlaybackActive() {
        // Buffering counts as active, so unplugging during a load also pauses.
        return playbackState == PlaybackStateCompat.STATE_BUFFERING || playbackState == PlaybackStateCompat.STATE_PLAYING;
    }

    @Override
    public void seekTo(int i) {
        // Comes back as onSeekTo.
        mediaController.getTransportControls().seekTo(i);
    }

    @Override
    public void start() {
        play();
    }

    /**
     * Has three paths: rebuild the source after a new surface, resume through the session, or play
     * currentItem again when no player exists.
     */
    public void play() {
        if (mediaPlayer != null) {
            // in case we rebuilt surface and requested new seek position
            // then we have to stop (refresh player) and set source again to
            // remove the previous surface which has been destroyed
            if (surfaceHolder != null && pendingSeekPosition != -1) {
                // Example: savePosition stores 42000 ms, the surface is rebuilt, and this path
                // sets the source again so onPrepared seeks to 42000 on the new display.
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDisplay(surfaceHolder);

                try {
                    startPlayback(Uri.parse(currentItem.url), buildItemExtras(currentItem));
                    setPlaybackState(PlaybackStateCompat.STATE_BUFFERING);
                } catch (Exception e) {
                }
            }
            else {
                // Comes back as onPlay, which starts a paused player or reloads a stopped one.
                mediaController.getTransportControls().play();
            }
        }
        else if (currentItem != null) playItem(currentItem);
    }

    @Override
    public void pause() {
        // Without a player there is nothing to pause.
        if (mediaPlayer != null) {
            mediaController.getTransportControls().pause();
        }
    }

    /**
     * Save current position
     */
    public void savePosition() {
        if (mediaPlayer != null) {
            // Used up by the next onPrepared or play() while a surface is set.
            pendingSeekPosition = mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * Listeners get the current playbackState, not the size; the size is read through
     * getVideoWidth and getVideoHeight.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Broadcast video size to all listeners
        for (PlayerListener listener : listeners) listener.onPlaybackEvent(playbackState);
    }

    public float getVideoWidth() {
        // Returns 0 when there is no player.
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    public float getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    /**
     * Seek forward or backward by seconds
     */
    public void seekBy(int seconds) {
        // Works in milliseconds: at 5000 ms, seconds -10 gives -5000 and moves to the previous
        // item, and a result beyond the duration moves to the next.
        if (mediaPlayer != null) {
            int duration = mediaPlayer.getDuration();
            int position = mediaPlayer.getCurrentPosition() + seconds * 1000;

            if (position < 0) skip(-1);

            // reached end, skip to next item
            else if (position > duration) skip(1);

            else {
                mediaController.getTransportControls().seekTo(position);
            }
        }
    }

    /**
     * Read by skip and onCompletion when they choose the next index.
     */
    public void setRepeatMode(int type) {
        repeatMode = type;
    }

    public MediaMetadataCompat getCurrentMetadata() {
        // Returns what updateMetadata last set on the session.
        return mediaController.getMetadata();
    }

    public String getCurrentTitle() {
        MediaMetadataCompat metadata = getCurrentMetadata();
        // Null when no metadata has been set yet.
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    @Override
    public int getAudioSessionId() {
        // Returns 0 rather than the player's audio session id.
        return 0;
    }

    /**
     * Posts itself once a second while the player is playing and reports progress in whole
     * seconds.
     */
    private class ProgressUpdater implements Runnable {
        /**
         * True when no tick is scheduled, so requestUpdate never starts a second loop.
         */
        private boolean idle = true;
        private final Handler handler;

        public ProgressUpdater(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // A paused, stopped or missing player ends the loop.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                // Clips shorter than one second give 0 here.
                int duration = mediaPlayer.getDuration() / 1000;

                // Clips shorter than one second give a duration of 0; the loop stops here to avoid
                // dividing by zero and sets idle so requestUpdate can start it again.
                if (duration != 0) {
                    int currentTime = mediaPlayer.getCurrentPosition() / 1000;
                    // Example: 45 s into a 180 s clip gives 100 * 45 / 180 = 25.
                    int percentage = 100 * currentTime / duration;

                    if (progressListener != null)
                        progressListener.onProgress(mediaPlayer, duration, currentTime, percentage, bufferPercent
                        );
                    // repeat checking position
                    handler.postDelayed(this, 1000);
                }
                else idle = true;
            }
            else idle = true;
        }

        /**
            * Start watching position if not watching yet
         */
        public void requestUpdate() {
            // onPrepared and onPlay call this, so resuming after a pause restarts the loop.
            if (idle) {
                idle = false;
                handler.post(this);
            }
        }
    }

    /**
     * Builds a new snapshot each call with the same position rule as setPlaybackState, so the
     * player must exist unless the state is STATE_NONE.
     */
    public PlaybackStateCompat getPlaybackState() {
        return new PlaybackStateCompat.Builder()
                .setState(playbackState,
                   playbackState == PlaybackStateCompat.STATE_NONE ? 0 : mediaPlayer.getCurrentPosition(), 1.0f)
                .build();
    }

    public MediaSessionCompat.Token getMediaSessionToken() {
        return mediaSession.getSessionToken();
    }

    /**
     * Receives each one-second tick: duration and position in seconds, percentage from 0 to 100,
     * and the last buffering percent.
     */
    public interface ProgressListener {
        void onProgress(MediaPlayer mp, int duration, int position, int percentage, int bufferPercentage
        );
    }

    /**
     * Receives transport calls from mediaController and media buttons from the session, and
     * changes the player on their behalf.
     */
    public class MediaSessionCallback extends MediaSessionCompat.Callback {

        @SuppressLint("NewApi")
        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            // A source that fails here drops currentItem and moves to the item now at its index.
            if (mediaPlayer != null) {
                try { startPlayback(uri, extras); }
                catch (Exception e) {
                    dropItem(currentItem);
                }
            }
        }

        @Override
        public void onPlay() {
            // Asks again for focus lost earlier, in mode 0 only.
            if (playlist.index == 0 && !hasAudioFocus && Build.VERSION.SDK_INT >= 8) {
                if (((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                    .requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    hasAudioFocus = true;
                    mediaSession.setActive(true);
                }
            }

            // A stop has reset the player to idle, so the current item is given its source again.
            if (mediaPlayer != null && playbackState == PlaybackStateCompat.STATE_STOPPED) playItem(currentItem);
            else if (mediaPlayer != null) {
                // Resumes in place after a pause and restarts the progress loop, which stopped
                // while paused.
                mediaPlayer.start();
                progressUpdater.requestUpdate();
                setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            }
        }

        @Override
        public void onStop() {
            // Focus and session activity are given up only if the release is granted.
            if (playlist.index == 0 && hasAudioFocus && Build.VERSION.SDK_INT >= 9) {
                if (((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                    .abandonAudioFocus(focusListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    hasAudioFocus = false;
                    mediaSession.setActive(false);
                }
            }

            if (mediaPlayer != null) {
                // Stop then reset leaves the player idle, so onPlay must give it a source again.
                mediaPlayer.stop();
                mediaPlayer.reset();

                // A saved position is dropped, so it cannot be applied to the next item.
                pendingSeekPosition = -1;

                setPlaybackState(PlaybackStateCompat.STATE_STOPPED);
            }
        }

        @Override
        public void onPause() {
            if (mediaPlayer != null) {
                // The progress loop ends on its next tick, since the player is no longer playing.
                mediaPlayer.pause();
                setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onSkipToPrevious() {
            // Goes back one item, or to the item shuffle left.
            skip(-1);
        }

        @Override
        public void onSkipToNext() {
            // Moves on one item according to repeatMode.
            skip(1);
        }

        @Override
        public void onSeekTo(long positionMs) {
            // The position is cast to int, matching MediaPlayer.seekTo.
            if (mediaPlayer != null) mediaPlayer.seekTo((int) positionMs);

            // Listeners are told about the seek through the current state.
            for (PlayerListener l : listeners) l.onPlaybackEvent(playbackState);
        }

        @Override
        public void onCustomAction(String cmd, Bundle extras) {
            // Only the closePlayer action is handled.
            if ("closePlayer".equals(cmd)) stop();
        }

        /**
         * This will be called when a button is pressed.
         *
         * @param intent
         *            You can get KeyEvent from {@code intent}.
         * @return {@code true} if the event is handled.
         */
        @Override
        public boolean onMediaButtonEvent(Intent intent) {
            // Reports the button as unhandled when nothing is playing or paused and there is no
            // current item or the mode is 1, or when key events are turned off; only key-down
            // events go on to handleKeyEvent.
            final KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            // If no playback, don't handle events or if ignoring events.
            if ((playbackState != PlaybackStateCompat.STATE_PLAYING && playbackState != PlaybackStateCompat.STATE_PAUSED
                && (currentItem == null || playlist.index == 1)) || ignoreKeyEvents) return false;

            // Only handle first down events of a key code.
            return event.getAction() == KeyEvent.ACTION_DOWN ? handleKeyEvent(event) : false;
        }
    }

}
