/*
 * Hosts a 3D content view run by an engine loader and reports engine events to a listener as a
 * numeric code plus a string message. start marks the content as ICON and calls initGapping, which
 * reads the engine version, engine path and contents path from the map, builds a container,
 * creates playHandler and stateHandler on the main looper, checks GLES support and loader
 * readiness, and reads the ringer and music state to set the initial mute. A what-0 message on
 * playHandler builds the menu and contents view and loads the content; the content's play/ready
 * notification posts what 100, which starts playback. The muted and vibrateMode flags are shared
 * by the sound icon, the sound notifications and the sound-toggle action.
 */
package com.rentanix.adlib.gapping.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentanix.adlib.adrra.trid.OnNotifyListener;
import com.rentanix.adlib.adrra.trid.TriDLoader;
import com.rentanix.adlib.gapping.util.GappingConfig;
import com.rentanix.adlib.gapping.util.GappingUtil;
import com.rentanix.adlib.gapping.util.GappingValues;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ViewGapping extends LinearLayout implements GappingActionListener {
	String engineVersion = "";
	String enginePath = "";
	String contentsPath = "";

	ViewOnGappingListener listener;

	/**
	 * Static, so every instance shares it and each load overwrites it.
	 */
	static boolean isLocalEngine = false;

	Handler playHandler;
	Handler stateHandler;
	private boolean vibrateMode = false;
	boolean muted = false;
	/**
	 * Set by the content's play/tap or play/ready notification and read once by the 4-second timer
	 * started during loading.
	 */
	boolean isReady = false;

	ViewGappingMenu menuView;
	TriDLoader triDLoader;
	ViewTriDContentsView contentsView;
	Activity activity;

	public String contentType = "FULL";
	public String contentId = "";

	RelativeLayout.LayoutParams contentLayoutParams;

	String dataPath = "";

	RelativeLayout container;

	Context context;

	public ViewGapping(final Context context) {
		super(context);

		this.context = context;
	}

	public ViewGapping(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		GappingUtil.trace("{");

		this.context = context;

		GappingUtil.trace("}");
	}

	/**
	 * Only forwards the pause; nothing happens before the contents view exists.
	 */
	public void onPause() {
		GappingUtil.trace("{");
		if (contentsView != null)
			contentsView.onPause();
		GappingUtil.trace("}");
	}

	public void onResume() {
		GappingUtil.trace("{");
		if (contentsView != null) {
			// Re-applies sound state after resuming, regains focus for touch input if lost and
			// requests a frame so the view is redrawn.
			contentsView.onResume();
			updateSoundState();
			if (!contentsView.isFocused()) {
				contentsView.requestFocus();
			}
			contentsView.requestRender();
		}
		GappingUtil.trace("}");
	}

	public void onDestroy() {
		GappingUtil.trace("{");
		// Trigger 100/"8" is sent only when both the contents view and a listener exist; the
		// listener is then cleared, so later engine events reach nobody.
		if (contentsView != null && listener != null) {
			if (listener != null)
				listener.onTrigger(100, "8");
			contentsView.release();
		}
		listener = null;

		GappingUtil.trace("}");
	}

	/**
	 * Returns initGapping's result: "0" engine ready, "1" a required path is empty, "2" an
	 * exception during setup, "4" engine not ready.
	 */
	public final String start(final Activity activity,
			final ViewOnGappingListener listener,
			final Map environments, final String contentId) {
		contentType = "ICON";
		this.contentId = contentId;
		return initGapping(activity, listener, environments);
	}

	/**
	 * Logs each trigger and forwards it to whatever the listener field holds at call time.
	 */
	protected ViewOnGappingListener internalListener = new ViewOnGappingListener() {

		@Override
		public void onTrigger(final int result, final String message) {
			GappingUtil.debug("result : " + String.valueOf(result));
			GappingUtil.debug("message : " + message);
			if (listener != null)
				listener.onTrigger(result, message);
		}
	};

	private String initGapping(final Activity activity,
			final ViewOnGappingListener listener,
			final Map environments) {
		GappingUtil.trace("{");
		String resultMessage = "";

		this.activity = activity;

		GappingValues.getInstance();
		// These casts run before the try below, so a non-String value throws ClassCastException to
		// the caller instead of yielding "2".
		this.engineVersion = GappingValues.getOrDefault((String) environments.get("ENGINE_VERSION"), "");
		GappingValues.getInstance();
		this.enginePath = GappingValues.getOrDefault((String) environments.get("ENGINE_PATH"), "");
		GappingValues.getInstance();
		this.contentsPath = GappingValues.getOrDefault((String) environments.get("CONTENTS_PATH"), "");

		// Checks stop at the first empty value; each of the three gives "1" and nothing is built.
		if (engineVersion.equals("")) {
			resultMessage = "1";
			GappingUtil.error("path does not exist");
		} else if (enginePath.equals("")) {
			resultMessage = "1";
			GappingUtil.error("path does not exist");
		} else if (contentsPath.equals("")) {
			resultMessage = "1";
			GappingUtil.error("path does not exist");
		} else {
			try {
				// The listener is stored only after validation passes, so a rejected start leaves
				// the previous listener in place.
				this.listener = listener;

				if (this.listener != null) {
					this.listener.onTrigger(100, "1");
				}

				this.container = new RelativeLayout(activity);
				this.container
						.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT));

				// runOnUiThread runs at once on the UI thread and otherwise queues, so the
				// container may not yet be attached when this method returns.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							ViewGapping.this.addView(container);
						} catch (final Exception e) {

							if (ViewGapping.this.listener != null) {
								ViewGapping.this.listener.onTrigger(100, "7");
							}
							GappingUtil.error("Exception : " + e.toString());
						}
					}
				});

				// Runs on the main looper: what 100 starts playback of loaded content, what 0
				// builds the views and loads contentsPath, other values are ignored.
				this.playHandler = new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(final Message msg) {
						GappingUtil.trace("{");

						GappingUtil.debug("msg.what : " + msg.what);

						switch (msg.what) {
						case 100: {
							if (contentsView == null) {
								if (ViewGapping.this.listener != null) {
									ViewGapping.this.listener.onTrigger(100, "7");
									GappingUtil.error("triDContentsView is null");
								}

							} else {
								// Play is sent first, then sound on/off and finally the screen
								// layout, so the content learns mute state and size right as it
								// starts.
								contentsView.notify("action", "play");
								contentsView.notify("sound", (muted ? "off" : "on"));

								setContentType(contentType, contentId);

								if (ViewGapping.this.listener != null)
									ViewGapping.this.listener.onTrigger(100, "3");

								GappingUtil.info("try play...");
							}
							break;
						}
						case 0: {
							final String path = contentsPath;
							GappingUtil.trace("{");
							GappingUtil.debug("path : " + path);

							// Fires once after 4000ms on a timer thread; if neither tap nor ready
							// has arrived and a listener is set, reports 100/"7".
							new Timer().schedule(new TimerTask() {

								@Override
								public void run() {
									if (ViewGapping.this.listener != null) {

										if (!isReady) {
											if (ViewGapping.this.listener != null)
												ViewGapping.this.listener.onTrigger(100, "7");
										}

										GappingUtil.info("readyState : " + String.valueOf(isReady));
									}
								}
							}, 4000);

							// Contents whose path contains "banner" fill the container; all others
							// wrap their size.
							if (path.contains("banner")) {
								contentLayoutParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT,
										RelativeLayout.LayoutParams.MATCH_PARENT);
							} else {
								contentLayoutParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
							}

							final OnNotifyListener onNotifyListener = new OnNotifyListener() {
								@Override
								public int onNotify(String key, String value) {
									// Null key or value becomes "", so the equals chains below
									// never dereference null.
									key = key != null ? key : "";
									value = value != null ? value : "";

									GappingUtil.debug("key : " + key);
									GappingUtil.debug("value : " + value);

									if (key.equals("play")) {
										if (value.equals("tap")) {
											isReady = true;
										} else if (value.equals("ready")) {
											isReady = true;

											if (ViewGapping.this.listener != null)
												ViewGapping.this.listener.onTrigger(100, "2");

											// Ready posts what 100 instead of starting directly,
											// so playback begins on the main looper.
											playHandler.sendEmptyMessage(100);
											GappingUtil.info("ready");
										} else if (value.equals("end")) {
											if (ViewGapping.this.listener != null)
												ViewGapping.this.listener.onTrigger(100, "4");
											GappingUtil.info("end");
										} else if (value.equals("getDataPath")) {
											contentsView.notify("getData",
													dataPath);
										}
									} else if (key.equals("actn")) {
										if (value.equals("")) {
											GappingUtil
													.error("value does not exist");
										} else if (value.equals("close")) {
											if (ViewGapping.this.listener != null) {
												// "close" maps to 300/"0", the same as the menu
												// close action; any other non-empty action is
												// forwarded as code 200 with the value itself.
												ViewGapping.this.listener.onTrigger(300, "0");
											}
										} else {
											if (ViewGapping.this.listener != null) {
												ViewGapping.this.listener.onTrigger(200, value);
											}
										}
									} else if (key.equals("expend")) {
										if (value.equals("")) {
											GappingUtil
													.error("value does not exist");
										} else if (value.equals("start")) {
											if (ViewGapping.this.listener != null)
												ViewGapping.this.listener.onTrigger(100, "10");
										} else if (value.equals("complete")) {
											if (ViewGapping.this.listener != null)
												ViewGapping.this.listener.onTrigger(100, "11");
										}
									} else if (key.equals("layout")) {
										if (!value.equals("")) {
											// Expects "w,h,x,y", for example "320,50,0,10" gives a
											// touch area 320 by 50 at 0,10; any other part count
											// is ignored, and a non-numeric part throws
											// NumberFormatException out of onNotify.
											final String[] splits = value
													.split(",");
											if (splits.length == 4) {
												final Float w = Float.valueOf(splits[0]);
												final Float h = Float.valueOf(splits[1]);
												final Float x = Float.valueOf(splits[2]);
												final Float y = Float.valueOf(splits[3]);

												contentsView
														.setTouchAdMode(true, w,
																h, x, y);

												// Full format only: banner and icon contents have no menu icons
												if (!contentsPath.contains("banner")
														&& !contentsPath.contains("icon")) {
													final Context context = ViewGapping.this.context;

													menuView.setClosePath("adlib/gapping_btn_close.png");
													menuView.setReplayPath("adlib/gapping_btn_replay.png");

													updateSoundState();
													// Places the menu icons using the reported height,
													// splits[1].
													menuView.layoutIcons(Float
															.valueOf(splits[1]));
												}
											}
										}
									} else if (key.equals("point")) {
										// point events are ignored
									} else if (key.equals("gyro")) {
										if (value.equals("")) {
											GappingUtil.error("value does not exist");
										} else if (value.equals("on")) {
											if (ViewGapping.this.listener != null)
												ViewGapping.this.listener.onTrigger(500, "1");
										} else if (value.equals("off")) {
											if (ViewGapping.this.listener != null)
												ViewGapping.this.listener.onTrigger(500, "2");
										}
									} else if (key.equals("mic")) {
										if (value.equals("")) {
											GappingUtil.error("value does not exist");
										} else if (value.equals("on")) {
											if (ViewGapping.this.listener != null)
												ViewGapping.this.listener.onTrigger(500, "3");
										} else if (value.equals("off")) {
											if (ViewGapping.this.listener != null)
												ViewGapping.this.listener.onTrigger(500, "4");
										}
									} else {
										GappingUtil
												.error("Unknown key : " + key
														+ " (value : " + value
														+ ")");
									}

									return 0;
								}

							};

							// The loader is normally created in checkEngineReady; it is rebuilt
							// here only when still null, and a failure is only logged.
							if (triDLoader == null) {

								GappingUtil.warn("tridloader is null");

								try {
									GappingConfig.getInstance();
									triDLoader = new TriDLoader(context, playHandler, engineVersion, enginePath, stateHandler, GappingConfig.isDebugMode());
								} catch (Exception e) {
									GappingUtil.warn("Exception : " + e.toString());
								}
							}

							if (triDLoader == null) {
								GappingUtil.error("tridloader is null");
							} else {
								// Uses the path the loader resolved instead of the one from the
								// map.
								enginePath = triDLoader.getEnginePath();
								isLocalEngine = triDLoader.isLocalEngine();
							}

							if (enginePath.equals("")) {
								GappingUtil.debug("tridloader is none : try set value...");

								final String files_path = String
										.valueOf(context.getFilesDir()
												.getPath());

								// Fallback when no path resolved: files dir plus "/tridadrra" plus
								// the version, so version "12" gives a path ending in
								// "/tridadrra12".
								enginePath = new StringBuilder(files_path)
										.append("/tridadrra")
										.append(engineVersion).toString();
								isLocalEngine = false;
							}

							GappingUtil.info("engine_path : " + enginePath);
							GappingUtil.info("is_local_engine : " + String.valueOf(isLocalEngine));

							try {
								final File file = new File(enginePath);
								// Views are built only when the engine path exists on disk,
								// releasing any previous contents view first; a missing path
								// reports 100/"6".
								if (file.exists()) {
									if (contentsView != null)
										contentsView.release();

									menuView = new ViewGappingMenu(
											context, ViewGapping.this);

									contentsView = new ViewTriDContentsView(
											context, onNotifyListener,
											enginePath, isLocalEngine);
									contentsView.setFocusable(true);
									contentsView.setFocusableInTouchMode(true);
									contentsView.setZOrderOnTop(true);

									contentsView
											.setLayoutParams(new RelativeLayout.LayoutParams(
													RelativeLayout.LayoutParams.MATCH_PARENT,
													RelativeLayout.LayoutParams.MATCH_PARENT));

									ViewGapping.this.activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											try {
												// Both children share contentLayoutParams; the menu
												// is added second, so it comes later in the
												// container's child order.
												container.addView(
														contentsView,
														contentLayoutParams);
												container.addView(menuView,
														contentLayoutParams);
											} catch (final Exception e) {

												if (ViewGapping.this.listener != null) {
													ViewGapping.this.listener.onTrigger(100, "7");
													GappingUtil.error("Exception : " + e.toString());
												}

											}
										}
									});

								} else {
									if (ViewGapping.this.listener != null)
										ViewGapping.this.listener.onTrigger(100, "6");

									GappingUtil.error("internal-engine does not exist");
								}
							} catch (final Exception e) {

								if (ViewGapping.this.listener != null)
									ViewGapping.this.listener.onTrigger(100, "7");
								GappingUtil.error("Exception : "
										+ e.toString());
							}

							// goToApp runs right away on the main looper even though the addView
							// above was queued through runOnUiThread.
							if (contentsView != null) {
								contentsView.setVisibility(View.VISIBLE);
								contentsView.goToApp(path, null);
							}

							GappingUtil.info("gotoapp [" + path + "]");

							GappingUtil.trace("}");
							break;
						}
						default:
							break;
						}
						GappingUtil.trace("}");
					}
				};

				this.stateHandler = new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(final Message msg) {
						GappingUtil.trace("{");

						GappingUtil.debug("msg.what : " + msg.what);

						// Whatever the message, it reads the loader's state: 2 reports 100/"9", 0,
						// 1 and others only log.
						final int tridState = triDLoader.getState();

						switch (tridState) {
						case 0:
						case 1:
							break;
						case 2:
							if (ViewGapping.this.listener != null)
								ViewGapping.this.listener.onTrigger(100, "9");
							break;
						default:
							break;
						}

						GappingUtil.debug("triDLoader state : "
								+ String.valueOf(tridState));

						GappingUtil.trace("}");
					}
				};

				container.setVisibility(View.VISIBLE);
				// checkEngineReady builds the loader with both handlers, which is why it must run
				// after they are created above.
				if (checkEngineReady()) {
					resultMessage = "0";

					{
						// Check Sound Mode
						GappingUtil.trace("{");
						final int ringerMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
								.getRingerMode();

						// Silent mutes, vibrate mutes and shows the vibrate icon, normal unmutes;
						// an unknown mode leaves both flags as they were.
						if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
							GappingUtil.debug("AudioManager.RINGER_MODE_SILENT");
							vibrateMode = false;
							muted = true;
						} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
							GappingUtil.debug("AudioManager.RINGER_MODE_VIBRATE");
							vibrateMode = true;
							muted = true;
						} else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
							GappingUtil.debug("AudioManager.RINGER_MODE_NORMAL");
							vibrateMode = false;
							muted = false;
						} else {
							GappingUtil.debug("AudioManager.unknown");
							GappingUtil.debug("AudioManager.getRingerMode() : "
									+ String.valueOf(ringerMode));
						}

						// Check Music Stream
						if (((AudioManager) context
								.getSystemService(Context.AUDIO_SERVICE))
								.isMusicActive()) {
							GappingUtil.info("music active");
							muted = true;
						}

						GappingUtil.trace("}");
					}
				} else {
					resultMessage = "4";
				}
			} catch (final Exception e) {
				resultMessage = "2";
				GappingUtil.error("Exception : " + e.toString());
			}
		}

		GappingUtil.debug("result : " + resultMessage);

		GappingUtil.trace("}");
		return resultMessage;
	}

	void updateSoundState() {
		GappingUtil.trace("{");
		String soundPath;
		// Icon priority is vibrate, then muted, then sound on; the content gets only the on/off
		// state.
		if (vibrateMode) {
			soundPath = "adlib/gapping_vib_mode.png";
		} else if (muted) {
			soundPath = "adlib/gapping_sound_off.png";
		} else {
			soundPath = "adlib/gapping_sound_on.png";
		}

		if (menuView != null)
			menuView.setSoundPath(soundPath);

		if (contentsView != null) {
			contentsView.notify("sound", (muted ? "off" : "on"));
		}
		GappingUtil.trace("}");
	}

	private boolean checkEngineReady() {
		GappingUtil.trace("{");

		boolean ready = false;
		int glesVersion = 0;

		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		GappingUtil.trace("{");
		final ConfigurationInfo info = am.getDeviceConfigurationInfo();
		GappingUtil.trace("}");
		// Check gles version
		glesVersion = info.reqGlEsVersion;

		// Check state
		if (glesVersion >= 0x20000) {
			if (context == null) {
				GappingUtil.error("context is null");
			} else {
				GappingConfig.getInstance();
				// Replaces any existing loader on each call.
				triDLoader = new TriDLoader(context, playHandler, engineVersion, enginePath, stateHandler, GappingConfig.isDebugMode());
			}

			if (triDLoader != null) {
				// A loader that is not ready still counts as ready in state 0 or 1; an exception
				// from getState leaves ready false.
				ready = triDLoader.ready();

				if (!ready) {
					try {
						final int tridState = triDLoader.getState();
						GappingUtil.trace("state ::: " + tridState);
						if (tridState == 0
								|| tridState == 1)
							ready = true;

						GappingUtil.debug("state : "
								+ String.valueOf(tridState));
					} catch (final Exception e) {

					}
				}
			}
		} else {
			GappingUtil
					.error("Check the GLES version used by an application");
		}

		GappingUtil.debug("resut : " + String.valueOf(ready));
		GappingUtil.trace("}");
		return ready;
	}

	public void setActivity(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * Frees the contents view and drops the menu and container; the handlers, loader and listener
	 * are kept.
	 */
	public final void release() {
		if (contentsView != null) {
			contentsView.release();
			contentsView = null;
		}
		if (menuView != null)
			menuView = null;

		if (container != null) {
			container.removeAllViews();
			container = null;
		}

		removeAllViews();
	}

	/**
	 * Sends "screenLayout" to the content; with id "a1" on a 320 by 100 view, ICON gives
	 * "ICON,a1,320,100,1,1,0.3,0.3", BANNER gives "BANNER,a1,320,100" and any other type
	 * "FULL,320,100" without the id; width and height are 0 before layout.
	 */
	public void setContentType(final String contentType, final String contentId) {

		this.contentType = contentType;
		this.contentId = contentId;

		final int contentWidth = getWidth();
		final int contentHeight = getHeight();
		String type;

		if (contentType.equals("ICON")) {
			type = String.format("%s,%s,%s,%s,1,1,0.3,0.3", contentType,
					contentId, String.valueOf(contentWidth),
					String.valueOf(contentHeight));
		} else if (contentType.equals("BANNER")) {
			type = String.format("%s,%s,%s,%s", contentType, contentId,
					String.valueOf(contentWidth), String.valueOf(contentHeight));
		} else {
			type = String.format("FULL,%s,%s", String.valueOf(contentWidth),
					String.valueOf(contentHeight));
		}

		if (contentsView != null) {
			contentsView.notify("screenLayout", type);
		}

	}

	public final void replay() {
		{

			// Precondition: the contents view must exist, as it is used without a check; the steps
			// match the menu replay action and report 100/"5".
			contentsView.notify("Replay", "");
			contentsView.notify("sound", (muted ? "off" : "on"));

			setContentType(contentType, contentId);

			if (listener != null)
				listener.onTrigger(100, "5");

			GappingUtil.info("replay");
		}
	}

	@Override
	public final void onAction(final int action) {

		switch (action) {
		case 0: { // close
			if (listener != null)
				listener.onTrigger(300, "0");
			break;
		}
		case 1: { // replay

			// As in replay, this needs an existing contents view.
			contentsView.notify("Replay", "");
			contentsView.notify("sound", (muted ? "off" : "on"));

			setContentType(contentType, contentId);

			if (listener != null)
				listener.onTrigger(100, "5");
			break;
		}
		case 2: { // sound toggle
			// Toggling always leaves vibrate mode, so the icon becomes plain sound on or off;
			// drawMenu repaints the menu with it.
			vibrateMode = false;
			muted = !muted;

			updateSoundState();

			if (menuView != null)
				menuView.drawMenu();
			break;
		}
		default:
			break;
		}

	}
}
