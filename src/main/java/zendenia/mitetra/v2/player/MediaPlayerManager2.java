/*
 * Drives one MediaPlayer through a playlist and mirrors its state into a media session. A track
 * starts in playItem, which may first resolve an online item's stream URL asynchronously, then
 * feeds startDataSource; preparation ends in onPrepared, which starts the player and the
 * once-a-second ProgressTicker loop. Every state change passes through setPlaybackState, which
 * publishes it to the session and to all registered PlayerListeners. Completion, skip and the
 * session callbacks choose the next index from repeatMode, while headset, Bluetooth, call and
 * audio-focus events pause or resume playback. onDestroy unregisters these hooks and nulls the
 * context and playlist, so later calls that touch either would fail.
 */
package zendenia.mitetra.v2.player;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.MediaController;

import model.ListEntry;
import model.SiteRegistry;
import model.FolderList;
import model.VideoInfo;
import model.ItemInfo;

import app.loader.VideoLoader;
import app.media3.MediaSessionController;
import app.media3.PlayerListener;
import app.consent3.ActionTracker;

import zendenia.mitetra.home.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MediaPlayerManager2
		extends BroadcastReceiver
		implements
		MediaController.MediaPlayerControl,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnVideoSizeChangedListener,
		MediaSessionController
{
	/**
	 * Fed by ProgressTicker once a second while playing: duration and position in whole seconds,
	 * progress as a 0 to 100 percentage, and the last buffering percent.
	 */
	public interface ProgressListener
	{
		public void onProgress(MediaPlayer player, int duration, int position, int progress, int bufferPercent);
	}

	public MediaSessionCompat mediaSession;
	public MediaControllerCompat controller;
	public FolderList playlist;
	/**
	 * When true, g() in SessionCallback ignores every media-button intent.
	 */
	public boolean keyEventsBlocked;
	/**
	 * Last state set through setPlaybackState; isPlaying, isRunning and most branches read this
	 * field rather than asking the player.
	 */
	public int playbackState;
	/**
	 * -1 means no item has been chosen; it is also reset to -1 when failed items empty the list.
	 */
	public int currentIndex = -1;
	public SurfaceHolder displaySurface;
	public ProgressListener progressListener;
	public MediaSessionCompat.b_2 sessionCallback = new SessionCallback();
	/**
	 * Set only when a ringing call paused playback, so that a return to idle resumes only playback
	 * this class paused itself.
	 */
	protected boolean pausedByCall;

	/**
	 * Millisecond position kept by saveResumePosition, -1 for none; play and onPrepared use it
	 * only while displaySurface is set, and C() clears it.
	 */
	private int resumePosition = -1;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;
	private ArrayList<PlayerListener> listeners = new ArrayList<PlayerListener>();
	private Context context;
	private Random random;
	private ListEntry currentItem;
	private boolean destroyed;
	private final String sessionTag;
	private final Handler handler;
	private boolean hasAudioFocus;
	private MediaPlayer player;
	private int bufferPercent;
	/**
	 * Index held before the last shuffle jump, so a backward skip in shuffle can return to it
	 * once; -1 means none. It starts at 0, so a first skip(-1) in shuffle goes to index 0.
	 */
	private int lastRandomIndex;
	/**
	 * In skip, 0 stops at the ends and 1 or 2 wrap; in onCompletion, 1 wraps, 0 stops, 3 shuffles
	 * and 2 leaves the index unchanged so the same item plays again.
	 */
	private int repeatMode;
	private ProgressTicker progressTicker;
	private VideoLoader resolver;
	private ActionTracker actionTracker;
	/**
	 * Extra headset-hook presses seen while pendingLongPress waits; 0 means a single press.
	 */
	private int keyPressCount;
	private Runnable pendingLongPress;
	private PhoneStateListener phoneListener;

	/**
	 * The Handler must exist before ProgressTicker, and the session is given STATE_NONE at
	 * position 0 so controllers see a defined state before anything plays.
	 */
	public MediaPlayerManager2(Context context, String sessionTag)
	{
		this.context = context;
		this.sessionTag = sessionTag;
		playlist = new FolderList(context.getString(R.string.playlist_current_list), 0);
		random = new Random();
		handler = new Handler();
		progressTicker = new ProgressTicker(handler);

		// Setup media session
		mediaSession = new MediaSessionCompat(context, sessionTag);
		mediaSession.h(sessionCallback);
		mediaSession.g(true);
		mediaSession.j(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
				MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
		playbackState = PlaybackStateCompat.STATE_NONE;
		mediaSession.l(new PlaybackStateCompat.b_2()
				.b(playbackState, 0, 1).a());

		// Setup session controller
		controller = new MediaControllerCompat(context, mediaSession.d());

		// Setup listeners
		actionTracker = new ActionTracker(context);
		registerHeadsetReceiver();
		registerPhoneListener();
		audioFocusListener = new AudioManager.OnAudioFocusChangeListener()
		{
			@Override
			public void onAudioFocusChange(int code)
			{
				// Permanent and transient loss both pause; regaining focus only sets the flag and
				// does not resume playback, and other codes such as ducking are ignored.
				if (code == AudioManager.AUDIOFOCUS_LOSS || code == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
				{
					hasAudioFocus = false;
					pause();
				}

				else if (code == AudioManager.AUDIOFOCUS_GAIN)
				{
					hasAudioFocus = true;
				}
			}
		};
	}

	@Override
	public FolderList getPlaylist()
	{
		return playlist;
	}

	/**
	 * Passing the current list itself keeps its contents; mode -1 keeps the new list's own mode,
	 * and startIndex -1 swaps the list without starting playback.
	 */
	public void setPlaylist(FolderList newList, int startIndex, int mode)
	{
		// Replace list content with the new list
		if (playlist != newList)
		{
			// The list object is kept and refilled, so every holder of the playlist reference sees
			// the new contents.
			playlist.clear();
			playlist.addItems(newList);
		}

		playlist.mode = mode == -1 ? newList.mode : mode;
		if (startIndex != -1) playIndex(startIndex);
	}

	@Override
	public void addListener(PlayerListener pl)
	{
		listeners.add(pl);
	}

	public void removeListener(PlayerListener pl)
	{
		listeners.remove(pl);
	}

	@Override
	public MediaSessionCompat getMediaSession()
	{
		return mediaSession;
	}

	public void saveResumePosition()
	{
		if (player != null) resumePosition = player.getCurrentPosition();
	}

	/**
	 * Crossing either end changes track instead of clamping: at 5000 ms, seekBy(-10) gives -5000
	 * and skips back; with a 60000 ms track at 55000 ms, seekBy(10) gives 65000 and skips forward.
	 */
	public void seekBy(int sec)
	{
		if (player != null)
		{
			int duration = player.getDuration();
			int newPos = player.getCurrentPosition() + (sec * 1000);
			if (newPos < 0)
				skip(-1);
			else if (newPos > duration)
				skip(1);
			else
				controller.c().d(newPos);
		}
	}

	public void setRepeatMode(int mode)
	{
		repeatMode = mode;
	}

	public void stopTransport()
	{
		controller.c().g();
	}

	public String getTitle()
	{
		MediaMetadataCompat md = getMetadata();
		return md == null ? null : md.g(MediaMetadataCompat.METADATA_KEY_TITLE);
	}

	public float getVideoHeight()
	{
		return player != null ? player.getVideoHeight() : 0;
	}

	public float getVideoWidth()
	{
		return player != null ? player.getVideoWidth() : 0;
	}

	/**
	 * An index past the end releases the player instead of wrapping; a negative index is ignored.
	 */
	public void playIndex(int index)
	{
		if (index < 0) return;
		if (index >= playlist.size())
			release();

		else
		{
			currentIndex = index;
			playItem(playlist.get(index));
		}
	}

	@Override
	public MediaSessionCompat.Token getSessionToken()
	{
		return mediaSession.d();
	}

	@Override
	public void setVideoLoader(VideoLoader loader)
	{
		resolver = loader;
	}

	@Override
	public void skip(int direction)
	{
		if (playlist.size() == 0) return;
		int next = currentIndex;
		// Mode 0 stops at the ends, 1 and 2 wrap around, any other mode shuffles
		switch (repeatMode)
		{
			case 0:
				next += direction;
				break;

			case 1:
			case 2:
				next = (next + direction + playlist.size()) % playlist.size();
				break;

			default:
				// A backward skip in shuffle returns to the saved index only once; with one item,
				// next stays at currentIndex and that item plays again.
				if (direction == -1 && lastRandomIndex != -1)
				{
					next = lastRandomIndex;
					lastRandomIndex = -1;
				}
				else if (playlist.size() > 1)
				{
					lastRandomIndex = next;
					// The size check above keeps this loop from spinning forever, since with one
					// item every draw equals currentIndex.
					do next = random.nextInt(playlist.size()); while (next == currentIndex);
				}
				break;
		}

		playIndex(next);
	}

	@Override
	public boolean canPause()
	{
		return true;
	}

	@Override
	public boolean canSeekBackward()
	{
		return true;
	}

	@Override
	public boolean canSeekForward()
	{
		return true;
	}

	@Override
	public PlaybackStateCompat getPlaybackState()
	{
		// Position is reported as 0 while nothing is loaded, so no player call is made in that
		// state.
		return new PlaybackStateCompat.b_2()
				.b(playbackState, playbackState == PlaybackStateCompat.STATE_NONE || player == null ? 0 : player.getCurrentPosition(), 1)
				.a();
	}

	@Override
	public int getAudioSessionId()
	{
		return 0;
	}

	@Override
	public int getBufferPercentage()
	{
		return bufferPercent;
	}

	@Override
	public int getCurrentPosition()
	{
		return player == null ? 0 : player.getCurrentPosition();
	}

	@Override
	public int getDuration()
	{
		// Reads the player directly, so callers need a player to exist.
		return player.getDuration();
	}

	@Override
	public MediaMetadataCompat getMetadata()
	{
		return controller.b();
	}

	@Override
	public boolean isPlaying()
	{
		// Answers from the stored state, so it is true from onPrepared on, even before start() has
		// run on the player.
		try {return playbackState == PlaybackStateCompat.STATE_PLAYING;}
		catch (Exception ex) {return false;}
	}

	@Override
	public boolean isRunning()
	{
		// Counts buffering as running, so a disconnect or release during preparation is treated
		// like one during playback.
		return playbackState == PlaybackStateCompat.STATE_BUFFERING ||
				playbackState == PlaybackStateCompat.STATE_PLAYING;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		bufferPercent = percent;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// The player is reset before the next item is chosen.
		mp.reset();
		if (playlist.size() == 0)
		{
			lastRandomIndex = -1;
			release();
		}

		else
		{
			boolean stop = false;
			switch (repeatMode)
			{
				case 1:
					// Pre-increment, then wrap: with 3 items at index 2 this gives 3 % 3 = 0.
					currentIndex = ++currentIndex % playlist.size();
					break;

				case 0:
					if (currentIndex < playlist.size() - 1)
						++currentIndex;
					else
						stop = true;
					break;

				case 3:
					if (playlist.size() > 1)
						do
						{
							// The previous index is stored each draw, so a later skip(-1) can
							// return to the track that just finished.
							lastRandomIndex = currentIndex;
							currentIndex = random.nextInt(playlist.size());
						} while (currentIndex == lastRandomIndex);
					break;
			}

			if (stop)
				release();

			else
				try {playItem(playlist.get(currentIndex));}
				catch (Exception ex) {ex.printStackTrace();}
		}
	}

	// Full clean-up
	@Override
	public void onDestroy()
	{
		destroyed = true;
		// A pending headset-hook action would otherwise run after the player and playlist are
		// gone.
		if (pendingLongPress != null) handler.removeCallbacks(pendingLongPress);
		mediaSession.f();
		// Registration may have failed silently in registerHeadsetReceiver, so a failed unregister
		// is ignored.
		try {context.unregisterReceiver(this);}
		catch (Exception ex) {}
		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		if (hasAudioFocus)
		{
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
			hasAudioFocus = false;
		}
		// The context is cleared only after its last use for system services above.
		context = null;
		if (player != null)
		{
			player.release();
			player = null;
		}

		listeners.clear();
		playlist = null;
		actionTracker.release();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		// Returning false lets MediaPlayer go on to call onCompletion, which moves to the next
		// item; listeners receive the player field, not mp.
		try {mp.reset();}
		catch (Exception ex) {/*ignore*/}
		for (PlayerListener listener : listeners)
			listener.onError(player, what, extra);
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// Update duration and publish state
		setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
		currentItem.duration = mp.getDuration() / 1000;

		// Resume the saved position when a video surface is attached
		if (displaySurface != null && resumePosition != -1)
		{
			mp.seekTo(resumePosition);
			resumePosition = -1;
		}

		mp.start();
		progressTicker.schedule();
	}

	// Pause when a headset or Bluetooth device disconnects
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// -2 marks an action none of the branches read; of the read states, only a disconnect
		// while buffering or playing pauses, and a headset unplug reports 0, the same value as
		// STATE_DISCONNECTED.
		if (destroyed) return;
		String action = intent.getAction();
		int connectState = -2;
		if (action.equals(Intent.ACTION_HEADSET_PLUG))
			connectState = intent.getExtras().getInt("state");

		else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))
			connectState = intent.getExtras().getInt(BluetoothProfile.EXTRA_STATE);

		else if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED))
			connectState = intent.getExtras().getInt(BluetoothA2dp.EXTRA_STATE);

		else if (action.equals(BluetoothHeadset.EXTRA_AUDIO_STATE))
			connectState = intent.getIntExtra(BluetoothHeadset.EXTRA_AUDIO_STATE, -2);

		if (connectState == BluetoothProfile.STATE_DISCONNECTED && isRunning())
			pause();
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
	{
		for (PlayerListener pl : listeners)
			pl.onVideoSizeChanged(mp, width, height);
	}

	@Override
	public void pause()
	{
		// Goes through the session controller; with no player it does nothing.
		if (player != null) controller.c().a();
	}

	@Override
	public void play()
	{
		// Three paths: video with a saved position rebuilds the data source so onPrepared can seek
		// back; otherwise the controller resumes; with no player but a known item, playItem builds
		// a new player. Errors in the rebuild are swallowed and leave the state unchanged.
		if (player != null)
		{
			// Re-initialize player for video
			if (displaySurface != null && resumePosition != -1)
			{
				player.stop();
				player.reset();
				player.setDisplay(displaySurface);
				try
				{
					startDataSource(Uri.parse(currentItem.url), buildMetadataBundle(currentItem));
					setPlaybackState(PlaybackStateCompat.STATE_BUFFERING);
				}
				catch (Exception ex) {}
			}

			else controller.c().b();
		}

		else if (currentItem != null)
			playItem(currentItem);
	}

	@Override
	public void release()
	{
		// Stops only when something is active, then publishes STATE_NONE before freeing the
		// player; NONE is the one state setPlaybackState can publish without a player.
		if (isRunning() || playbackState == PlaybackStateCompat.STATE_PAUSED) stopTransport();
		setPlaybackState(PlaybackStateCompat.STATE_NONE);
		if (player != null)
		{
			player.reset();
			player.release();
			player = null;
		}
	}

	@Override
	public void seekTo(int pos)
	{
		controller.c().d(pos);
	}

	@Override
	public void start()
	{
		play();
	}

	private Bundle buildMetadataBundle(ListEntry item)
	{
		Bundle md = new Bundle();
		// Items of site 2 are streamed with the browser cookie
		if (item.sourceId == 2)
			md.putString("cookie", CookieManager.getInstance().getCookie(item.url));
		String title = null;
		if (item.type == ListEntry.TYPE_ONLINE && item.source != null)
		{
			title = item.title;
			md.putString(MediaMetadataCompat.METADATA_KEY_ART_URI,
					SiteRegistry.buildUrl(item.sourceId, 4, item.label));
		}

		else if (item.type == ListEntry.TYPE_LOCAL && item.item != null)
		{
			title = item.item.fileName;
			md.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, item.item.getThumbnailPath());
		}

		md.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
		md.putBoolean("needsCookie", item.sourceId == 2);

		return md;
	}

	private boolean handleMediaKey(KeyEvent ev)
	{
		switch (ev.getKeyCode())
		{
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			case KeyEvent.KEYCODE_MEDIA_PAUSE:
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				togglePlayPause();
				break;

			case KeyEvent.KEYCODE_MEDIA_NEXT:
				skipNext();
				break;

			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				skipPrevious();
				break;

			case KeyEvent.KEYCODE_HEADSETHOOK:
				// Presses arriving while an action is pending only change the count, so a burst
				// yields exactly one action.
				if (pendingLongPress != null)
				{
					if (ev.getRepeatCount() > 0)
						keyPressCount = 1;
					else
						++keyPressCount;
				}

				else
				{
					// Delay the action so that further presses can be counted
					pendingLongPress = new Runnable()
					{
						@Override
						public void run()
						{
							if (keyPressCount == 0)
								togglePlayPause();
							else if (keyPressCount == 1)
								skipNext();
							else skipPrevious();
							pendingLongPress = null;
							keyPressCount = 0;
						}
					};
					handler.postDelayed(pendingLongPress, 1000);
				}
				break;

			default:
				return false;
		}

		return true;
	}

	private void ensurePlayer()
	{
		// A new player gets all listeners except the video-size one, which playItem adds only for
		// video lists.
		if (player == null)
		{
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setOnPreparedListener(this);
			player.setOnBufferingUpdateListener(this);
		}

		else
		{
			// A reused player is stopped through the session's callback, at once, and then reset
			// before it gets a new data source.
			((SessionCallback) sessionCallback).C();
			player.reset();
		}
	}

	// Initialize media player for given item
	private void playItem(ListEntry itm)
	{
		// Online items whose URL is unknown are resolved first, and the callback calls playItem
		// again with the URL set, so the second pass takes the direct branch.
		if (itm == null) return;
		ensurePlayer();
		try
		{
			if (playlist.mode == 1)
			{
				player.setDisplay(displaySurface);
				player.setOnVideoSizeChangedListener(this);
			}

			else player.setDisplay(null);
			ListEntry item = itm;
			// A source without a video id is rebuilt from the item's site and label, and the URL
			// is cleared to force resolution.
			if (item.source != null && item.source.videoId == null)
			{
				item.source = new VideoInfo(item.sourceId, item.label);
				item.url = null;
			}

			if (item.url == null && item.source != null)
			{
				resolver.loadVideoAsync(0, item.source, new VideoLoader.LoadCallback()
				{
					@Override
					public WebView getWebView()
					{
						return null;
					}

					@Override
					public void showLog(String msg) {}

					@Override
					public boolean isCancelled()
					{
						return false;
					}

					@Override
					public void onResult(int id, VideoInfo info, int code, Exception ex)
					{
						// On a code of 0 the best matching format is played or, when none exists,
						// the next item is tried; other codes except 3 skip only while playback is
						// active.
						if (destroyed) return;
						if (code == 0)
						{
							ItemInfo format = info.getFormatWithFallback(item.quality);
							if (format != null)
							{
								item.url = format.url;
								playItem(item);
							}

							else skip(1);
						}

						else if (code != 3 && playbackState != PlaybackStateCompat.STATE_NONE)
							skip(1);
					}

					@Override
					public void showStatus(String status) {}

					@Override
					public void onProgress(int id, VideoInfo info, int p) {}

					@Override
					public void onError(int errorDef) {}

					@Override
					public boolean loadUrl(String url)
					{
						return false;
					}
				});
			}

			else
			{
				// Local items always play from their file path, replacing any stored URL.
				if (item.item != null) item.url = item.item.getFullPath();
				Bundle md = buildMetadataBundle(item);
				// From STATE_NONE the data source is set directly; otherwise the change goes
				// through the session controller.
				if (playbackState == PlaybackStateCompat.STATE_NONE)
					startDataSource(Uri.parse(item.url), md);
				else
					controller.c().c(Uri.parse(item.url), md);

				// Only set once a URL is in hand, so while an online item is resolving currentItem
				// still holds the previous item.
				currentItem = item;
			}

			bufferPercent = 0;
			setPlaybackState(PlaybackStateCompat.STATE_BUFFERING);
		}

		catch (Exception ex)
		{
			playlist.removeItem(itm);
			if (currentIndex < playlist.size() && currentIndex >= 0)
				playItem(playlist.get(currentIndex));

			// Nothing left to play
			else
			{
				currentIndex = -1;
				setPlaybackState(PlaybackStateCompat.STATE_NONE);
			}
		}
	}

	// Toggle playback and record the key action
	private void togglePlayPause()
	{
		// Both directions record the same action code 0.
		if (isPlaying())
		{
			actionTracker.record(0);
			pause();
		}

		else
		{
			actionTracker.record(0);
			play();
		}
	}

	private void pushMetadata(Bundle data)
	{
		MediaMetadataCompat.b_2 md = new MediaMetadataCompat.b_2();
		for (String key : data.keySet())
		{
			Object o = data.get(key);
			if (o instanceof String)
				md.d(key, (String) o);

			else if (o instanceof Long)
				md.c(key, (Long) o);
		}

		if (mediaSession != null) mediaSession.k(md.a());
	}

	private void registerHeadsetReceiver()
	{
		try
		{
			IntentFilter f = new IntentFilter();
			f.addAction(Intent.ACTION_HEADSET_PLUG);
			f.addAction("android.bluetooth.headset.action.AUDIO_STATE_CHANGED");
			f.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
			f.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
			f.setPriority(100000);
			context.registerReceiver(this, f);
		}
		catch (Exception ex) {}
	}

	private void registerPhoneListener()
	{
		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener = new PhoneStateListener()
		{
			@Override
			public void onCallStateChanged(int state, String incomingNumber)
			{
				if (destroyed) return;
				try
				{
					if (state == TelephonyManager.CALL_STATE_IDLE && pausedByCall)
					{
						pausedByCall = false;
						if (playlist.mode != 1)
							play();
					}

					// Pause playback while a call is ringing
					else if (state == TelephonyManager.CALL_STATE_RINGING &&
							playlist.mode != 1 && isPlaying())
					{
						pause();
						pausedByCall = true;
					}
				}
				catch (Exception ex) {}
				super.onCallStateChanged(state, incomingNumber);
			}
		}, PhoneStateListener.LISTEN_CALL_STATE);
	}

	private void skipNext()
	{
		actionTracker.record(1);
		controller.c().e();
	}

	private void skipPrevious()
	{
		actionTracker.record(2);
		controller.c().f();
	}

	private void setPlaybackState(int newState)
	{
		playbackState = newState;
		long pos = newState == PlaybackStateCompat.STATE_NONE ? 0 : player.getCurrentPosition();
		PlaybackStateCompat pb = new PlaybackStateCompat.b_2()
				.b(newState, pos, 1)
				.a();
		mediaSession.l(pb);
		for (PlayerListener pl : listeners)
			pl.onPlaybackStateChanged(player, pb);
	}

	private void startDataSource(Uri source, Bundle md) throws IOException
	{
		// Pass new metadata to the session; send the cookie header when needed
		pushMetadata(md);
		if (md.getBoolean("needsCookie"))
			player.setDataSource(context.getApplicationContext(), source,
					Collections.singletonMap("cookie", md.getString("cookie")));

		else player.setDataSource(context.getApplicationContext(), source);

		// Obtain audio-focus immediately for audio playback
		if (playlist.mode == 0 && !hasAudioFocus)
		{
			if (((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
					.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
			{
				hasAudioFocus = true;
				mediaSession.g(true);
			}
		}

		player.prepareAsync();
	}

	private class ProgressTicker implements Runnable
	{
		private final Handler handler;
		private boolean running = true;

		public ProgressTicker(Handler handler)
		{
			this.handler = handler;
		}

		public void schedule()
		{
			if (running)
			{
				running = false;
				handler.post(this);
			}
		}

		@Override
		public void run()
		{
			if (player != null && player.isPlaying())
			{
				int duration = player.getDuration() / 1000;
				// Media shorter than one second would divide by zero below, so no progress is
				// reported and the loop ends with the flag cleared, as when the player stops.
				if (duration == 0)
				{
					running = true;
					return;
				}
				int position = player.getCurrentPosition() / 1000;
				// Example: 30 s into a 120 s track gives 30 * 100 / 120 = 25.
				int progress = position * 100 / duration;
				if (progressListener != null)
					progressListener.onProgress(player, duration, position, progress, bufferPercent);
				handler.postDelayed(this, 1000);
			}

			else running = true;
		}
	}

	public class SessionCallback extends MediaSessionCompat.b_2
	{
		@Override
		public void i()
		{
			if (playlist.mode == 0 && !hasAudioFocus)
			{
				AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				if (mgr.requestAudioFocus(audioFocusListener,
						AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
				{
					hasAudioFocus = true;
					mediaSession.g(true);
				}
			}

			if (player != null && playbackState == PlaybackStateCompat.STATE_STOPPED)
			{
				if (currentItem != null)
				{
					try
					{
						startDataSource(Uri.parse(currentItem.url), buildMetadataBundle(currentItem));
						setPlaybackState(PlaybackStateCompat.STATE_BUFFERING);
					}
					catch (Exception ex) {}
				}
			}

			else if (player != null)
			{
				player.start();
				progressTicker.schedule();
				setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
			}
		}

		@Override
		public void h()
		{
			if (player != null)
			{
				player.pause();
				setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
			}
		}

		@Override
		public void C()
		{
			if (playlist != null && playlist.mode == 0)
			{
				if (hasAudioFocus)
				{
					if (((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
							.abandonAudioFocus(audioFocusListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
					{
						hasAudioFocus = false;
						mediaSession.g(false);
					}
				}
			}

			if (player != null)
			{
				player.stop();
				player.reset();
				resumePosition = -1;
				setPlaybackState(PlaybackStateCompat.STATE_STOPPED);
			}
		}

		@Override
		public void z()
		{
			skip(1);
		}

		@Override
		public void A()
		{
			skip(-1);
		}

		@SuppressLint("NewApi")
		@Override
		public void l(Uri source, Bundle md)
		{
			if (player != null)
			{
				try {startDataSource(source, md);}
				catch (Exception ex)
				{
					playlist.removeItem(currentItem);
					if (currentIndex < playlist.size() && currentIndex >= 0)
						playItem(playlist.get(currentIndex));
					else
					{
						currentIndex = -1;
						setPlaybackState(PlaybackStateCompat.STATE_NONE);
					}
				}
			}
		}

		@Override
		public boolean g(Intent intent)
		{
			KeyEvent ev = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			// Keys are handled only while playing or paused, or with a known item in a non-video
			// list, and only on key-down; a false result leaves the event unhandled.
			if (playbackState == PlaybackStateCompat.STATE_PLAYING || playbackState == PlaybackStateCompat.STATE_PAUSED ||
					(currentItem != null && playlist.mode != 1))
				if (!keyEventsBlocked && ev.getAction() == KeyEvent.ACTION_DOWN)
					return handleMediaKey(ev);
			return false;
		}

		@Override
		public void e(String action, Bundle arg1)
		{
			if ("closePlayer".equals(action)) release();
		}

		@Override
		public void s(long pos)
		{
			// Listeners are notified even with no player, receiving null as the player.
			if (player != null) player.seekTo((int) pos);
			for (PlayerListener pl : listeners)
				pl.onPositionChanged(player, pos);
		}
	}
}
