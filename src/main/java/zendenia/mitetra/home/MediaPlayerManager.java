/*
 * Runs the in-app player screen around a separate player engine (the v2 MediaPlayerManager handed
 * in through setPlayer). It builds a fullscreen video layer and one shared control panel
 * (playerView), and moves that panel into or out of playerLayout. Button clicks, media keys,
 * headset and Bluetooth broadcasts and call-state changes all end in startPlayback, pausePlayback,
 * stopPlayback or player.skip. The engine reports back through onPlaybackEvent and
 * onPlaybackResult, and the events are handled on the UI thread. Most controls do nothing until
 * setPlayer has run. MiteTra.onDestroy calls releasePlayer first and release later, and after
 * release every view field is null.
 */
package zendenia.mitetra.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import config.AppConfig;
import app.consent3.AnalyticsTracker;
import model.MediaItem;
import model.FolderList;
import model.ListEntry;
import model.VideoInfo;
import app.utils.LogUtils;

import java.util.ArrayList;

/**
 * The constructor registers this object for headset and Bluetooth connection broadcasts, and
 * startPlayback hands it to MediaButtonIntentReceiver.register, so media-button intents arrive in
 * onReceive as well.
 */
public class MediaPlayerManager extends BroadcastReceiver implements View.OnClickListener, PlayerListener {
	/**
	 * The owning activity supplies the views, prefs, handler, ad manager and window; its destroyed
	 * flag makes onReceive and onClick ignore late events.
	 */
	final MiteTra activity;
	
	/**
	 * playerView is moved into and out of playerLayout; hideControls, showMiniControls, hidePlayer
	 * and MiteTra.handleBackPress all use playerLayout.getChildCount()==0 as the test for whether
	 * the panel is attached there.
	 */
	RelativeLayout videoLayout, playerLayout, minPlayerLayout;
	private RelativeLayout fullscreenLayout;
	View progressView, textView, playerView;
	private SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	/**
	 * The type is written fully qualified because the engine class has the same simple name as
	 * this class.
	 */
	zendenia.mitetra.v2.player.MediaPlayerManager player; 
	/**
	 * Created once per manager and holds this instance.
	 */
	PlayerTouchListener touchListener = new PlayerTouchListener(this);
	
	ImageView pauseButton, screenLockButton;
	ProgressBar progressBar;
	/**
	 * True means the activity's orientation is pinned to landscape; the value is stored under
	 * "pref_scr_land" and toggled by the lock button.
	 */
	boolean screenLocked;
	
	/**
	 * showAnimation holds showout_bottom and is started whenever controls are hidden;
	 * hideAnimation holds showup_bottom and is started when they are attached. Both are loaded
	 * lazily by loadAnimations.
	 */
	Animation showAnimation;
	private Animation hideAnimation;
	SeekBar seekBar = null;
	LinearLayout buttonLayer;
	ImageView playButton, playButton2;
	ImageView repeatButton;
	TextView titleView;
	private ImageView nextButton, prevButton;
	private ImageView expandButton;
	
	/**
	 * Holds the most recent auto-hide task; scheduleHide replaces the reference without removing
	 * earlier posts, so tasks scheduled earlier still fire.
	 */
	Runnable hideRunnable;
	TextView durationView, currentTimeView;
	/**
	 * A new progress thread is started only when none exists or the previous one has finished, so
	 * repeated startPlayback calls share one thread.
	 */
	private Thread progressThread = null;

    private SoundPool soundPool;
    /**
     * Id returned by SoundPool.load; the sample loads asynchronously after construction.
     */
    private int beepSoundId;
    /**
     * Indexed by repeatMode, which runs 0 to 3; onClick keeps it in range with modulo 4, while the
     * value read from prefs in the constructor is used as stored.
     */
    protected final int[] repeatIcons = {
    	zendenia.mitetra.home.R.drawable.ic_media_repeat_off, 
    	zendenia.mitetra.home.R.drawable.ic_media_repeat_all, 
    	zendenia.mitetra.home.R.drawable.ic_media_repeat_one, 
    	zendenia.mitetra.home.R.drawable.ic_media_repeat_suffle
    };

	/**
	 * Set true when showMiniControls attaches the panel and false when it is hidden;
	 * MiteTra.onTouch hides the player on any web or list touch while it is true.
	 */
	boolean controlsVisible;
	/**
	 * Holds the offset that onPlaybackResult passes to player.skip: it is reset to 0 by
	 * access$3100 or by a result with both arguments non-zero, and set to 1 after each skip.
	 */
	int focusState;
    /**
     * True from the start of a hide animation until access$4500 clears it, so hideControls ignores
     * repeated calls while the panel slides out.
     */
    boolean hideAnimating = false;
	private int repeatMode;
	protected boolean isPaused = false;
	
	FolderList playlist;
	int currentIndex;
	/**
	 * Captured from the layout once so showMiniControls can restore the title's original left
	 * padding.
	 */
	int titlePaddingLeft;
	
	private SeekBarListener seekListener = new SeekBarListener(this);
	SurfaceCallback surfaceCallback = new SurfaceCallback(this);
	/**
	 * keyHoldRunnable marks an open headset-hook window of one second and keyPressCount counts
	 * extra presses inside it; access$3600 and access$3800 reset them.
	 */
	Runnable keyHoldRunnable;
	int keyPressCount;
	private PhoneStateListener callStateListener;
	
	
	/**
	 * Must be built after the activity has set its content view and created layoutInflater and
	 * prefs, because it looks up the player containers and reads stored settings.
	 */
	@SuppressLint("InlinedApi")
	public MediaPlayerManager(MiteTra activity) {
		this.activity = activity;

		videoLayout = (RelativeLayout)activity.findViewById(zendenia.mitetra.home.R.id.main_layer_videoview);
		playerLayout = (RelativeLayout)activity.findViewById(zendenia.mitetra.home.R.id.main_player_layout_video);
		minPlayerLayout= (RelativeLayout)activity.findViewById(zendenia.mitetra.home.R.id.main_player_layout_min);
		
		// The fullscreen layout is inflated without a parent, attached to videoLayout, and kept
		// hidden until showPlayer is called with play type 1.
		fullscreenLayout = (RelativeLayout)activity.layoutInflater.inflate(zendenia.mitetra.home.R.layout.main_videoview, null);
		videoLayout.addView(fullscreenLayout);
		videoLayout.setVisibility(View.GONE);
		
		surfaceView = (SurfaceView)fullscreenLayout.findViewById(zendenia.mitetra.home.R.id.main_videoview_surface);
		progressView = fullscreenLayout.findViewById(zendenia.mitetra.home.R.id.video_view_progress_bar);
		pauseButton = (ImageView)fullscreenLayout.findViewById(zendenia.mitetra.home.R.id.video_view_pause);
		textView = fullscreenLayout.findViewById(zendenia.mitetra.home.R.id.video_view_text);
		screenLockButton = (ImageView)fullscreenLayout.findViewById(zendenia.mitetra.home.R.id.video_view_screen_lock);

		surfaceHolder = surfaceView.getHolder();

		// The control panel is inflated detached; it is attached only when showMiniControls adds
		// it to playerLayout.
		playerView = activity.layoutInflater.inflate(zendenia.mitetra.home.R.layout.main_player, null);
		
		seekBar = (SeekBar)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_seekbar);
		seekBar.setOnSeekBarChangeListener(seekListener);

		buttonLayer = (LinearLayout)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_layer_buttons);
		
		progressBar = (ProgressBar)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_prog);
		playButton = (ImageView)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_btn_play);
		playButton2 = (ImageView)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_btn_play2);
		nextButton = (ImageView)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_btn_next);
		prevButton = (ImageView)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_btn_prev);
		expandButton = (ImageView)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_btn_expand);
		repeatButton = (ImageView)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_btn_repeat);
		
		titleView = (TextView)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_tv_title);
		// The original padding is saved before anything changes it, so later padding resets return
		// to the layout value.
		titlePaddingLeft = titleView.getPaddingLeft();
		durationView = (TextView)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_tv_duration);
		currentTimeView = (TextView)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_tv_curr);
		

		playButton.setOnClickListener(this);
		playButton2.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		repeatButton.setOnClickListener(this);

		ImageView button = (ImageView)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_btn_rew);
		button.setOnClickListener(this);
		button = (ImageView)playerView.findViewById(zendenia.mitetra.home.R.id.main_player_btn_ff);
		button.setOnClickListener(this);

		expandButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		screenLockButton.setOnClickListener(this);
		playerView.setOnClickListener(this);
		
		// Restores the last repeat mode chosen through the repeat button, defaulting to 0 on first
		// use.
		repeatMode = activity.prefs.getInt("l_p.rep", 0);
		repeatButton.setImageResource(repeatIcons[repeatMode]);
		
        // A one-stream pool on the music stream is enough because only the short beep is ever
        // played.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        beepSoundId = soundPool.load(activity.getApplicationContext(), zendenia.mitetra.home.R.raw.beep, 1);
		
		videoLayout.setOnTouchListener(new VideoLayerTouchListener(this));
		// Call-state changes go to CallStateListener; release stops them again with LISTEN_NONE.
		TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		callStateListener = new CallStateListener(this);
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE); 

		// Registration failures are logged and construction goes on, so the player still works
		// without headset-unplug handling.
		try {
	        IntentFilter commandFilter = new IntentFilter();
	        commandFilter.addAction(Intent.ACTION_HEADSET_PLUG);
	        // Before API 13 only the old headset action exists; later levels get the headset and
	        // A2DP profile connection actions instead.
	        if (android.os.Build.VERSION.SDK_INT < 13) {
	        	commandFilter.addAction("android.bluetooth.headset.action.STATE_CHANGED");
	        } else {
	        	commandFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
	        	commandFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
	        }
	        commandFilter.addAction("android.bluetooth.headset.action.AUDIO_STATE_CHANGED");
	        // A high priority places this receiver early among ordered receivers of the same
	        // broadcast.
	        commandFilter.setPriority(100000);
	        activity.registerReceiver(this, commandFilter);
		} catch (Exception e) {
			LogUtils.logThrowable(e);
		}

		// Orientation locking defaults to on; only when it is off does the button switch to the
		// rotate icon.
		screenLocked = activity.prefs.getBoolean("pref_scr_land", true);
		if (!screenLocked) {
			screenLockButton.setImageResource(zendenia.mitetra.home.R.drawable.ic_screen_rotate);
		}
	}


	/**
	 * Static helpers in this group let the package's listener and runnable classes reset fields;
	 * this one sets focusState to 0, so the next skip in onPlaybackResult uses offset 0.
	 */
	static void access$3100(MediaPlayerManager manager) {
		manager.focusState = 0;
	}


	/**
	 * Closes the headset-hook window, so the next hook press schedules a new HeadsetHookRunnable.
	 */
	static void access$3600(MediaPlayerManager manager) {
		manager.keyHoldRunnable = null;
	}


	/**
	 * Resets the extra-press count at the end of a headset-hook window.
	 */
	static void access$3800(MediaPlayerManager manager) {
		manager.keyPressCount = 0;
	}
	
	
    /**
     * track is passed as SoundPool's loop count, so playBeep(0) beeps once and playBeep(1) beeps
     * twice, each at volume 0.2 and half speed.
     */
    public final void playBeep(int track) {
    	soundPool.play(beepSoundId, 0.2f, 0.2f, 100000000, track, 0.5f);
    }

    
    /**
     * Handles media-button intents forwarded to this receiver and headset or Bluetooth connection
     * broadcasts.
     */
    @Override
	public void onReceive(Context context, Intent intent) {
    	// destroyed is true before onCreate finishes and after onDestroy starts, so broadcasts
    	// outside that span are dropped.
    	if (activity.destroyed) {
    		return;
    	}
		String action = intent.getAction();
	    if ("android.intent.action.MEDIA_BUTTON".equals(action)) {
	        KeyEvent kevent = (KeyEvent)intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
	 
	        // 눌려진 경우에만 일단 사용한다.
	        if (kevent.getAction()==KeyEvent.ACTION_DOWN) {
		    	// Only key-down events are acted on, so a press-and-release pair triggers one
		    	// action.
		    	int keycode = kevent.getKeyCode();
		        // With no playlist, the media-button receiver is unregistered instead, so later
		        // remote keys stop arriving until startPlayback registers it again.
		        if (player!=null && player.playlist.size()!=0) {
		            handleMediaKey(keycode, kevent);
		        } else {
		        	// 재생 목록이 없으면 미디어 버튼 리시버를 해제한다.
		        	MediaButtonIntentReceiver.unregister(activity);
		        }
		    }
	    } else if ((action.equals(Intent.ACTION_HEADSET_PLUG) ? intent.getExtras().getInt("state") : 
		    action.equals((android.os.Build.VERSION.SDK_INT < 13) ? "android.bluetooth.headset.action.STATE_CHANGED" : "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED") ? 
		    intent.getExtras().getInt((android.os.Build.VERSION.SDK_INT < 13) ? "android.bluetooth.headset.extra.STATE" : "android.bluetooth.profile.extra.STATE") : 
		    action.equals("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED") ? intent.getExtras().getInt("android.bluetooth.profile.extra.STATE") :
		    action.equals("android.bluetooth.headset.extra.AUDIO_STATE") ? intent.getIntExtra("android.bluetooth.headset.extra.AUDIO_STATE", -2) : -2) == 0) {
			// The expression above reads the connection state for each registered action and
			// yields -2 for any other action; a state of 0 means headset unplugged or profile
			// disconnected, and only then is active playback paused.
			if (player!=null) {
	        	if (player.isPlaybackActive()) {
	        		pausePlayback();
	        	}
	        }
		}

    }


	/**
	 * Returns true when the key was used, and MiteTra.onKeyDown then stops passing it on; with no
	 * player or an empty playlist every key returns false.
	 */
	public final boolean handleMediaKey(int keyCode, KeyEvent event) {
		boolean consumed = false;
        if (player!=null && player.playlist.size()!=0) {
        	switch(keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            	// The first hook press schedules HeadsetHookRunnable one second later; later
            	// presses inside that window raise keyPressCount. Two quick taps leave it at 1,
            	// and a held key (repeat count above 0) forces it to 1.
            	if (keyHoldRunnable!=null) {
            		if (event.getRepeatCount()>0) {
            			keyPressCount = 1;
            		} else {
            			keyPressCount++;
            		}
            	} else {
	            	keyHoldRunnable = new HeadsetHookRunnable(this);
	            	activity.handler.postDelayed(keyHoldRunnable, 1000);
            	}
		        consumed = true;
            	break;
        	// Play, pause and play/pause all toggle the current state; starting also calls
        	// showPlayer with the playlist index, and only a value of 1 opens the video layer
        	// there.
        	case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		    case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
		        playBeep(0);
		        if (player!=null && player.isPlaying()) {
                    pausePlayback();
                } else {  
                	showPlayer(player.playlist.index);
                    startPlayback();
                }
		        consumed = true;
                break;
		    // playBeep(1) is called twice, so the loop count of 1 gives two beeps on each call;
		    // the pause overlay is hidden before the skip.
		    case KeyEvent.KEYCODE_MEDIA_NEXT:
		        playBeep(1);
		        if (player!=null) {
            		playBeep(1);
            		pauseButton.setVisibility(View.GONE);
            		showPlayer(player.playlist.index);
            		player.skip(1);
            	}
		    	consumed = true;
            	break;
            	
		    // playBeep(2) is called twice, giving three beeps on each call, before the engine
		    // skips back by one.
		    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
		        playBeep(2);
		        if (player!=null) {
            		playBeep(2);
            		pauseButton.setVisibility(View.GONE);
            		showPlayer(player.playlist.index);
            		player.skip(-1);
            	}
		    	consumed = true;
            	break;
            default:
            	break;
		    }
		}
		return consumed;
	}
	

	/**
	 * After this every view field and the player are null and the sound pool is released, so no
	 * other method here may be called; hidePlayer alone checks videoLayout for null.
	 */
	public final void release() {
		// 이 클래스가 메모리에서 해제되도록 한다.
		MediaButtonIntentReceiver.unregister(activity);
		// The receiver registered in the constructor is removed here.
		activity.unregisterReceiver(this);
		TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Stops call-state callbacks that were started in the constructor.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		controlsVisible = false;
		surfaceCallback = null;
		surfaceView = null;
		fullscreenLayout = null;
		videoLayout = null;
		progressView = null;
		textView = null;
		pauseButton = null;
		screenLockButton = null;
		
		minPlayerLayout = null;
		playerLayout = null;
		buttonLayer = null;
		playerView = null;
		
		seekBar = null;
		progressBar = null;
		playButton = null;
		nextButton = null;
		prevButton = null;
		expandButton = null;
		titleView = null;
		durationView = null;
		currentTimeView = null;
		player = null;
		progressThread = null;
		soundPool.release();
	}
	

	/**
	 * Stops playback if it is running, which also clears the playlist and hides the player, then
	 * detaches this listener and the surface callback; any exception is swallowed so activity
	 * teardown goes on.
	 */
	public final void releasePlayer() {
		if (player!=null) {
			try {
				if (player.isPlaying()) {
					stopPlayback();
				}
				player.removeListener(this);
				player.surfaceHolder.removeCallback(surfaceCallback);
				player.surfaceHolder = null;
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Wraps one item in a one-entry list of the given play type and starts at index 0.
	 */
	public final void play(int playType, MediaItem downloadItem) {
		FolderList playlist = new FolderList(null, playType);
		ListEntry playItem = new ListEntry(downloadItem);
		playlist.add(playItem);
		postPlaylist(playlist, 0, -1);
	}
	
	
	/**
	 * One entry is built per VideoInfo, and the same videoId value is passed to every entry.
	 */
	public final void play(int playType, ArrayList<VideoInfo> infoList, int videoId) {
		FolderList playlist = new FolderList(null, playType);
		for (VideoInfo i : infoList) {
			ListEntry playItem = new ListEntry(i, videoId);
			playlist.add(playItem);
		}
		postPlaylist(playlist, 0, -1);
	}


	/**
	 * Playlist setup runs on the UI thread because callers such as ad-slot tasks may run
	 * elsewhere.
	 */
	public final void postPlaylist(final FolderList playlist, final int startIndex, final int indexPaddingVertical) {
		activity.runOnUiThread(new PlaylistRunnable(this, indexPaddingVertical, playlist, startIndex));
	}


	/**
	 * Lets other classes re-arm the auto-hide timer.
	 */
	static void access$3900(MediaPlayerManager manager, long delay) {
		manager.scheduleHide(delay);
	}
	
	
	/**
	 * Posts a HideControlsRunnable on the activity handler after delay milliseconds, without
	 * cancelling one posted earlier.
	 */
	private void scheduleHide(long delay) {
		hideRunnable = new HideControlsRunnable(this);
		activity.handler.postDelayed(hideRunnable, delay);
	}
	
	
	/**
	 * Does nothing until setPlayer has run. In video mode the screen is kept on and controls hide
	 * after 3000 ms. The engine is started only when it is not already active, so a second call
	 * only refreshes the UI.
	 */
	final void startPlayback() {
		if (player!=null) {
			if (isVideoShowing()) {
				setKeepScreenOn(true);
				scheduleHide(3000);
			}
			if (!player.isPlaybackActive()) {
				player.start();
			}
			playButton.setImageResource(zendenia.mitetra.home.R.drawable.ic_media_pause);
			pauseButton.setVisibility(View.GONE);
			startProgressThread();
			// Registering on every start lets remote media keys reach handleMediaKey while
			// something plays.
			MediaButtonIntentReceiver.register(activity, this);
		}
	}


	/**
	 * Dereferences player at once, so it needs setPlayer first; it also drops the fullscreen and
	 * keep-screen-on window flags and shows the pause overlay.
	 */
	final void pausePlayback() {
		setKeepScreenOn(false);
		if (player.isPlaying()) {
			player.pause();
		}
		playButton.setImageResource(zendenia.mitetra.home.R.drawable.ic_media_play);
		pauseButton.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Clearing the playlist makes later media keys fall into onReceive's unregister branch; the
	 * download service notification is cancelled only when the engine was active.
	 */
	public final void stopPlayback() {
		setKeepScreenOn(false);
		if (player!=null) {
			if (player.isPlaybackActive()) {
				player.stop();
				if (activity.downloadService!=null) {
					activity.downloadService.notifier.cancel();
				}
			}
			player.playlist.clear();
		}
		hidePlayer();
	}


	/**
	 * Called from the activity's onPause; the position is saved before pausing, and only while the
	 * video layer is visible.
	 */
	public final void pauseIfPlaying() {
		if (isVideoShowing()) {
			player.savePosition();
			pausePlayback();
		}
	}
	
	
	public final boolean isVideoShowing() {
		return videoLayout.getVisibility()==View.VISIBLE;
	}
	
	
	/**
	 * All clicks are ignored before setPlayer and after the activity is destroyed.
	 */
	@Override
	public void onClick(View view) {
		if (activity.destroyed || player==null) {
			return;
		}
		switch (view.getId()) {
		case zendenia.mitetra.home.R.id.video_view_pause:
		case zendenia.mitetra.home.R.id.main_player_btn_play2:
		case zendenia.mitetra.home.R.id.main_player_btn_play:
			if (player.isPlaying()) {
				pausePlayback();
			} else {
				startPlayback();
			}
			break;
		case zendenia.mitetra.home.R.id.main_player_btn_prev:
    		pauseButton.setVisibility(View.GONE);
			player.skip(-1);
			break;
		case zendenia.mitetra.home.R.id.main_player_btn_next:
    		pauseButton.setVisibility(View.GONE);
			player.skip(1);
			break;
		case zendenia.mitetra.home.R.id.main_player_btn_expand:
			activity.fullscreenHelper.expand();
			break;		
		case zendenia.mitetra.home.R.id.main_player_tv_title:
			// Tapping the title toggles the button layer only in the mini player; in video mode
			// the tap is ignored.
			if (isVideoShowing()) {
				break;
			}
			if (buttonLayer.getVisibility()==View.GONE) {
				showMiniControls();
			} else {
				hideControls();
			}
			break;
		case zendenia.mitetra.home.R.id.main_player_btn_repeat:
			// Cycles 0, 1, 2, 3, then back to 0, applies the mode to the engine, and stores it; a
			// failed commit is ignored, so the mode then lasts only for this session.
			repeatMode = (repeatMode + 1) % 4;
			if (player != null) {
				player.setRepeatMode(repeatMode);
			}
			repeatButton.setImageResource(repeatIcons[repeatMode]);
			try {
				activity.prefs.edit().putInt("l_p.rep", repeatMode).commit();
			} catch (Exception e) {
			}
			break;
		// Rewind and fast-forward pass -10 and +10 to the engine, which decides the unit.
		case zendenia.mitetra.home.R.id.main_player_btn_rew:
			player.seekBy(-10);
			break;
		case zendenia.mitetra.home.R.id.main_player_btn_ff:
			player.seekBy(10);
			break;
		case zendenia.mitetra.home.R.id.video_view_screen_lock:
			// Switches between unspecified orientation and forced landscape, swaps the icon and
			// stores the new state for the next launch.
			if (screenLocked) {
				screenLocked = false;
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				screenLockButton.setImageResource(zendenia.mitetra.home.R.drawable.ic_screen_rotate);
			} else {
				screenLocked = true;
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				screenLockButton.setImageResource(zendenia.mitetra.home.R.drawable.ic_screen_lock_land);
			}
			activity.prefs.edit().putBoolean("pref_scr_land", screenLocked).commit();
			break;
		default:
			break;
		}
	}

	
	/**
	 * Applies the stored repeat mode before registering this object as the engine's listener.
	 */
	public final void setPlayer(zendenia.mitetra.v2.player.MediaPlayerManager player) {
		this.player = player;
		this.player.setRepeatMode(repeatMode);
		this.player.addListener(this);
	}


	/**
	 * Engine callbacks are handled through PlaybackEventRunnable on the UI thread.
	 */
	@Override
	public final void onPlaybackEvent(final int returnMode) {
		activity.runOnUiThread(new PlaybackEventRunnable(this, returnMode));
	}


	/**
	 * Resizes the surface to fill the screen without distortion, and only while the video layer
	 * shows and the engine is playing; returns whether a resize was done.
	 */
	protected final boolean fitVideoSize() {
		boolean isFitScreen = false;
		if (player!=null && isVideoShowing() && player.isPlaying()) {
			// currentFps and currentBps hold the video's width and height; when either is 0 the
			// code uses 640 by 360.
			float currentFps = player.getVideoWidth();
			float currentBps = player.getVideoHeight();
			if (currentFps==0 || currentBps==0) {
				currentFps = 640;
				currentBps = 360;
			}
			DisplayMetrics displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);  
			int screenWidth = displayMetrics.widthPixels;
			int screenHeight = displayMetrics.heightPixels;
			float currentAspectRatio = (currentFps) / (currentBps);
				
			ViewGroup.LayoutParams layoutParams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
			
			// 화면 비율에 맞춰 surface 크기를 조정한다.
			if ((float)screenWidth / currentFps > (float)screenHeight / currentBps) {
				// The screen is wider in proportion than the video, so height is the limit. For a
				// 1280x720 screen and a 640x480 video, 1280/640=2 beats 720/480=1.5, giving 720
				// high and 1.333*720=960 wide.
				layoutParams.width = (int)(currentAspectRatio * screenHeight);
				layoutParams.height = screenHeight;
			} else {
				// Otherwise width is the limit, and height is the screen width divided by the
				// aspect ratio.
				layoutParams.width = screenWidth;
				layoutParams.height = (int)((float)screenWidth / currentAspectRatio);
			}
			
			surfaceView.setLayoutParams(layoutParams);
			isFitScreen = true;
		}
		return isFitScreen;
	}


	/**
	 * Starts a ProgressThread only when none exists or the previous one has terminated.
	 */
	final void startProgressThread() {
		if (progressThread == null || progressThread.getState() == Thread.State.TERMINATED) {
			progressThread = new ProgressThread(this);
			progressThread.start();
		}
	}


	static void access$4500(MediaPlayerManager manager) {
		manager.hideAnimating = false;
	}

	
	/**
	 * Play type 1 opens the fullscreen video layer; any other value only attaches the control
	 * panel. Either way the progress thread is started.
	 */
	final void showPlayer(int playType) {
		startProgressThread();
		if (playType==1) { 
			// The current ad is paused while video covers the screen; hidePlayer resumes it.
			activity.adManager.pauseCurrentAd();
			// Layout and analytics run only the first time the layer opens; later calls just keep
			// the screen on.
			if (videoLayout.getVisibility()==View.GONE) {
				pauseButton.setVisibility(View.GONE);
				ViewGroup.LayoutParams layoutParams = fullscreenLayout.getLayoutParams();
			    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;				
				fullscreenLayout.setLayoutParams(layoutParams);
				videoLayout.setVisibility(View.VISIBLE);
				
				// The panel is removed from the mini container before showMiniControls attaches it
				// to playerLayout, since a view can have only one parent.
				minPlayerLayout.removeView(playerView);
				
				screenLockButton.setVisibility(View.VISIBLE);
				showMiniControls();
				scheduleHide(3000);
				progressBar.setVisibility(View.GONE);
				if (AppConfig.trackEvents) {
					AnalyticsTracker.log("showVideo", null);
				}
			}
			setKeepScreenOn(true);
		} else {
			showMiniControls();
		}
	}


	/**
	 * Fullscreen and keep-screen-on are always set or cleared together, so pausing also leaves
	 * fullscreen.
	 */
	private void setKeepScreenOn(boolean keepOn) {
		if (keepOn) {
    		Window w = activity.getWindow();
    		w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		w.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			Window w = activity.getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		}
	}

		
	/**
	 * Three cases: the video layer is closed and the orientation freed; while audio plays only the
	 * controls slide away; otherwise the panel animates out and HideAnimationListener finishes the
	 * job. It returns early after release, when videoLayout is null.
	 */
	protected final void hidePlayer() {
		if (videoLayout==null) {
			return;
		}
		
		// Closing the video layer also resumes the ad and detaches the control panel from
		// playerLayout.
		if (videoLayout.getVisibility()==View.VISIBLE) {
			videoLayout.setVisibility(View.GONE);
			activity.adManager.resumeCurrentAd();
			screenLockButton.setVisibility(View.GONE);
			playerLayout.removeView(playerView);
			controlsVisible = false;
			setKeepScreenOn(false);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			// Active audio keeps the panel, only the controls slide away.
			if (player!=null && player.isPlaybackActive()) {
				hideControls();
			} else {
				// Nothing to hide when the controls are already hidden.
				if (!controlsVisible) {
					return;
				}
				if (showAnimation == null) {
					loadAnimations();
				}
				
				// Animates playerLayout when it holds the panel, else minPlayerLayout.
				ViewGroup l = playerLayout.getChildCount() == 0 ? minPlayerLayout : playerLayout;
				
				showAnimation.setAnimationListener(new HideAnimationListener(this));
				l.startAnimation(showAnimation);
				controlsVisible = false;
			}
		}
		// Requests a garbage collection after every call, whichever branch ran.
		System.gc();
	}


	/**
	 * Loads both panel animations; they are kept for reuse.
	 */
	private void loadAnimations() {
		showAnimation = AnimationUtils.loadAnimation(activity, zendenia.mitetra.home.R.anim.showout_bottom);
		hideAnimation = AnimationUtils.loadAnimation(activity, zendenia.mitetra.home.R.anim.showup_bottom);
	}
	
	
	/**
	 * Returns early when the panel is not attached to playerLayout or a hide animation is already
	 * running.
	 */
	protected final void hideControls() {
		if (playerLayout.getChildCount() == 0 || hideAnimating) {
			return;
		}
		if (showAnimation == null) {
			loadAnimations();
		}
		showAnimation.setAnimationListener(new ControlsHideAnimationListener(this));
		hideAnimating = true;
		playerLayout.startAnimation(showAnimation);
	}


	/**
	 * Restores the full control set and attaches the panel to playerLayout with a slide-in only if
	 * it is not there yet; the visibility changes apply either way.
	 */
	private void showMiniControls() {
		progressBar.setVisibility(View.GONE);
		playButton2.setVisibility(View.GONE);
		titleView.setPadding(titlePaddingLeft, titleView.getPaddingTop(), titleView.getPaddingRight(), titleView.getPaddingBottom());
		seekBar.setVisibility(View.VISIBLE);
		buttonLayer.setVisibility(View.VISIBLE);
		repeatButton.setVisibility(View.VISIBLE);
		durationView.setVisibility(View.VISIBLE);
		currentTimeView.setVisibility(View.VISIBLE);
		// Detaching from the mini container first keeps the view with a single parent before it is
		// added below.
		minPlayerLayout.removeView(playerView);
		if (playerLayout.getChildCount() == 0) { 
			playerLayout.addView(playerView);
			if (hideAnimation == null) {
				loadAnimations();
			}
			playerLayout.startAnimation(hideAnimation);
			controlsVisible = true;
			hideAnimating = false;
		}
	}


	/**
	 * When both arguments are non-zero, focusState is reset to 0 and nothing skips. Otherwise the
	 * engine skips by focusState and the value becomes 1, so the first such result after a reset
	 * skips by 0 and later ones skip by 1.
	 */
	@Override
	public final void onPlaybackResult(int processMode, int value) {
		if (processMode != 0 && value != 0) {
			focusState = 0;
		} else {
			player.skip(focusState);
			focusState = 1;
		}
	}
}
