/*
 * Drives an Android media player screen. It sits between a VideoPlayer, the activity's views and
 * several system event sources: media and headset buttons, headset and Bluetooth connection
 * broadcasts, and phone call state. Those events are turned into pause, resume, skip and seek
 * calls, and the player's state and progress callbacks are reflected back into the UI. One
 * inflated control layout moves between two containers: a full overlay (playerContainer) and a
 * compact bar (bottomContainer). A separate video view is shown or hidden in videoContainer. Most
 * work is posted to a single Handler. A released flag makes late callbacks do nothing once
 * release() has run.
 */
package zendenia.mitetra.v2.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import zendenia.mitetra.AppConfig;
import zendenia.mitetra.AppLogger;
import zendenia.mitetra.home.R;
import zendenia.mitetra.media.MediaEntry;
import zendenia.mitetra.media.PlayQueue;
import zendenia.mitetra.media.QueueItem;
import zendenia.mitetra.media.Track;

import java.util.ArrayList;

import valrolin.util.TimeFormat;

public class MediaPlayerController extends BroadcastReceiver implements View.OnClickListener, PlayerEvents {
	/**
	 * Indexed directly by repeatMode, so repeatMode must stay within 0..3; onClick cycles it
	 * modulo 4 to keep it in range.
	 */
	protected final int[] repeatIcons = { R.drawable.ic_media_repeat_off, R.drawable.ic_media_repeat_all, R.drawable.ic_media_repeat_one, R.drawable.ic_media_repeat_suffle };

	public VideoPlayer player;
	private ControllerListener controlsListener;
	private final Activity activity;
	private final SharedPreferences prefs;
	private SoundPool soundPool;
	private int soundId;
	/**
	 * A queue and index held back while no video surface exists; SurfaceCallback.surfaceCreated
	 * starts playback with them once a surface arrives.
	 */
	private PlayQueue pendingQueue;
	private int pendingIndex;
	/**
	 * Only the most recently scheduled hide runnable may act; older posted ones compare themselves
	 * to this field and return.
	 */
	private Runnable hideRunnable;
	private int mediaButtonPressCount;
	private int repeatMode;
	/**
	 * Registered on the surface holder only when a non-zero queue type needs a surface and the
	 * player has none yet.
	 */
	private SurfaceCallback surfaceCallback = new SurfaceCallback();
	private Runnable mediaButtonRunnable;
	private PhoneStateListener phoneStateListener;
	private final Handler handler;
	/**
	 * Counter used only by playQueue and onError: playQueue resets it to 0 and onError passes it
	 * to player.skip.
	 */
	private int wasPausedByCall;
	private SurfaceHolder surfaceHolder;
	/**
	 * The title's original left padding; the compact bar adds the width of the second play button
	 * to it, and showControls restores it.
	 */
	private int titlePaddingLeft;
	private boolean landscapeEnabled;
	/**
	 * Set by release() and checked first by touch, broadcast, call, click, state and surface
	 * callbacks so nothing touches the nulled views afterwards.
	 */
	private boolean released = false;
	
	protected boolean pausedByCall = false;
	private SeekBar seekBar = null;
	private Thread progressThread = null;
	private SeekListener seekListener = new SeekListener();
	private Animation hideAnimation;
	private Animation showAnimation;
	/**
	 * Guards hideControls against starting a second hide animation while one is still running.
	 */
	private boolean controlsAnimating = false;
	
	// Views
	private ViewGroup bottomContainer;
	public ViewGroup playerContainer;
	public boolean controlsVisible; // set true while the player controls are shown
	public ViewGroup videoContainer; 
	private RelativeLayout videoView;
	private SurfaceView surfaceView;
	private View loadingView;
	private View loadingText;
	private ImageView pauseIcon;
	private ImageView screenLockButton;
	private LinearLayout buttonLayer;
	
	private View playerLayout;
	private ProgressBar progressBar;
	private ImageView playButton;
	private ImageView playButton2;
	private ImageView nextButton;
	private ImageView prevButton;
	private ImageView expandButton;
	private ImageView repeatButton;
	private TextView titleText;
	private TextView durationText;
	private TextView currentTimeText;

	public static interface ControllerListener {	
		void onShow();
		void onHide();
		void onExpand();	
	}
	
	/**
	 * Builds the video view inside videoContainer (kept GONE until video plays) and inflates the
	 * control layout without attaching it. Every button routes to onClick, and the saved repeat
	 * mode and landscape preference are restored. Finally the sound pool, call listener and
	 * headset receiver are set up, so release() must run later to undo those registrations.
	 */
	@SuppressLint("InlinedApi")
	public MediaPlayerController(final Activity activity, ControllerListener listener, ViewGroup videoContainer, ViewGroup playerContainer, ViewGroup bottomContainer) {
		this.activity = activity;
		this.controlsListener = listener;
		handler = new Handler();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		final LayoutInflater inflater = LayoutInflater.from(activity);
		this.videoContainer = videoContainer;
		this.playerContainer = playerContainer;
		this.bottomContainer = bottomContainer;
		this.videoView = (RelativeLayout) inflater.inflate(R.layout.main_videoview, null);
		this.videoContainer.addView(videoView);
		this.videoContainer.setVisibility(View.GONE);
		
		this.surfaceView = (SurfaceView) videoView.findViewById(R.id.main_videoview_surface);
		this.loadingView = videoView.findViewById(R.id.video_view_progress_bar);
		this.pauseIcon = (ImageView) videoView.findViewById(R.id.video_view_pause);
		this.loadingText = videoView.findViewById(R.id.video_view_text);
		this.screenLockButton = (ImageView) videoView.findViewById(R.id.video_view_screen_lock);
		
		this.surfaceHolder = surfaceView.getHolder();
		
	    this.playerLayout = inflater.inflate(R.layout.main_player, null);
		this.seekBar = (SeekBar) playerLayout.findViewById(R.id.main_player_seekbar);
		this.seekBar.setOnSeekBarChangeListener(seekListener);
		this.buttonLayer = (LinearLayout) playerLayout.findViewById(R.id.main_player_layer_buttons);
		this.progressBar = (ProgressBar) playerLayout.findViewById(R.id.main_player_prog);
		this.playButton = (ImageView) playerLayout.findViewById(R.id.main_player_btn_play);
		this.playButton2 = (ImageView) playerLayout.findViewById(R.id.main_player_btn_play2);
		this.nextButton = (ImageView) playerLayout.findViewById(R.id.main_player_btn_next);
		this.prevButton = (ImageView) playerLayout.findViewById(R.id.main_player_btn_prev);
		this.expandButton = (ImageView) playerLayout.findViewById(R.id.main_player_btn_expand);
		this.repeatButton = (ImageView) playerLayout.findViewById(R.id.main_player_btn_repeat);
		this.titleText = (TextView) playerLayout.findViewById(R.id.main_player_tv_title);
		this.titlePaddingLeft = titleText.getPaddingLeft();
		this.durationText = (TextView) playerLayout.findViewById(R.id.main_player_tv_duration);
		this.currentTimeText = (TextView) playerLayout.findViewById(R.id.main_player_tv_curr);
		
		final View[] clickListenerViews = { playButton, playButton2, nextButton, prevButton, repeatButton, expandButton, titleText, pauseIcon, screenLockButton, playerLayout, playerLayout.findViewById(R.id.main_player_btn_rew), playerLayout.findViewById(R.id.main_player_btn_ff) };
		for (View view : clickListenerViews) {
			view.setOnClickListener(this);
		}
		
		// The stored value indexes repeatIcons, so anything outside 0..3 would throw here.
		this.repeatMode = prefs.getInt("l_p.rep", 0);	
		this.repeatButton.setImageResource(repeatIcons[repeatMode]);
		// Each tap in the video area toggles the overlay: with no child in playerContainer it is
		// shown, otherwise scheduleHide(0) removes it on the next handler pass. Returning true
		// consumes the whole gesture.
		this.videoContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				if (released) return true;
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(MediaPlayerController.this.playerContainer.getChildCount() == 0)
						showPlayerOverlay();
					else scheduleHide(0);
				}
				return true;
			}
		});

		// Defaults to landscape when nothing is stored; when it is off, the lock button shows the
		// rotate icon instead.
		this.landscapeEnabled = prefs.getBoolean("pref_scr_land", true);	
		if(!landscapeEnabled) screenLockButton.setImageResource(R.drawable.ic_screen_rotate);	

		initSoundPool();
		listenPhoneState();
		registerHeadsetReceiver();
	}
	
	@SuppressWarnings("deprecation")
	private void initSoundPool(){
		// API 21 and later use the builder (five streams); older releases use the legacy
		// constructor with one stream on the music stream.
		if (Build.VERSION.SDK_INT >= 21) 
			this.soundPool = new SoundPool.Builder().setMaxStreams(5).build();
		else this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);		 	 
		// The returned id is what playBeep plays; the beep is loaded once and reused.
		soundId = soundPool.load(activity.getApplicationContext(), R.raw.beep, 1);
	}
	
	/**
	 * Listens for wired headset plugs plus Bluetooth headset and A2DP connection changes so
	 * onReceive can pause when audio output goes away. Any failure to register is swallowed and
	 * the controller works without these events.
	 */
	private void registerHeadsetReceiver(){
		try{
			IntentFilter mediaFilter = new IntentFilter();
		    mediaFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		    // Below API 13 the older Bluetooth headset action name is used; onReceive makes the
		    // same version check to match it.
		    if (Build.VERSION.SDK_INT < 13) {
		        mediaFilter.addAction("android.bluetooth.headset.action.STATE_CHANGED");
		    } else {
		        mediaFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
		        mediaFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
		    }
		    mediaFilter.addAction("android.bluetooth.headset.action.AUDIO_STATE_CHANGED");
		    mediaFilter.setPriority(100000);		
		    activity.registerReceiver(this, mediaFilter); 	
		}catch(Exception ignored){}
	}

    /**
     * Pauses audio-only playback when the phone rings and resumes it when the call state returns
     * to idle. Video playback is left alone in both directions because each branch checks
     * isVideoVisible().
     */
    private void listenPhoneState() {
        ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(
        	phoneStateListener = new PhoneStateListener(){ 
        	@Override public void onCallStateChanged(final int state, String incomingNumber) {
        		if (released) return;
				try {
					if (state == TelephonyManager.CALL_STATE_IDLE) {
						if(pausedByCall){
							pausedByCall = false;    				
							if (!isVideoVisible()) resumePlayback();
						}
					}
					else if (state == TelephonyManager.CALL_STATE_RINGING){
						// pausedByCall is set only when this listener actually paused, so an idle
						// state after a call resumes only playback that the ring interrupted.
						if (!isVideoVisible() && player.isPlaying()){
							pausePlayback();
							pausedByCall = true;
						}
					}
				} catch (Exception e) {}
				super.onCallStateChanged(state, incomingNumber);
        	}
		}, PhoneStateListener.LISTEN_CALL_STATE); 
    }
    
    /**
     * Shows the full overlay in playerContainer and arms the three-second auto-hide. If the layout
     * is already there it returns at once. If addView throws (for example because the layout still
     * has another parent), the catch removes it from both containers and marks the controls
     * hidden.
     */
    private void showPlayerOverlay() { 	
    	if (this.playerContainer.getChildCount() != 0) return;
    	try {
	        this.playerContainer.addView(this.playerLayout);
	        this.controlsVisible = true;
	        
    		this.screenLockButton.setVisibility(View.VISIBLE);	
	        scheduleHide(3000);	
	        // The compact progress bar is hidden because the full overlay carries the seek bar.
	        this.progressBar.setVisibility(View.GONE);
	    } catch(Exception e) {
	    	this.screenLockButton.setVisibility(View.GONE);
	    	this.playerContainer.removeView(this.playerLayout);
	    	this.bottomContainer.removeView(this.playerLayout);
        	this.controlsVisible = false;
	    }
    }
	
    /**
     * Plays the loaded beep at volume 0.2 on both channels and half rate. repCount is SoundPool's
     * loop count, so 0 plays once and 2 plays three times.
     */
    public void playBeep(int repCount){
    	soundPool.play(soundId, 0.2f, 0.2f, 100000000, repCount, 0.5f);
    }
    
    /**
     * Handles two kinds of broadcasts: media button key events, which go to handleKeyEvent, and
     * headset or Bluetooth connection changes, which can pause playback.
     */
    @Override
	public void onReceive(Context context, Intent intent) {
    	if (released) return;
		String intentAction = intent.getAction();
		if(Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
    		KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only the key-down half of a press is acted on, so one physical press is counted
            // once.
            if (event.getAction() != KeyEvent.ACTION_DOWN) return; 
            int keyCode = event.getKeyCode();                  
            // With no player or an empty queue, the button receiver is unregistered instead, so
            // later presses stop arriving here.
            if(player != null && player.queue.size() != 0) handleKeyEvent(keyCode, event);
            else MediaButtonIntentReceiver.unregister(activity);
    	}else{
			// -2 is the "not recognised" default; only a state of 0 below leads to a pause.
			int state = -2;
			if(intentAction.equals(Intent.ACTION_HEADSET_PLUG))
	        	state = intent.getExtras().getInt("state");
	        else if(intentAction.equals(Build.VERSION.SDK_INT < 13 ? "android.bluetooth.headset.action.STATE_CHANGED" : "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) 
	            state = intent.getExtras().getInt(Build.VERSION.SDK_INT < 13 ? "android.bluetooth.headset.extra.STATE" : BluetoothProfile.EXTRA_STATE);	          
	        else if(intentAction.equals("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED"))
	        	state = intent.getExtras().getInt(BluetoothProfile.EXTRA_STATE);	    
	        else  if(intentAction.equals("android.bluetooth.headset.extra.AUDIO_STATE"))
	        	state = intent.getIntExtra("android.bluetooth.headset.extra.AUDIO_STATE", -2);
	        // For the headset plug and Bluetooth profile extras, 0 is the unplugged or
	        // disconnected value, so removing the output pauses active playback.
	        if(state == 0 && player != null && player.isActive()) pausePlayback();
		}
	}	
    
    /**
     * Maps media key codes to player actions and returns true when the code was one of the handled
     * keys. It returns false at once when there is no player or its queue is empty. Before
     * resuming or skipping it calls setPlaybackState with the queue's type, so a video queue
     * brings the video container back first.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
    	boolean handled = false;
        if (player == null || player.queue.size() == 0) return handled;
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
	        case KeyEvent.KEYCODE_MEDIA_PLAY:
	        case KeyEvent.KEYCODE_MEDIA_PAUSE:
	            playBeep(0);
	            if(player != null && player.isPlaying()) pausePlayback();
	            else { 
	                setPlaybackState(player.queue.mediaType); 
	                resumePlayback();
	            }
	            handled = true;
	            break;
	        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
	            playBeep(2);
	            if(player != null){ 
	                playBeep(2);
	                pauseIcon.setVisibility(View.GONE);
	                setPlaybackState(player.queue.mediaType); 
	                player.skip(-1);            
	            }
	            handled = true;            
	            break;
	        case KeyEvent.KEYCODE_MEDIA_NEXT:
	            playBeep(1);
	            if(player != null){ 
	                playBeep(1);
	                pauseIcon.setVisibility(View.GONE);
	                setPlaybackState(player.queue.mediaType); 
	                player.skip(1);
	            }
	            handled = true;            
	            break;
	        // HEADSETHOOK presses are gathered over a one-second window and acted on together when
	        // the posted runnable fires.
	        case KeyEvent.KEYCODE_HEADSETHOOK:
	        	// presses within one second are counted: once toggles, twice skips forward, more skips back
	        	if (mediaButtonRunnable != null) {
	        		// A held key (repeat count above 0) forces the count to 1, so holding the
	        		// button acts like a double press and skips forward.
	        		if (event.getRepeatCount() > 0) mediaButtonPressCount = 1;
	        		else mediaButtonPressCount++;
	        	} else {
	        		// The first press creates this runnable with the count still 0. For example,
	        		// three quick presses leave the count at 2 and the runnable calls
	        		// player.skip(-1).
	        		mediaButtonRunnable = new Runnable() {
	        			public void run() {
	        				if (mediaButtonPressCount == 0) {
	        					playBeep(0);
	        					if(player != null && player.isPlaying()) pausePlayback();
	        					else { 
	        						setPlaybackState(player.queue.mediaType); 
	        						resumePlayback();
	        					} 					
	        				}else if (mediaButtonPressCount == 1) {
	        					if(player != null){ 
	        						playBeep(1);
	        						pauseIcon.setVisibility(View.GONE);
	        						setPlaybackState(player.queue.mediaType); 
	        						player.skip(1);            
	        					}
	        				}else{	
	        					if(player != null){ 
	        						playBeep(2);
	        						pauseIcon.setVisibility(View.GONE);
	        						setPlaybackState(player.queue.mediaType); 
	        						player.skip(-1);
	        					}
	        				}
	        				// Clearing the runnable and count lets the next press start a fresh
	        				// one-second window.
	        				mediaButtonRunnable = null;
	        				mediaButtonPressCount = 0;
	        			}
	        		};
	        		handler.postDelayed(mediaButtonRunnable, 1000);
	        	}
	            handled = true;
	            break;
	    }      
	    return handled;
    }
     
    /**
     * Tears the controller down: the released flag goes first so queued runnables and callbacks
     * bail out. Then the pending headset-button runnable, the call listener and both receivers are
     * removed, view references are dropped and the sound pool is freed. The controller is not
     * usable afterwards.
     */
    public void release() {
    	released = true;
    	if (mediaButtonRunnable != null) handler.removeCallbacks(mediaButtonRunnable);
    	if (phoneStateListener != null)
    		((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    	MediaButtonIntentReceiver.unregister(activity);
    	
    	// Matches the registerReceiver call made in the constructor through
    	// registerHeadsetReceiver.
    	activity.unregisterReceiver(this);
    	controlsVisible = false;
    	surfaceCallback = null;
    	surfaceView = null;
    	videoView = null;
    	videoContainer = null;
    	loadingView = null;
    	loadingText = null;
    	pauseIcon = null;
    	screenLockButton = null;
    	
    	bottomContainer = null;
    	playerContainer = null;
    	buttonLayer = null;
        playerLayout = null;
        seekBar = null;
        progressBar = null;
        playButton = null;
        nextButton = null;
        prevButton = null;
        expandButton = null;
        titleText = null;
        durationText = null;
        currentTimeText = null;
    	
    	player = null;
    	progressThread = null;
        soundPool.release();
    } 
    
    /**
     * Disconnects the current player from this controller: it stops playback if playing, then
     * removes the event listener and the surface callback. Clearing the holder means a reattached
     * player has to wait for a new surfaceCreated before video can start. Errors are ignored.
     */
    public void detachPlayer() {
    	if (player != null) {
    		try {
    			if (player.isPlaying()) stopPlayback();
    			player.removeListener(this);
    			player.holder.removeCallback(surfaceCallback);
    			player.holder = null;
    		} catch (Exception e) {}
    	}
    }   
    
    /**
     * Plays one entry. If the current queue has the requested type, the entry is looked up in it
     * and appended when indexOf returns -1. For example, a queue of three items gains the entry at
     * index 3, and that index is played. Otherwise a new single-item queue is built and played
     * from 0.
     */
    public void playSingle(int queueId, MediaEntry entry) { 
    	PlayQueue queue = null;
    	QueueItem item = new QueueItem(entry);
    	// Dereferences player directly, so attachPlayer must have been called first.
    	if (player.queue.mediaType == queueId) { 
    		int index = player.queue.items.indexOf(item);
    		if (index == -1) {
    			index = player.queue.size();
    			player.queue.add(item);
    		}
    		playQueue(player.queue, index, -1);
    	} else {
    		queue = new PlayQueue(null, queueId);
    		queue.add(new QueueItem(entry));
    		playQueue(queue, 0, -1);
    	}   
    }
 
    /**
     * Wraps every track with the given media type in a new queue and starts it from index 0; an
     * empty list still produces an empty queue.
     */
    public void playList(int queueId, ArrayList<Track> tracks, int mediaType) {
    	PlayQueue queue = new PlayQueue(null, queueId);
    	for (Track track : tracks) 
    		queue.add(new QueueItem(track, mediaType));
    	playQueue(queue, 0, -1);       
    }
    
    /**
     * Starts a queue at index on the handler thread. start == -1 means "use the queue's own type"
     * as the track id. Id 0 plays immediately; any other id first needs a video surface and screen
     * orientation.
     */
    public void playQueue(final PlayQueue queue, final int index, final int start) {
    	handler.post(new Runnable() { public void run() {
    		final int trackId = (start == -1) ? queue.mediaType : start;
    		if (released || player == null) return;
    		// Whatever was playing is stopped and the video hidden before the new state is
    		// applied; failures there do not block the new start.
    		try { stopPlayback(); } catch (Exception e) {}
    		setPlaybackState(trackId);      		  
            if (trackId == 0) {
            	player.play(queue, index, trackId);
            } else {
            	// other types need the video surface before playback can start
	            if (landscapeEnabled) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            else activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); 
	            // Reset here so onError's first skip after a new start passes 0.
	            wasPausedByCall = 0;
	            // Without a holder, playback is deferred: the queue and index are stored and the
	            // surface callback starts it in surfaceCreated.
	            if (player.holder == null) {
	            	pendingQueue = queue;
	            	pendingIndex = index;
	            	surfaceHolder.addCallback(surfaceCallback);
	            	surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	            } else {
	            	player.play(queue, index, trackId);
	            }
            }
            // Media buttons are (re)claimed for every start, whichever branch was taken.
            MediaButtonIntentReceiver.register(activity, MediaPlayerController.this);
    	}});
    }//end of function playQueue

    // helper functions
    private void scheduleHide(long delayMillis) {
        // Each call replaces hideRunnable, so a later schedule cancels the effect of an earlier
        // one without removing it from the queue. For example, scheduleHide(3000) followed by
        // scheduleHide(0) hides at once, and the first runnable does nothing when it fires.
        hideRunnable = new Runnable() { public void run() {
        	if (released || hideRunnable != this) return;
            screenLockButton.setVisibility(View.GONE);
            playerContainer.removeView(playerLayout);
            controlsVisible = false;
        }};
        handler.postDelayed(hideRunnable, delayMillis);
    }
 
    /**
     * Resumes the player and updates the play icon and pause overlay. In video mode it also keeps
     * the screen on and rearms the auto-hide.
     */
    private void resumePlayback() {
    	if (player == null) return;
    	if (isVideoVisible()) {
	        setScreenOn(true);
	        scheduleHide(3000);
    	}
        // While the player is still preparing, resume is skipped; the UI still switches to the
        // playing look.
        if(!player.preparing) player.resume();
    	playButton.setImageResource(R.drawable.ic_media_pause);
        pauseIcon.setVisibility(View.GONE); 
        MediaButtonIntentReceiver.register(activity, this);
    }

    /**
     * Releases the screen flags, pauses only if something is playing, and shows the play icon. The
     * pause icon is made INVISIBLE rather than GONE, and SurfaceCallback.surfaceCreated checks for
     * GONE before starting playback.
     */
    public void pausePlayback() {
        setScreenOn(false);
        if (player.isPlaying()) player.pause();             
        playButton.setImageResource(R.drawable.ic_media_play);
        pauseIcon.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Stops and cleans up the player when one is attached, then hides the video area. playQueue
     * calls this before every new start.
     */
    public void stopPlayback() {
        setScreenOn(false);
    	if (player != null) {
    		if (player.isActive()) player.stopMedia();
    		player.cleanup();
    	}
        hideVideo();
    }

    /**
     * Acts only in video mode: the position is saved before pausing so it can be restored later.
     */
    public void pauseIfPlaying() {
    	if (isVideoVisible()) {
    		player.savePosition();
    		pausePlayback();
    	}
    }

    public void showControlsIfPlaying() {
    	if (isVideoVisible()) showPlayerOverlay();
    }
    
    /**
     * Video mode is defined solely by videoContainer's visibility; several branches in this class
     * depend on this check.
     */
    public boolean isVideoVisible() { return videoContainer.getVisibility() == View.VISIBLE; }

    //callback methods
    
	@Override
	public void onClick(View view) {
		// Clicks after release or before a player is attached are ignored.
		if (released || player == null) return;
        switch (view.getId()) {
        case R.id.main_player_btn_play:
        case R.id.main_player_btn_play2:
        case R.id.video_view_pause:
            if (player.isPlaying()) pausePlayback();
            else resumePlayback();            
            break;
        
        case R.id.main_player_btn_next:
        	pauseIcon.setVisibility(View.GONE);
        	player.skip(1);
            break;
        
        case R.id.main_player_btn_prev:
        	pauseIcon.setVisibility(View.GONE);
        	player.skip(-1);
            break;

        case R.id.main_player_btn_repeat:
        	// Cycles 0 → 1 → 2 → 3 → 0, for example (3+1)%4 = 0. The value is pushed to the
        	// player, the matching icon is shown and it is stored under the same key the
        	// constructor reads.
        	repeatMode = (repeatMode+1)%4;
        	if(player != null) player.setRepeatMode(repeatMode);
        	repeatButton.setImageResource(repeatIcons[repeatMode]); 
        	try{
        		prefs.edit().putInt("l_p.rep", repeatMode).commit();
        	}catch(Exception  e){}            
            break;

        case R.id.main_player_btn_rew:
        	player.seekBy(-10);
            break;
        
        case R.id.main_player_btn_ff:
        	player.seekBy(+10);
            break;
        
        case R.id.main_player_tv_title:
        	// In video mode the title does not collapse or expand the controls.
        	if(isVideoVisible()) break;
            if (buttonLayer.getVisibility() == View.GONE) showControls();
            else hideControls();  
            break;
        // Toggles the landscape preference, applies the matching orientation request and icon, and
        // stores it under the key read in the constructor. playQueue also reads it for each video
        // start.
        case R.id.video_view_screen_lock:
        	if(landscapeEnabled){
        		landscapeEnabled = false;
        		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); 
        		screenLockButton.setImageResource(R.drawable.ic_screen_rotate);
        	}else{
        		landscapeEnabled = true;
        		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
        		screenLockButton.setImageResource(R.drawable.ic_screen_lock_land);
        	}  
        	prefs.edit().putBoolean("pref_scr_land", landscapeEnabled).commit();
        	break; 
        case R.id.main_player_btn_expand:
        	if (controlsListener != null)  controlsListener.onExpand();
        	break;
        }
    }

    /**
     * Binds a player: the current repeat mode is applied and this controller is registered for its
     * state, progress and error callbacks.
     */
    public void attachPlayer(VideoPlayer videoPlayer) {
    	this.player = videoPlayer;
    	videoPlayer.setRepeatMode(repeatMode);
    	videoPlayer.addListener(this);		
    } 
    
	/**
	 * Player state changes are posted to the handler so view updates run on the thread the
	 * controller was built on.
	 */
	@Override
	public void onStateChanged(MediaPlayer mp, final int state) {
		handler.post(new Runnable() { public void run() {
			if (released) return;
            switch (state) {
            // The numeric states are the player's own codes, and each branch only changes views
            // accordingly. 1 resets the title, times and both progress bars and shows the loading
            // views. 2 hides them and resizes the surface. 10 cleans up, hides the video and
            // releases the media buttons.
            case 0:
            	playButton.setImageResource(R.drawable.ic_media_play);  
            	break;
            case 1:
            	playButton.setImageResource(R.drawable.ic_media_pause);      
            	titleText.setText(player.title);
            	String loadingMsg = String.format("(%s...)", activity.getString(R.string.w_loading));
            	durationText.setText(loadingMsg);
             	currentTimeText.setText("");
        		seekBar.setProgress(0);
        		seekBar.setSecondaryProgress(0);
        		progressBar.setProgress(0);
        		progressBar.setSecondaryProgress(0);
            	loadingView.setVisibility(View.VISIBLE);
            	loadingText.setVisibility(View.VISIBLE);
             	break;
            case 2:
                playButton.setImageResource(R.drawable.ic_media_pause);     
            	loadingView.setVisibility(View.GONE);
            	loadingText.setVisibility(View.GONE);
            	adjustVideoSize(); 
                break;
            case 10:
				player.cleanup();
				hideVideo();
				MediaButtonIntentReceiver.unregister(activity);
                break;
            default:
            	playButton.setImageResource(R.drawable.ic_media_play);  
			}
		}});		
	}
	
	/**
	 * Scales the surface to fill the screen while keeping the video's aspect ratio. It returns
	 * false unless video is visible and playing. For example, 640x480 on a 1920x1080 screen gives
	 * 1920/640 = 3 and 1080/480 = 2.25. Height is the limit, so the surface becomes 1440x1080.
	 */
	public boolean adjustVideoSize(){
		if (player == null || !isVideoVisible() || !player.isPlaying()) return false;
		float vidWidth = player.videoWidth();
        float vidHeight = player.videoHeight();
        // A zero dimension (size not known yet) falls back to 640x360, a 16:9 ratio.
        if (vidWidth == 0.0f || vidHeight == 0.0f) {
        	vidWidth = 640;
        	vidHeight = 360;
        }        
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;
        float aratio = vidWidth/vidHeight;
        android.view.ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        // The smaller of the two scale factors decides the limiting side; a 640x360 video on
        // 1920x1080 has equal factors and takes the else branch at 1920x1080.
        if(screenWidth/vidWidth > screenHeight/vidHeight){
        	lp.width = (int)(aratio*screenHeight);
        	lp.height = (int)screenHeight;
        }else{
        	lp.width = (int)screenWidth;
        	lp.height = (int)(screenWidth/aratio);
        }               
        surfaceView.setLayoutParams(lp);
        return true;
	}
	
	/**
	 * State 1 switches into video mode: the video area is shown full size, the layout moves from
	 * the bottom bar into the overlay, and the lock button and auto-hide are armed. The screen is
	 * then kept on. Any other state only restores the full control set.
	 */
	public void setPlaybackState(final int state) {
		// controlsListener is called without a null check here, so a listener is required whenever
		// state 1 is used.
		if (state == 1) {            	
        	controlsListener.onShow();
        	if (videoContainer.getVisibility() == View.GONE) {
            	pauseIcon.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoView.setLayoutParams(layoutParams);
            	videoContainer.setVisibility(View.VISIBLE);
            	// The layout has to leave the bottom bar before showControls can add it to
            	// playerContainer, since a view can have only one parent.
            	bottomContainer.removeView(playerLayout);
            	screenLockButton.setVisibility(View.VISIBLE);	           	                
                showControls();
                scheduleHide(3000);
                progressBar.setVisibility(View.GONE);
                
				if (AppConfig.trackingEnabled)
					AppLogger.logEvent("showVideo", null);
            }
        	// Runs for state 1 even when the video area was already visible, so resuming video
        	// keeps the screen on.
        	setScreenOn(true);
        } else {
        	showControls();
        } 		
	}
	   
    /**
     * FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON are set and cleared together, so video mode always
     * means both.
     */
    protected void setScreenOn(boolean on) {
        if (on) {
        	Window window = activity.getWindow();
        	window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        	window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        	
        } else {
        	Window window = activity.getWindow();
        	window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        	window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
        }
    }
    
    /**
     * Leaves video mode or collapses the controls, depending on state. A visible video area is
     * hidden together with the overlay and the listener is told. Otherwise an active player gets
     * the compact bar through hideControls, and with nothing active the visible controls slide out
     * and are removed. Nothing happens when the controls are already hidden.
     */
    public void hideVideo() {
        // The orientation lock is dropped even when videoContainer is already null.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    	if(videoContainer != null){
	    	if (videoContainer.getVisibility() == View.VISIBLE) {
	    		videoContainer.setVisibility(View.GONE);
	    		screenLockButton.setVisibility(View.GONE);	
	    		playerContainer.removeView(playerLayout);
	            controlsVisible = false;
	            setScreenOn(false);
	            if (controlsListener != null) controlsListener.onHide();
	        } else if(player != null && player.isActive()) {
	            hideControls();	        	
	        } else if (!controlsVisible) {
	        	return;
	        } else {
	        	if (hideAnimation == null) loadAnimations();  
	        	// Animates whichever container currently holds the layout.
	        	ViewGroup container = (playerContainer.getChildCount() != 0) ? playerContainer : bottomContainer;	        	
	            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override public void onAnimationStart(Animation animation) {}
	    			@Override public void onAnimationRepeat(Animation animation) {}	
	    			@Override public void onAnimationEnd(Animation animation) { 
	    				// The layout is removed only if nothing showed the controls again while
	    				// the animation ran.
	    				if (!MediaPlayerController.this.controlsVisible){
	    					playerContainer.removeView(playerLayout);
	    					bottomContainer.removeView(playerLayout);
	    				}	    					
	    				hideAnimation.setAnimationListener(null);
	    			}
	    		});
	            container.startAnimation(hideAnimation);
	            controlsVisible = false;
	        }
	    	System.gc();
    	}
    }
   
    /**
     * Loads both slide animations together, so a null hideAnimation also means showAnimation has
     * not been loaded.
     */
    private void loadAnimations() {  
    	hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.showout_bottom);
    	showAnimation = AnimationUtils.loadAnimation(activity, R.anim.showup_bottom);
    }
    
    /**
     * Maps seek bar drags to player seeks; the bar runs 0..100 as a percentage.
     */
    private class SeekListener implements SeekBar.OnSeekBarChangeListener {
    	@Override public void onStopTrackingTouch(SeekBar seekBar) {}
		@Override public void onStartTrackingTouch(SeekBar seekBar) {}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			// Only user drags during playback seek. For example, a duration of 200000 and progress
			// 25 gives seekTo(50000).
			if(fromUser && player.isPlaying()) 
				player.seekTo(player.getDuration() * progress/100);
		}       	
    }
    
	/**
	 * Collapses the overlay into the compact bar. After the slide-out animation the full controls
	 * are hidden and the compact progress bar and second play button appear. The layout then moves
	 * from playerContainer into bottomContainer. It returns early when no overlay is attached or
	 * an animation is already running.
	 */
	public void hideControls() {
		if (playerContainer.getChildCount() == 0 || controlsAnimating) return;
    	if (hideAnimation == null) loadAnimations();
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}	
			@Override public void onAnimationEnd(Animation animation) {   						
				progressBar.setVisibility(View.VISIBLE);
				playButton2.setVisibility(View.VISIBLE);
				titleText.post(new Runnable() {
					@Override public void run() {
						// Posted so playButton2's width is measured after it becomes visible; the
						// title is then shifted right by that width.
						titleText.setPadding(titlePaddingLeft + playButton2.getWidth(), titleText.getPaddingTop(), titleText.getPaddingRight(), titleText.getPaddingBottom());
					}
				});	
				seekBar.setVisibility(View.GONE);
	            buttonLayer.setVisibility(View.GONE);
	            repeatButton.setVisibility(View.GONE);
	            durationText.setVisibility(View.GONE);
	            currentTimeText.setVisibility(View.GONE);
				playerContainer.removeView(playerLayout);
	            // The layout is added only to an empty bottom bar, and controlsVisible is set only
	            // in that case.
	            if (bottomContainer.getChildCount() == 0) {
	            	bottomContainer.addView(playerLayout);	                
		            controlsVisible = true;
	            }
				hideAnimation.setAnimationListener(null);
				controlsAnimating = false;
			}
		});
        // Set before starting so a second call during the animation returns early; the end
        // listener clears it.
        controlsAnimating = true;
        playerContainer.startAnimation(hideAnimation);
	}
	
	/**
	 * Restores the full control set and moves the layout into the overlay container, playing the
	 * slide-in animation only when it was not already there. It also clears controlsAnimating, so
	 * any pending collapse no longer blocks the next hideControls call.
	 */
	protected void showControls() {       
		progressBar.setVisibility(View.GONE);
		playButton2.setVisibility(View.GONE);
		// Undoes the extra padding that hideControls added for the compact play button.
		titleText.setPadding(titlePaddingLeft, titleText.getPaddingTop(), titleText.getPaddingRight(), titleText.getPaddingBottom());
		seekBar.setVisibility(View.VISIBLE);
        buttonLayer.setVisibility(View.VISIBLE);
        repeatButton.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);
        currentTimeText.setVisibility(View.VISIBLE);
        bottomContainer.removeView(playerLayout); 
        if (playerContainer.getChildCount() == 0) {
	        playerContainer.addView(playerLayout);
	        if (showAnimation == null) loadAnimations();
	        playerContainer.startAnimation(showAnimation);
        }
        		
        controlsAnimating = false;
        controlsVisible = true;
    }
	
	/**
	 * Called directly without posting to the handler; both the full seek bar and the compact
	 * progress bar get the same percent and buffered values so either view is current when shown.
	 */
	@Override
	public void onProgress(final MediaPlayer mp, final int duration, final int now, final int percent, final int buffered) {
		seekBar.setProgress(percent);
		seekBar.setSecondaryProgress(buffered);
		progressBar.setProgress(percent);
		progressBar.setSecondaryProgress(buffered);
		durationText.setText(TimeFormat.format(duration));
		currentTimeText.setText(TimeFormat.format(now));
	}
	
  	@Override
	public void onInfo(MediaPlayer mp, int mediaType, int mode) {
  		
  	}

	/**
	 * When either argument is 0, the player skips by the current wasPausedByCall value, which is
	 * then set to 1. After a fresh playQueue the first such error calls skip(0) and later ones
	 * call skip(1). When both arguments are non-zero, the value is only reset to 0.
	 */
	@Override
	public void onError(MediaPlayer mp, int errMode, int reason) {
		if (errMode != 0 && reason != 0) {
        	wasPausedByCall = 0;
        } else {
        	player.skip(wasPausedByCall);
            wasPausedByCall = 1;
        }
	} 
	
	/**
	 * Connects the SurfaceView's lifecycle to the player: creation hands the holder over and
	 * starts any deferred video, and destruction pauses and drops it.
	 */
	private final class SurfaceCallback implements SurfaceHolder.Callback{   
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// An existing holder is kept, so a second creation event does not restart playback.
			if (released || player == null || player.holder != null) return;
			player.holder = holder;
        	holder.setKeepScreenOn(true);
        	// Deferred playback starts only in video mode with the pause icon GONE. pausePlayback
        	// sets it INVISIBLE, so a paused video is not restarted when the surface comes back.
        	if (isVideoVisible() && pauseIcon.getVisibility() == View.GONE) 
        		player.play(pendingQueue, pendingIndex, 1);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (released || player == null) return;
			// Video is paused while its surface is gone; surfaceCreated does not resume it unless
			// the pause icon is GONE.
			if (isVideoVisible() && player != null && player.isPlaying())
				player.pause();
			// The holder is dropped so the next surfaceCreated attaches the new surface.
			player.holder = null;	
		}
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int newWidth, int newHeight) {}
	};


}
