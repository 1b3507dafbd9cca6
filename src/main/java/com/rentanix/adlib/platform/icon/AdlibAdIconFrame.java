/*
 * Hosts a `ViewGapping` ad inside a `FrameLayout` and reacts to its callbacks. `show` parses the
 * ad JSON, which holds report URLs, rule actions and timing and repeat limits, then starts the
 * view and attaches it. It also builds `closeRunnable`, which the later callbacks rely on.
 * `onTrigger` receives the view's events and fires an impression request; a successful response
 * sets `shown`, which every `sendReport` call requires. It also runs a one-second timer for the
 * duration report, counts rule interactions and replays or closes the view by repeat count.
 * `dismiss` and `closeRunnable` both tear the view down on the UI thread and stop the timer.
 */
package com.rentanix.adlib.platform.icon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentanix.adlib.AdlibConfig;
import com.rentanix.adlib.gapping.view.ViewGapping;
import com.rentanix.adlib.gapping.view.ViewOnGappingListener;
import com.rentanix.adlib.platform.AdManager;
import com.rentanix.adlib.util.HttpSender;
import com.rentanix.adlib.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AdlibAdIconFrame implements ViewOnGappingListener {
	FrameLayout container = null;
	Activity activity = null;
	private Context context = null;
	private AdlibConfig.IconAlign align = null;
	IconFrameListener callback = null;
	private Runnable closeRunnable;
	private String adId = null;
	private String impressionUrl = null;
	private String viewReportUrl = null;
	private String interactionUrl = null;
	private String expandUrl = null;
	private String packageType = null;
	int elapsedSeconds = 0;
	/**
	 * After `elapsedSeconds` reaches this value, one duration report is sent. It defaults to 3 and
	 * is overridden by `cg_time`.
	 */
	int displayDuration = 3;
	private TimerTask timerTask = null;
	private Timer timer = null;
	/**
	 * Taken from `pkg_repeat`. 0 means replay on every "4" trigger, a positive value caps the
	 * replays, and -1 is set on expand.
	 */
	private int repeatCount = 0;
	private int viewedCount = 0;

	boolean finished = false;
	boolean paused = false;
	private int interactionThreshold = 1;
	/**
	 * Ten slots for rule indexes idx1 to idx10, with slot i-1 counting index i.
	 */
	private int[] interactionCounts = new int[10];
	private boolean hasInteraction = false;
	private JSONObject ruleJson = null;
	private String startTime = null;
	private String endTime = null;
	/**
	 * Produces the 14-digit timestamps put into `{START}` and `{END}`.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private Handler handler;
	public ViewGapping gappingView;

	public AdlibAdIconFrame(Context context, String adId, AdlibConfig.IconAlign align, IconFrameListener callback,
			FrameLayout container) {

		this.context = context;
		// The context must be an Activity; any other context makes this cast throw.
		this.activity = (Activity) context;
		this.adId = adId;
		this.align = align;
		this.callback = callback;
		this.container = container;
	}

	/**
	 * Cancels and purges the timer and drops both references, so a later "3" trigger can start a
	 * new timer. A repeat call finds both null and does nothing.
	 */
	final void stopTimer() {

		try {
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}

			if (timerTask != null) {
				timerTask = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Looks up `"idx" + indexNo` in the rule (for example "2" gives `idx2`) and runs its action.
	 * "03" dials the value as a `tel:` URI, "05" opens it through `AdManager`, and "07" counts an
	 * interaction. A missing rule leaves `actionCode` null, which returns without action.
	 */
	private void performAction(String indexNo) {

		String actionCode = null;
		String actionValue = null;

		try {
			actionCode = this.ruleJson.getJSONObject("idx" + indexNo).getString("action_no");
			actionValue = this.ruleJson.getJSONObject("idx" + indexNo).getString("action_value");
		} catch (Exception e) {
			LogUtil.getInstance().logException(getClass(), e);
		}

		LogUtil.getInstance()
				.debug(getClass(), "[GI] performAction indexNo : " + indexNo + ", advrts_actn_cd : " + actionCode + ", actn_val : " + actionValue);

		if (actionCode == null) return;

		if (actionCode.equals("03")) {

			if (!actionValue.equals("")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + actionValue));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		} else if (actionCode.equals("05")) {

			if (!actionValue.equals("")) {
				AdManager.getInstance().openAd(context, actionValue, adId, 4, 100, 3);
			}
		} else if (actionCode.equals("07")) {

			try {
				// Rule index "1" uses slot 0. A non-numeric index or one outside 1..10 throws and
				// is only logged.
				int indx = Integer.parseInt(indexNo);
				this.interactionCounts[indx - 1]++;

				int chkInteractionCnt = 0;
				for (int i = 0; i < this.interactionCounts.length; i++) {
					chkInteractionCnt += this.interactionCounts[i];
				}

				if (chkInteractionCnt > 0) {
					this.hasInteraction = true;
				}
				LogUtil.getInstance().debug(getClass(), "interactionCnt >> " + chkInteractionCnt + ", chkInteractionCnt >>"
						+ interactionThreshold);

				// The report is sent on equality, so it goes out once, when the total first
				// reaches the threshold. With threshold 1, only the first interaction reports.
				if (chkInteractionCnt == (interactionThreshold)) {
					sendReport(0, chkInteractionCnt);
				}

			} catch (Exception e) {
				LogUtil.getInstance().logException(getClass(), e);
			}

		}
	}

	/**
	 * Trigger type 100 carries playback events coded "1" to "10", 200 carries "close" or a rule
	 * index, and 300 dismisses on "0". Every trigger is ignored once the view has been released.
	 */
	@Override
	public void onTrigger(int triggerType, String value) {
		LogUtil.getInstance()
				.debug(getClass(), "[GI] onTrigger message : " + value + ", result : " + triggerType);
		if (this.gappingView == null) return;

		if (triggerType == 100) {

			if (value.equals("1")) {

				View view = new View(context);
				view.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
				view.setVisibility(View.INVISIBLE);

			} else if (value.equals("3")) {

				try {
					if (impressionUrl != null) {
						// The handler binds to the calling thread's looper. A reply with `what` 2
						// marks the impression as shown, which unlocks the later view reports.
						Handler responseHandler = new Handler() {
							@Override
							public final void handleMessage(Message msg) {
								if (msg.what == 2) {
									shown = true;
								}
							}
						};
						new HttpSender(responseHandler).send(impressionUrl, null, HttpSender.HttpMethod.GET);
					}
				} catch (Exception e) {
				}
				// Each play start counts toward the repeat limit only when a positive limit is
				// set.
				if (repeatCount > 0) {
					viewedCount++;
				}

				// The null check keeps one timer alive across replays. Ticks start after one
				// second and repeat every second. Each tick is posted to the main looper, so
				// `elapsedSeconds` and `paused` are only touched there. Ticks that arrive while
				// paused do not count.
				if (timerTask == null) {
					timerTask = new TimerTask() {
						@Override
						public final void run() {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public final void run() {
									if (!paused) {
										elapsedSeconds++;
										if (elapsedSeconds == displayDuration) {
											sendReport(1, elapsedSeconds);
											stopTimer();
										}
									}
								}
							});
						}
					};

					timer = new Timer();
					timer.schedule(timerTask, 1000, 1000);
					startTime = dateFormat.format(new Date());
				}

			} else if (value.equals("4")) { //repeat play

				// With no limit, the view always replays. With a limit, it replays while
				// `viewedCount` is below it. For example, with limit 2, after two "3" triggers
				// `viewedCount` is 2 and the next "4" schedules `closeRunnable`.
				if (!this.finished) {
					if (repeatCount == 0) {

						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!finished) {
									if (gappingView != null) gappingView.replay();
								}
							}
						});

					} else {

						if (viewedCount < repeatCount) {

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {

									if (!finished) {
										if (gappingView != null) gappingView.replay();
									}
								}
							});
						} else {
							// Reached only when `viewedCount` is at least the limit, so this
							// schedules the close exactly when the two are equal. Any earlier
							// pending close is removed first, so only one close is scheduled.
							if (viewedCount <= repeatCount) {
								if (handler != null) handler.removeCallbacks(closeRunnable);
								handler = new Handler(Looper.getMainLooper());
								handler.postDelayed(closeRunnable, 1000);
							}
						}
					}
				}

			} else if (value.equals("5")) {
				// Unlike "3", this also counts when `repeatCount` is -1 after an expand.
				if (repeatCount != 0) {
					viewedCount++;
				}

			} else if (value.equals("6")) {
				if (gappingView != null) gappingView.onPause();
			} else if (value.equals("7")) {
				if (gappingView != null) gappingView.onPause();
			} else if (value.equals("8")) {

				// The interaction report goes out only after at least one "07" rule action has
				// been counted.
				if (hasInteraction) {
					sendInteractionReport();
				}

			} else if (value.equals("9")) {
				if (gappingView != null) gappingView.onPause();
			} else if (value.equals("10")) { // expand
				// `finished` blocks any further replay from "4" triggers, including replays
				// already posted to the UI thread.
				this.finished = true; //완료 처리.
				this.repeatCount = -1;
				try {
					if (expandUrl != null) {
						LogUtil.getInstance().debug(getClass(), "[GI] sendReport [expandURL] : " + expandUrl);
						new HttpSender().send(expandUrl, null, HttpSender.HttpMethod.GET);
					}

				} catch (Exception e) {
					LogUtil.getInstance().logException(getClass(), e);
				}

			}

		} else if (triggerType == 200) {

			if (value.equals("close")) {
				dismiss();
			} else {
				performAction(value);
			}

		} else if (triggerType == 300) {
			if (value.equals("0")) {

				dismiss();
			}

		}
	}

	/**
	 * Type 0 fills `{IRCNT}` and type 1 fills `{DURATION}` with `value`. Both also fill `{START}`
	 * with the timer start and `{END}` with the sending time. For example, a 3-second duration
	 * fills `{DURATION}` with "3". Nothing is sent until the impression response has set `shown`.
	 */
	final void sendReport(int type, int value) {
		try {
			if (!shown) {
				LogUtil.getInstance().error(getClass(), "Failed to send 3D Ad impression.");
			} else if (this.viewReportUrl != null) {
				this.endTime = this.dateFormat.format(new Date());
				String url = this.viewReportUrl;
				if (startTime != null) url = url.replace("{START}", startTime + "");
				if (endTime != null) url = url.replace("{END}", endTime + "");
				switch (type) {
					case 0: { //interaction.
						url = url.replace("{IRCNT}", value + "");
						break;
					}
					case 1: { //duration.
						url = url.replace("{DURATION}", value + "");
						break;
					}

				}

				if (url != null) {
					LogUtil.getInstance().debug(getClass(), "[GI] sendReport [" + type + "] : " + url);
					new HttpSender().send(url, null, HttpSender.HttpMethod.GET);
				}
			}

		} catch (Exception e) {
			LogUtil.getInstance().logException(getClass(), e);
		}
	}

	/**
	 * Fills `{IDX01}` through `{IDX09}` from slots 0 to 8 and `{IDX10}` from slot 9 with each
	 * slot's count. Placeholders the URL lacks are simply not found.
	 */
	private void sendInteractionReport() {

		try {
			if (this.interactionUrl != null) {
				String url = this.interactionUrl;
				for (int ii = 0; ii < this.interactionCounts.length; ii++) {
					if (ii < 9) {
						url = url.replace("{IDX0" + (ii + 1) + "}", this.interactionCounts[ii] + "");
					} else {
						url = url.replace("{IDX" + (ii + 1) + "}", this.interactionCounts[ii] + "");
					}
				}
				LogUtil.getInstance().debug(getClass(), "[GI] sendReport [transInteractionURL] : " + url);
				new HttpSender().send(url, null, HttpSender.HttpMethod.GET);
			}

		} catch (Exception e) {
			LogUtil.getInstance().logException(getClass(), e);
		}
	}

	boolean shown = false;
	/**
	 * Returns "0" when the view is attached. It returns "1" when the engine version is 0 or a path
	 * is null, and "5" when no content view is found or any step throws, for example when "ad" or
	 * "imp" is missing. A non-"0" result from `start` is passed through. Optional fields keep
	 * their defaults when absent.
	 */
	public final String show(Object jsonAd) {
		try {
			JSONObject j = (JSONObject) jsonAd;
			JSONObject ad = j.getJSONObject("ad");
			try { displayDuration = ad.getInt("cg_time"); }catch(Exception e){}

			try { interactionThreshold = ad.getInt("cg_ircnt"); }catch(Exception e){}

			impressionUrl = ad.getString("imp");

			try { ruleJson = ad.getJSONObject("rule"); }catch(Exception e){}

			try { viewReportUrl = ad.getString("view"); }catch(Exception e){}

			try { interactionUrl = ad.getString("interaction"); }catch(Exception e){}

			if (!ad.isNull("expand")) expandUrl = ad.getString("expand");

			if (!ad.isNull("pkg_type")) packageType = ad.getString("pkg_type");

			if (!ad.isNull("pkg_repeat")) repeatCount = ad.getInt("pkg_repeat");

			final int i_ver = AdManager.getInstance().engine.getEngineVersion();
			final String i_path = AdManager.getInstance().engine.getEnginePath();
			final String pak_path = j.getString("pak_path");
			LogUtil.getInstance()
					.debug(getClass(), "i ver >>> " + i_ver);
			LogUtil.getInstance()
					.debug(getClass(), "i path >>> " + i_path);
			LogUtil.getInstance()
					.debug(getClass(), "i pakpath >>> " + pak_path);

			if (i_ver == 0 || i_path == null || pak_path== null) {
				dismiss();
				return "1";
			}

			// These three entries are what `ViewGapping.start` receives as its engine and content
			// locations.
			Map map = new HashMap<String, String>();
			map.put("ENGINE_VERSION", AdManager.getInstance().engine.getEngineVersion() + "");
			map.put("ENGINE_PATH", AdManager.getInstance().engine.getEnginePath());
			map.put("CONTENTS_PATH", j.getString("pak_path"));

			// Used when the repeat limit is exhausted. It removes and releases the view, stops the
			// timer and, unlike `dismiss`, calls `callback.onFinish`.
			closeRunnable = new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (gappingView != null) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (container != null) container.removeView(gappingView);
											gappingView.onPause();
											gappingView.onDestroy();
											gappingView.release();
											gappingView = null;
										}
									});

								}
							} catch (Exception e) {
							}
							stopTimer();
							callback.onFinish();
						}
					});
				}
			};

			// An existing view is reused, so a repeated `show` does not create a second one.
			if (gappingView == null) {
				gappingView = new ViewGapping(context);
				gappingView.setActivity((Activity) context);
			}

			// Any alignment other than the two bottom ones leaves this empty. That is not "0", so
			// the frame dismisses itself and returns "".
			String cstRlt = "";
			if (this.align == AdlibConfig.IconAlign.BOTTOM_LEFT) {
				cstRlt = gappingView.start(activity, this, map, "LEFT");
			} else if (this.align == AdlibConfig.IconAlign.BOTTOM_RIGHT) {
				cstRlt = gappingView.start(activity, this, map, "RIGHT");
			}
			LogUtil.getInstance()
					.debug(getClass(), "[GI] rlt : " + cstRlt);
			if (cstRlt != null && cstRlt.equals("0")) {
				if (container == null) { // no container given: attach next to the activity content
					// Takes the first child of the activity's content view that casts to
					// ViewGroup. A child that fails the cast throws inside the loop and is
					// skipped. That child's parent, cast to FrameLayout, becomes the container.
					ViewGroup contentViews = (ViewGroup) activity.findViewById(android.R.id.content);
					ViewGroup contentView = null;
					for (int i = 0; i < contentViews.getChildCount(); i++) {
						try {
							contentView = (ViewGroup) contentViews.getChildAt(i);
							if (contentView != null) break;
						} catch (Exception e) {
						}
					}

					if (contentView == null) {
						dismiss();
						return "5";
					}
					container = (FrameLayout) contentView.getParent();
				}

				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT
				);

				// The view fills the container, overlaying the activity content.
				container.addView(gappingView, lp);

			} else {
				dismiss();
				return cstRlt;
			}
		} catch (Exception e) {
			LogUtil.getInstance().logException(getClass(), e);
			return "5";
		}
		return "0";
	}

	/**
	 * Tears the view down on the UI thread and stops the timer without notifying `onFinish`.
	 * Errors are swallowed, and the timer is stopped even if they occur.
	 */
	public final void dismiss() {
		try {
			if (gappingView != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (container != null) container.removeView(gappingView);
						gappingView.onPause();
						gappingView.onDestroy();
						gappingView.release();
						gappingView = null;
					}
				});
			}
			// Clears the container reference held by the callback's frame.
			callback.frame.container = null;
		} catch (Exception e) {
		}
		stopTimer();
	}
}
