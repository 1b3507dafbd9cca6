/*
 * Binds a MediaPlayerManager2 to a video surface and an overlay of playback controls, and keeps
 * the overlay in step with playback state, progress and system volume. The constructor inflates
 * the video layout into videoContainer and the controls layout, wires the click, touch and seek
 * listeners and starts the volume observer. attachPlayer must come before playback, since most
 * methods dereference mediaPlayer. playPlaylist posts to the handler and sets the mode through
 * applyMode; when no surface is bound yet, it parks the list in pendingPlaylist until
 * SurfaceCallback hands it over. Controls move between playerContainer (full set, auto-hidden) and
 * fallbackContainer (compact bar), tracked by controlsVisible and animating, until destroy sets
 * released and nulls the views.
 */
package zendenia.mitetra.v2.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import model.FolderList;
import model.ListEntry;
import model.MediaItem;
import model.VideoInfo;

import com.valrolin.ui.VerticalSeekBar;

import zendenia.mitetra.home.R;

import java.util.ArrayList;

import listener.MediaPlayerListener;
import app.utils.DisplayUtils;
import app.utils.PreferenceStore;
import app.utils.StringUtils;

/**
 * SurfaceView, Popup Control, PlayList management
 */
public class VideoPlayerView implements MediaPlayerListener, MediaPlayerManager2.ProgressListener, View.OnClickListener {
	/**
	 * Host callbacks: onListRequested comes from the list button, onShown from applyMode(1), and
	 * onHidden from hidePlayer when it hides a visible video container.
	 */
	public interface PlayerListener {
		void onListRequested();
		void onHidden();
		void onShown();
	}
	private final Activity activity;
	private PlayerListener listener;
	private final Handler handler;
	private final PreferenceStore prefs;
	/**
	 * Index into repeatIcons, cycled by the repeat button, persisted under "l.p.rep" and passed to
	 * setRepeatMode2.
	 */
	private int repeatMode;
    /**
     * The order must follow the repeatMode values, because the stored preference indexes this
     * array directly and so has to stay within 0..3.
     */
    protected final int repeatIcons[] = {
        R.drawable.ic_media_repeat_off,
        R.drawable.ic_media_repeat_all,
        R.drawable.ic_media_repeat_one,
        R.drawable.ic_media_repeat_suffle
    };
	public MediaPlayerManager2 mediaPlayer;
	public ViewGroup videoContainer;
	/**
	 * playerContainer holds controlsView while the full controls show, and fallbackContainer holds
	 * it as the compact bar; a View can have only one parent, so it has to be removed from one
	 * before being added to the other.
	 */
	public ViewGroup playerContainer;
    private ViewGroup fallbackContainer;
	private RelativeLayout videoLayout;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private SeekBar progressSeekBar = null;
    private TextView titleView;
    /**
     * Left padding captured at construction; hideControls widens it by the width of playButtonSub
     * and restoreControls puts it back.
     */
    private int titlePaddingLeft;
	private Thread updateThread = null;
	protected boolean started = false;
	private SeekListener seekListener = new SeekListener();
    private ImageView playButton;
    private ImageView playButtonSub;
	private ImageView repeatButton;
	private ImageView lockButton;
	private final ImageView muteButton;
	private final RelativeLayout videoAreaLayout;
	private VerticalSeekBar volumeSeekBar;
	private View controlsView;
	private LinearLayout buttonLayer;
	private boolean screenLocked;
	/**
	 * Only the most recently scheduled hide may act; each new schedule cancels the previous one.
	 */
	private Runnable hideRunnable;
	/**
	 * True while hideControls' animation runs, so a second call is ignored; cleared when the
	 * animation ends or by restoreControls.
	 */
	private boolean animating = false;
    public boolean controlsVisible;
	private final VolumeObserver volumeObserver;
    private Animation hideAnimation;
    private Animation showAnimation;
    /**
     * List and start index waiting for a surface; SurfaceCallback starts them in mode 1 and then
     * clears pendingPlaylist.
     */
    private FolderList pendingPlaylist;
    private int pendingIndex;
	private boolean released = false;
	private View progressIndicator;
	private ImageView pauseButton;
	private ProgressBar bufferBar;
	private TextView durationView;
	private TextView positionView;
    private ImageView nextButton;
    private ImageView prevButton;
    private ImageView listButton;
    /**
     * Counts zero-size reports from onVideoSizeChanged; reset by a real size or by playPlaylist's
     * video branch.
     */
    private int videoSizeFlag;

    private SurfaceCallback surfaceCallback = new SurfaceCallback();

    /**
     * Both surfaceCreated and surfaceChanged bind the surface only while displaySurface is null,
     * so whichever fires first wins and the other does nothing. A pending list starts only if the
     * video container is visible and the pause overlay is gone.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int f, int w, int h) {
			if (mediaPlayer.displaySurface == null) {
				mediaPlayer.displaySurface = holder;
				holder.setKeepScreenOn(true);
				if (pendingPlaylist != null && isPlayerVisible() && pauseButton.getVisibility() == View.GONE) {
					mediaPlayer.setPlaylist(pendingPlaylist, pendingIndex, 1);
					pendingPlaylist = null;
				}
			}
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (mediaPlayer.displaySurface == null) {
				mediaPlayer.displaySurface = holder;
				holder.setKeepScreenOn(true);
				if (pendingPlaylist != null && isPlayerVisible() && pauseButton.getVisibility() == View.GONE) {
					mediaPlayer.setPlaylist(pendingPlaylist, pendingIndex, 1);
					pendingPlaylist = null;
				}
			}
		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Clearing displaySurface sends the next playPlaylist down the pending path until a
			// new surface arrives.
			if (isPlayerVisible() && mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
			mediaPlayer.displaySurface = null;
		}
	}

    // 재생 컨트롤용 리스너 - onClick
    @Override
	public void onClick(View v) {
		// After destroy the views are null, so every click is ignored.
		if (released || mediaPlayer == null) return;
		switch (v.getId()) {
		case R.id.player_play:  // controls layer
        case R.id.player_play_sub:
		case R.id.video_view_pause: // activity main
            // One toggle shared by the large play button, the compact bar's button and the pause
            // overlay on the video.
            if (mediaPlayer.isPlaying()) pausePlayback();
            else startPlayback();
            break;
		case R.id.player_title:
			// The title toggles between the compact bar and the full controls only while the video
			// container is hidden.
			if (!isPlayerVisible()) {
				if (buttonLayer.getVisibility() == View.GONE) {
					restoreControls();
				} else {
					hideControls();
				}
			}
            break;
		case R.id.player_list:
            if (listener != null) listener.onListRequested();
            break;
        case R.id.player_prev:
            // The pause overlay is hidden before switching items; SurfaceCallback also requires it
            // gone before starting a pending list.
            pauseButton.setVisibility(View.GONE);
            // Past 10000 ms, prev restarts the current item; otherwise it calls setRepeatMode(-1),
            // the counterpart of next's setRepeatMode(1). At 12 s it seeks to 0, and at 4 s it
            // calls setRepeatMode(-1).
            if (mediaPlayer.getCurrentPosition() > 10000) {
                mediaPlayer.seekTo(0);
            } else {
                mediaPlayer.setRepeatMode(-1);
            }
            break;
        case R.id.player_next:
            pauseButton.setVisibility(View.GONE);
            mediaPlayer.setRepeatMode(1);
            break;
		case R.id.player_repeat:
            // Cycles 0→1→2→3→0; from 3, ++ gives 4 and 4 % 4 gives 0. A failed preference write is
            // swallowed, so the icon and the player still change.
            repeatMode = ++repeatMode % repeatIcons.length;
            if (mediaPlayer != null) mediaPlayer.setRepeatMode2(repeatMode);
            repeatButton.setImageResource(repeatIcons[repeatMode]);
            try {
                prefs.writeInt("l.p.rep", repeatMode).commit();
            } catch (Exception e) {
            }
            break;
		case R.id.player_ff:
            mediaPlayer.seekBy(10);
            break;
		case R.id.player_rew:
            mediaPlayer.seekBy(-5);
			break;
		case R.id.player_screen_lock:
			// Locking forces landscape and unlocking lets the system choose; the state is saved
			// under "l.pld", which playPlaylist reads back with a default of true.
			if (screenLocked) {
				screenLocked = false;
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				lockButton.setImageResource(R.drawable.ic_screen_rotate);
			} else {
				screenLocked = true;
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				lockButton.setImageResource(R.drawable.ic_screen_lock_land);
			}
            prefs.writeBoolean("l.pld", screenLocked).commit();
			break;
		case R.id.player_mute:
			// VolumeObserver remembers the level to restore on the next toggle.
			volumeObserver.toggleMute();
			break;
		default:
			break;
		}
	}
	
	// Schedule hide controls from playing progress
    private void scheduleHide(long delay) {
		// Cancels any pending hide so only the newest delay counts: a touch at 0 s followed by a
		// seek released at 3 s hides the controls at 7 s, not 4 s.
		if (hideRunnable != null)
			handler.removeCallbacks(hideRunnable);
        hideRunnable = new Runnable() {
            public void run() {
                if (!released && hideRunnable == this) {
                    // Only playerContainer is touched, so the compact bar in fallbackContainer
                    // stays as it is.
                    playerContainer.removeView(controlsView);
                    controlsVisible = false;
                    // immersive sticky fullscreen, navigation hidden
                    videoLayout.setSystemUiVisibility(5894);
                }
            }
        };
        handler.postDelayed(hideRunnable, delay);
    }
	
    /**
     * container hosts the video layout, parent receives the full controls and fallback receives
     * the compact bar.
     */
    @SuppressLint("InlinedApi")
    public VideoPlayerView(final Activity act, PlayerListener playerListener, ViewGroup container, ViewGroup parent, ViewGroup fallback) {
		activity = act;
		listener = playerListener;
		handler = new Handler();
		prefs = PreferenceStore.getInstance(act);

		LayoutInflater inflater = LayoutInflater.from(act);
        videoContainer = container;
        playerContainer = parent;
        fallbackContainer = fallback;
        videoLayout = (RelativeLayout) inflater.inflate(R.layout.main_videoview, null);
		// immersive sticky fullscreen, navigation hidden
		videoLayout.setSystemUiVisibility(5894);
		videoContainer.addView(videoLayout);
		// The video area stays GONE until applyMode(1) shows it.
		videoContainer.setVisibility(View.GONE);
		surfaceView = (SurfaceView) videoLayout.findViewById(R.id.main_videoview_surface);
		progressIndicator = videoLayout.findViewById(R.id.video_view_progress_bar);
        pauseButton = (ImageView) videoLayout.findViewById(R.id.video_view_pause);
        surfaceHolder = surfaceView.getHolder();

        // Inflated without a parent; showControls, restoreControls and hideControls decide where
        // it is attached.
        controlsView = inflater.inflate(R.layout.main_player, null);
		progressSeekBar = (SeekBar) controlsView.findViewById(R.id.player_seekbar);
		progressSeekBar.setOnSeekBarChangeListener(seekListener);
		buttonLayer = (LinearLayout) controlsView.findViewById(R.id.main_player_layer_buttons);
		bufferBar = (ProgressBar) controlsView.findViewById(R.id.player_progress);
        playButton = (ImageView) controlsView.findViewById(R.id.player_play);
        playButtonSub = (ImageView) controlsView.findViewById(R.id.player_play_sub);
        nextButton = (ImageView) controlsView.findViewById(R.id.player_next);
        prevButton = (ImageView) controlsView.findViewById(R.id.player_prev);
        listButton = (ImageView) controlsView.findViewById(R.id.player_list);
        repeatButton = (ImageView) controlsView.findViewById(R.id.player_repeat);
		titleView = (TextView) controlsView.findViewById(R.id.player_title);
        titlePaddingLeft = titleView.getPaddingLeft();
        durationView = (TextView) controlsView.findViewById(R.id.player_duration);
        positionView = (TextView) controlsView.findViewById(R.id.player_position);
		videoAreaLayout = (RelativeLayout) controlsView.findViewById(R.id.player_videoarea_layout);
		lockButton = (ImageView) controlsView.findViewById(R.id.player_screen_lock);
		muteButton = (ImageView) controlsView.findViewById(R.id.player_mute);
		muteButton.setOnClickListener(this);
		volumeSeekBar = (VerticalSeekBar) controlsView.findViewById(R.id.player_volume);
		volumeSeekBar.setOnSeekBarChangeListener(seekListener);
		// Created after muteButton is found, because the observer's constructor sets the mute
		// icon.
		volumeObserver = new VolumeObserver();
		volumeObserver.registerObserver();

		View clickList[] = {
            controlsView,
			playButton,
            playButtonSub,
            nextButton,
            prevButton,
			repeatButton,
            listButton,
            titleView,
			controlsView.findViewById(R.id.player_rew),
			controlsView.findViewById(R.id.player_ff),
			pauseButton,
			lockButton,
		};
		// Every view here shares onClick, which dispatches on the view id.
		for (int i = 0; i < clickList.length; i++) clickList[i].setOnClickListener(this);
		
		// Restores the saved repeat mode, defaulting to 0, before the player is attached;
		// attachPlayer passes it on.
		repeatMode = prefs.readInt("l.p.rep", 0);
		repeatButton.setImageResource(repeatIcons[repeatMode]);
        // 이벤트 전달 전체 막는 용도
		View.OnTouchListener touchListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
				if (released) return true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) { // 터치 시작시점
					if (playerContainer.getChildCount() == 0) showControls();
					else scheduleHide(0L);
                }
				return true;
            }
		};
		videoContainer.setOnTouchListener(touchListener);
		videoAreaLayout.setOnTouchListener(touchListener);
	}

    /**
     * Loaded lazily on first use by any show or hide path.
     */
    private void loadAnimations() {
        hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.showout_bottom);
        showAnimation = AnimationUtils.loadAnimation(activity, R.anim.showup_bottom);
    }

    /**
     * Only in video mode does it keep the screen on and schedule the 4 s auto-hide; in every mode
     * it starts playback, switches the icon to pause and hides the overlay.
     */
    private void startPlayback() {
        if (mediaPlayer == null) return;
        if (isPlayerVisible()) {
            DisplayUtils.setKeepScreenOn(activity, true);
            scheduleHide(4000L);
        }
        mediaPlayer.play();
        playButton.setImageResource(R.drawable.ic_media_pause);
        pauseButton.setVisibility(View.GONE);
    }

	private void showControls() {
        // 플레이어 레이어 삽입과 함께 사라지도록 처리
        videoLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // If controlsView is still attached to fallbackContainer, addView throws; the catch
        // detaches it from both containers and marks the controls hidden.
        if (playerContainer.getChildCount() == 0) {
            try {
                playerContainer.addView(controlsView);
                controlsVisible = true;
				scheduleHide(4000L);
                bufferBar.setVisibility(View.GONE);
                // The volume bar is set on a later pass of the handler, after the view has been
                // attached.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        volumeSeekBar.setProgress(volumeObserver.getVolumePercent());
                    }
                });
            } catch (Exception e) {
                playerContainer.removeView(controlsView);
                fallbackContainer.removeView(controlsView);
                controlsVisible = false;
            }
        }
    }

	public void destroy() {
		// released is set first so the touch listener, onClick and posted runnables that check it
		// return early; the player's listener, progress receiver and surface callbacks are
		// detached before mediaPlayer is dropped.
		released = true;
        if (mediaPlayer != null) {
            mediaPlayer.removeListener(this);
            mediaPlayer.progressListener = null;
            surfaceHolder.removeCallback(surfaceCallback);
            if (mediaPlayer.displaySurface != null) {
                mediaPlayer.displaySurface.removeCallback(surfaceCallback);
                mediaPlayer.displaySurface = null;
            }
            mediaPlayer = null;
        }
        controlsVisible = false;
		surfaceCallback = null;
		surfaceView = null;
		videoLayout = null;
        videoContainer = null;
        progressIndicator = null;
        pauseButton = null;
		lockButton = null;
		// Unregistering stops system setting changes from posting volume updates to views that are
		// now nulled.
		volumeObserver.unregisterObserver();
        fallbackContainer = null;
        playerContainer = null;
        buttonLayer = null;
        controlsView = null;
        progressSeekBar = null;
        bufferBar = null;
        playButton = null;
        nextButton = null;
        prevButton = null;
        listButton = null;
        titleView = null;
        durationView = null;
        positionView = null;
		updateThread = null;
	}

	/**
	 * The orientation is reset on every call, even after destroy. A visible video container is
	 * hidden along with the controls and the surface, and the host is notified. Otherwise, a
	 * running player collapses to the compact bar; visible controls animate out and detach at the
	 * end; if neither applies, it returns without the gc call.
	 */
	public void hidePlayer() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (videoContainer == null) return;

		if (videoContainer.getVisibility() == View.VISIBLE) {
			videoContainer.setVisibility(View.GONE);
            playerContainer.removeView(controlsView);
            controlsVisible = false;
            surfaceView.setVisibility(View.GONE);
			DisplayUtils.setKeepScreenOn(activity, false);
            if (listener != null) listener.onHidden();
		} else {
			if (mediaPlayer != null && mediaPlayer.isRunning()) {
				hideControls();
            } else if (controlsVisible) {
                if (hideAnimation == null) loadAnimations();
                // Animates whichever container currently holds the controls.
                final ViewGroup container = playerContainer.getChildCount() != 0 ? playerContainer : fallbackContainer;
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 애니메이션 종료시 실제 View를 제거 한다.
                        if (!controlsVisible) {
                            // If restoreControls ran during the animation, controlsVisible is true
                            // again and the controls stay attached.
                            playerContainer.removeView(controlsView);
                            fallbackContainer.removeView(controlsView);
                        }
                        hideAnimation.setAnimationListener(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                container.startAnimation(hideAnimation);
                // Set before the animation ends so onAnimationEnd sees the hidden state.
                controlsVisible = false;
            } else {
                return;
            }
		}
		System.gc();
	}

	public boolean isPlayerVisible() {
		// Needs videoContainer, which destroy sets to null.
		return videoContainer.getVisibility() == View.VISIBLE;
	}

	// 재생 중지, 다시 재개할 때
	protected void restoreControls() {
        // Undoes hideControls: the full-only widgets come back, the padding is restored and
        // controlsView moves from fallbackContainer into playerContainer with the show animation.
        bufferBar.setVisibility(View.GONE);
        playButtonSub.setVisibility(View.GONE);
        titleView.setPadding(titlePaddingLeft, titleView.getPaddingTop(), titleView.getPaddingRight(), titleView.getPaddingBottom());
        progressSeekBar.setVisibility(View.VISIBLE);
        buttonLayer.setVisibility(View.VISIBLE);
        repeatButton.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        positionView.setVisibility(View.VISIBLE);
        // The view must leave fallbackContainer before it can be added to playerContainer.
        fallbackContainer.removeView(controlsView);
		if (playerContainer.getChildCount() == 0) {
			playerContainer.addView(controlsView);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    volumeSeekBar.setProgress(volumeObserver.getVolumePercent());
                }
            });
            if (showAnimation == null) loadAnimations();
            playerContainer.startAnimation(showAnimation);
        }
        animating = false;
        controlsVisible = true;
	}

	/**
	 * Collapses the full controls into the compact bar: it animates playerContainer out, then
	 * hides the full-only widgets, shows bufferBar and playButtonSub, and moves controlsView into
	 * fallbackContainer.
	 */
	public void hideControls() {
        // 최소화인 상태인 경우, 차일드가 없으면 Rect 처리는 안함. - 타이틀만 보이는 상태로
		// Controls 모두 사라진 상태 아니면 수행할 필요 없음
		if (playerContainer.getChildCount() == 0 || animating) return;
        if (hideAnimation == null) loadAnimations();
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				bufferBar.setVisibility(View.VISIBLE);
				playButtonSub.setVisibility(View.VISIBLE);
                // Posted so playButtonSub has been laid out after becoming visible and getWidth
                // returns its real width; with padding 16 and a 48-wide button, the left padding
                // becomes 64.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setPadding(titlePaddingLeft + playButtonSub.getWidth(), titleView.getPaddingTop(), titleView.getPaddingRight(), titleView.getPaddingBottom());
                    }
                });
                progressSeekBar.setVisibility(View.GONE);
                buttonLayer.setVisibility(View.GONE);
                durationView.setVisibility(View.GONE);
                positionView.setVisibility(View.GONE);

                playerContainer.removeView(controlsView);
                // If fallbackContainer already has a child, controlsView stays detached and
                // controlsVisible is left unchanged.
                if (fallbackContainer.getChildCount() == 0) {
                    fallbackContainer.addView(controlsView);
                    controlsVisible = true;
                }
				hideAnimation.setAnimationListener(null);
				animating = false;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		animating = true;
	    playerContainer.startAnimation(hideAnimation);
	}

    // 현재 재생중이면 멈추고 위치 저장해 둠.
	public void stopPlayback() {
		// Only in video mode: the resume position is saved before pausing.
		if (isPlayerVisible()) {
			mediaPlayer.saveResumePosition();
			pausePlayback();
		}
	}

	public void showControlsIfVisible() {
		if (isPlayerVisible()) showControls();
	}

	public void pausePlayback() {
		// Checks isRunning rather than isPlaying before pausing.
		if (mediaPlayer.isRunning()) mediaPlayer.pause();
	}

    /**
     * When the current playlist's index equals folderId, that list is reused: the entry plays at
     * its existing position, or it is appended and played there (a 5-entry list without it plays
     * it at index 5). Otherwise a new one-entry list is built. Mode -1 lets playPlaylist take the
     * mode from the list's index.
     */
    public void playItem(int folderId, MediaItem media) {
        ListEntry entry = new ListEntry(media);
        if (mediaPlayer.playlist.index == folderId) {
            int prevPos = mediaPlayer.playlist.indexOf(entry);
            if (prevPos == -1) {
                prevPos = mediaPlayer.playlist.size();
                mediaPlayer.playlist.add(entry);
            }
            playPlaylist(mediaPlayer.playlist, prevPos, -1);
        } else {
            FolderList list = new FolderList(null, folderId);
            list.add(new ListEntry(media));
            playPlaylist(list, 0, -1);
        }
    }

    /**
     * Wraps each VideoInfo with the same token and plays from the first entry.
     */
    public void playList(int folderId, ArrayList<VideoInfo> list, int token) {
        FolderList videos = new FolderList(null, folderId);
        for (VideoInfo info : list) {
            videos.add(new ListEntry(info, token));
        }
        playPlaylist(videos, 0, -1);
    }


    /**
     * Runs later on the handler. With mode -1 the mode is playList.index, so for lists built by
     * playItem and playList the folderId becomes the mode: 0 skips the surface, and only 1 makes
     * applyMode show the video container.
     */
    public void playPlaylist(final FolderList playList, final int startPosition, final int mode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The lock preference is reread on every call, defaulting to true, so a new item
                // follows the last saved lock state.
                screenLocked = prefs.readBoolean("l.pld", true);
                if (!screenLocked && lockButton != null)
                    lockButton.setImageResource(R.drawable.ic_screen_rotate);
                final int setMode = mode == -1 ? playList.index : mode;
                if (released || mediaPlayer == null)
                    return;
                applyMode(setMode);
                // Mode 0 needs no surface: the list goes straight to the player and the video area
                // is hidden.
                if (setMode == 0) {
                    mediaPlayer.setPlaylist(playList, startPosition, setMode);
                    videoAreaLayout.setVisibility(View.GONE);
                } else {
                    videoAreaLayout.setVisibility(View.VISIBLE);
                    if (screenLocked)
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    else
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                    videoSizeFlag = 0;
                    // display에 연결되지 않은 경우..
                    if (mediaPlayer.displaySurface == null) {
                        // The callback starts this list with mode 1, whatever setMode was.
                        pendingPlaylist = playList;
                        pendingIndex = startPosition;
                        surfaceHolder.addCallback(surfaceCallback);
                        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    } else {
                        mediaPlayer.setPlaylist(playList, startPosition, setMode);
                    }
                }
            }
        });
    }

    public void releasePlayer() {
		if (mediaPlayer != null)
			mediaPlayer.release();
	}
	
	/**
	 * Scales the surface to fit inside the screen while keeping the video's aspect ratio, using
	 * 640x360 when the size is still unknown. For a 1080x1920 screen and a 1280x720 video, 0.84 <
	 * 2.67, so the width is 1080 and the height is 1080/1.78 = 607. For a 1920x1080 screen and a
	 * 640x480 video, 3.0 > 2.25, so the height is 1080 and the width is 1440. Returns true only
	 * when the layout was changed.
	 */
	public boolean fitVideoToScreen() {
        if (mediaPlayer != null) {
            if (isPlayerVisible()) {
				if (mediaPlayer.isPlaying()) {
                    float mWidth = mediaPlayer.getVideoWidth();
                    float mHeight = mediaPlayer.getVideoHeight();
					if (mWidth == 0 || mHeight == 0) {
						mWidth = 640;
						mHeight = 360;
					}
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					int screenWidth = dm.widthPixels;
					int screenHeight = dm.heightPixels;
					float videoRatio = (float) mWidth / mHeight;
					ViewGroup.LayoutParams layout = surfaceView.getLayoutParams();
					if (screenWidth / mWidth > screenHeight / mHeight) {
						layout.height = screenHeight;
						layout.width = (int) (screenHeight * (videoRatio));
					} else {
						layout.width = screenWidth;
						layout.height = (int) (screenWidth / videoRatio);
					}
					surfaceView.setLayoutParams(layout);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Pushes the saved repeat mode to the player and registers this view for state and progress
	 * callbacks; it must precede playPlaylist, which returns while mediaPlayer is null.
	 */
	public void attachPlayer(MediaPlayerManager2 media) {
        mediaPlayer = media;
        mediaPlayer.setRepeatMode2(repeatMode);
        mediaPlayer.setPlayerListener(this);
        mediaPlayer.progressListener = this;
    }

	/**
	 * Mode 1 notifies the host and shows the surface. Only on first entry, while the container is
	 * GONE, does it reset the overlay, fill the parent, show the container, attach the full
	 * controls and schedule the auto-hide. The screen is kept on each time. Other modes only
	 * restore the full controls.
	 */
	public void applyMode(int mode) {
        if (mode == 1) {
            listener.onShown();
			surfaceView.setVisibility(View.VISIBLE);
			if (videoContainer.getVisibility() == View.GONE) {
                pauseButton.setVisibility(View.GONE);
                ViewGroup.LayoutParams layout = videoLayout.getLayoutParams();
                layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayout.setLayoutParams(layout);
				videoContainer.setVisibility(View.VISIBLE);
                fallbackContainer.removeView(controlsView);
                restoreControls();
                scheduleHide(4000L);
                bufferBar.setVisibility(View.GONE);
            }
			DisplayUtils.setKeepScreenOn(activity, true);
		} else {
            restoreControls();
        }
    }

	public void pausePlaybackIfRunning() {
		// Calls stopTransport, not pause, and only while the player is running.
		if (mediaPlayer != null && mediaPlayer.isRunning()) mediaPlayer.stopTransport();
	}

    /**
     * Player callbacks are handled on the handler's thread and dropped after destroy. PAUSED shows
     * the overlay and then falls through to STOPPED's handling.
     */
    @Override
    public void onPlaybackStateChanged(MediaPlayer player, final PlaybackStateCompat state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                switch (state.getState()) {
                    case PlaybackStateCompat.STATE_PAUSED:
                        pauseButton.setVisibility(View.VISIBLE);
                        // fall through
                    case PlaybackStateCompat.STATE_STOPPED:
                        DisplayUtils.setKeepScreenOn(activity, false);
                        playButton.setImageResource(R.drawable.ic_media_play_v2);
                        break;
                    case PlaybackStateCompat.STATE_NONE:
                        DisplayUtils.setKeepScreenOn(activity,false);
                        // NONE means nothing is loaded, so the whole player is hidden.
                        hidePlayer();
                        break;
                    case PlaybackStateCompat.STATE_PLAYING:
                        playButton.setImageResource(R.drawable.ic_media_pause);
                        progressIndicator.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.GONE);
                        // Refits the surface now that the video size is known; when the video
                        // container is hidden, the full controls come back if they were gone.
                        fitVideoToScreen();
                        if (!isPlayerVisible() && !controlsVisible) restoreControls();
                        break;
                    case PlaybackStateCompat.STATE_BUFFERING:
                    // A new item is loading, so the title is refreshed and the progress display is
                    // cleared to a loading label.
                    case PlaybackStateCompat.STATE_CONNECTING:
                        playButton.setImageResource(R.drawable.ic_media_pause);
                        titleView.setText(mediaPlayer.getTitle());
                        durationView.setText(String.format("(%s...)", activity.getString(R.string.w_loading)));
                        positionView.setText("");
                        progressSeekBar.setProgress(0);
                        progressSeekBar.setSecondaryProgress(0);
                        bufferBar.setProgress(0);
                        bufferBar.setSecondaryProgress(0);
                        progressIndicator.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                        break;
                    default:
                        playButton.setImageResource(R.drawable.ic_media_play_v2);
                }
            }
        });
    }

    /**
     * A real size resets the count. Zero sizes call setRepeatMode with the current count: the
     * first report passes 0, and each later report passes 1, the same call the next button makes.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width != 0 && height != 0) {
            videoSizeFlag = 0;
        } else {
            mediaPlayer.setRepeatMode(videoSizeFlag);
            videoSizeFlag = 1;
        }
    }

    @Override
    public void onError(final MediaPlayer mp, int what, int extra) {
    }

    @Override
    public void onProgressUpdate(MediaPlayer mp, long pts) {
    }

    /**
     * progressTime fills durationView and progress fills positionView; both bars get the same
     * primary and secondary values.
     */
    @Override
    public void onProgress(MediaPlayer player, int progressTime, int progress, int primaryProgress, int secondaryProgress) {
        progressSeekBar.setProgress(primaryProgress);
        progressSeekBar.setSecondaryProgress(secondaryProgress);
        bufferBar.setProgress(primaryProgress);
        bufferBar.setSecondaryProgress(secondaryProgress);
        durationView.setText(StringUtils.formatDuration(progressTime));
        positionView.setText(StringUtils.formatDuration(progress));
    }

    /**
     * Listens to every Settings.System change and mirrors STREAM_MUSIC as 0-100 percent onto the
     * mute icon and the volume bar.
     */
    public class VolumeObserver extends ContentObserver {

		// 오디오매니져는 단말기 볼륨을 위한 인터페이스
		private AudioManager audioManager =
			(AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        /**
         * currentVolume is the last percent seen, and savedVolume is the level to restore on
         * unmute, with -1 meaning none is saved.
         */
        int currentVolume = 0;
		int savedVolume = -1;

		public VolumeObserver() {
			super(handler);
			// 초기화
			currentVolume = getVolumePercent();
			muteButton.setImageResource(currentVolume == 0 ?
				R.drawable.ic_volume_off_white_24dp : R.drawable.ic_volume_up_white_24dp);
		}

        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        /**
         * Posts the refresh; the icon turns to off at 0 and back to on only when the volume leaves
         * 0.
         */
        @Override
        public void onChange(boolean selfChange) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int volume = getVolumePercent();
                    if (volume == 0) {
                        muteButton.setImageResource(R.drawable.ic_volume_off_white_24dp);
                    } else if (currentVolume == 0) {
                        getOuter().muteButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
                    }
                    currentVolume = volume;
                    getOuter().volumeSeekBar.setProgress(currentVolume);
                }
            });
		}

		/**
		 * Rounds to a percent of the stream maximum: with max 15 and volume 7, 700/15 = 46.67
		 * becomes 47.
		 */
		public int getVolumePercent() {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            return Math.round(100 * vol / ((float) max));
		}

		// percent
		public void setVolumePercent(int volume) {
			// Compares against currentVolume, which only onChange updates; this stops the loop in
			// which onChange's setProgress calls back here with the same value. 47% of 15 is 7.05,
			// which rounds to step 7; flags 0 show no system UI.
			if (volume == currentVolume) return;
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int newVolume = Math.round(max * volume / 100.f);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
		}

		public void registerObserver() {
			activity.getApplicationContext()
				.getContentResolver()
				.registerContentObserver(Settings.System.CONTENT_URI, true, this);
		}

		public void unregisterObserver() {
			activity.getApplicationContext()
				.getContentResolver()
				.unregisterContentObserver(this);
		}

		/**
		 * A saved level is restored first; otherwise a nonzero volume is saved and set to 0, and a
		 * zero volume with nothing saved is raised to raw step 1.
		 */
		public void toggleMute() {
			if (savedVolume != -1) {
				setVolumePercent(savedVolume);
				savedVolume = -1;
			} else {
				if (currentVolume != 0) {
					savedVolume = currentVolume;
					setVolumePercent(0);
				} else {
					audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						1,
						0
					);
				}
			}
		}

		final VideoPlayerView getOuter() {
			return VideoPlayerView.this;
		}
	}

	// 프로그래스 드래깅에 대한 리스너
	private class SeekListener implements SeekBar.OnSeekBarChangeListener {
		/**
		 * Progress values are percent of duration, so 40 on a 200000 ms item seeks to 80000 ms,
		 * and only user drags during playback seek. Any change to the volume bar, including
		 * programmatic ones, is written to the system volume.
		 */
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == progressSeekBar) {
                if (fromUser && mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(progress * mediaPlayer.getDuration() / 100);
                }
            } else if (seekBar == volumeSeekBar) {
                volumeObserver.setVolumePercent(progress);
            }
        }
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		/**
		 * Restarts the 4 s auto-hide after a drag ends, in video mode only.
		 */
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (videoContainer.getVisibility() == View.VISIBLE)
				scheduleHide(4000L);
		}
	}
}
