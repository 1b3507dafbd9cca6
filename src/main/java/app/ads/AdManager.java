/*
 * Coordinates several ad SDKs (Smaato, HyBid and Unity Ads) behind a common adapter type to fill a
 * banner container, a full-screen dialog holding a medium rectangle, and two full-screen ad slots.
 * loadConfig reads preferences, builds priority-ordered adapter lists with buildAdQueue, starts a
 * RotationTimer for banner reloads, and creates the AdSlots and a RefreshTimer. SDK callbacks flow
 * back from the adapters into manager methods or into the slots, and on failure these move on to
 * the next adapter in list order. One main-thread Handler is shared, and the running, resumed and
 * hasAds flags set by the lifecycle methods decide whether callbacks still act. The class also
 * installs itself as the default uncaught exception handler: it records an ad SDK found in a crash
 * stack so the next loadConfig excludes that network for a while, and onDestroy restores the
 * previous handler.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerErrorCode;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;
import net.pubnative.lite.sdk.views.HyBidAdView;
import net.pubnative.lite.sdk.views.HyBidBannerAdView;
import net.pubnative.lite.sdk.views.HyBidMRectAdView;

import app.ui.DelayedHider;
import app.utils.PreferenceStore;
import util.pair.IntPair;
import model.ItemInfo;

/**
 * Must be constructed on a thread with a Looper, because the constructor creates a plain Handler.
 * loadConfig has to run before the slots, ad lists and rotation timer exist; until then slot
 * lookups find null and adQueue is null.
 */
public class AdManager
    implements Thread.UncaughtExceptionHandler
{
  public static interface AdCallback
  {

  }

  /**
   * Drives one full-screen slot (type 1 interstitial, type 2 video) through these states: -2
   * cooling down, -1 idle and allowed to load, 0 load requested from pendingAd, 1 loaded and
   * showable, 2 opened. Adapters in ads are tried in list order.
   */
  public class AdSlot
      implements Runnable
  {
    /**
     * Priority-ordered adapters for this slot. release sets it to null, and tryLoadFrom then
     * returns without trying anything.
     */
    protected ArrayList<AdAdapter> ads;
    int adType;
    /**
     * Continuation given to show; handleClosed posts it once the ad closes, then clears it so it
     * runs at most once.
     */
    protected Runnable cb;
    /**
     * Request counter, persisted per slot type across AdSlot instances; it is read in the
     * constructor and written when it wraps and in release.
     */
    int cnt;
    /**
     * Adapter currently loading or loaded; handleLoaded ignores load callbacks from any other
     * adapter.
     */
    AdAdapter pendingAd;
    // show the ad right after it has loaded
    boolean pending;
    /**
     * Number of counted scheduleLoad calls skipped before one loads. With frequency 10 and cnt
     * starting at 0, calls one to ten raise cnt to 10 without loading, and the eleventh makes cnt
     * 11, loads and resets cnt to 0.
     */
    int frequency;
    int state;
    /**
     * Cooldown in milliseconds, converted from seconds in the constructor: 60 becomes 60000.
     */
    private final int loadInterval;
    private SlotListener listener;

    /**
     * i is the frequency, j the cooldown in seconds, and flag makes handleLoaded show at once.
     * State starts at -1 so the first scheduleLoad can proceed. The counter read needs a
     * PreferenceStore instance to exist already; loadConfig creates it before building slots.
     */
    public AdSlot(int adtype, ArrayList<AdAdapter> aarraylist, int i, int j, boolean flag)
    {
      pendingAd = null;
      adType = adtype;
      ads = aarraylist;
      pending = flag;
      frequency = i;
      loadInterval = j * 1000;
      state = -1;
      PreferenceStore preferencestore = PreferenceStore.getExistingInstance();
      String s;
      if (adtype == 1)
      {
        s = "l.i_cnt";
      } else
      {
        s = "l.v_cnt";
      }
      cnt = preferencestore.readInt(s, 0);
    }

    /**
     * Drops the adapter list, any pending reset and the listener, then saves cnt so the next slot
     * of the same type keeps counting from where this one stopped.
     */
    public void release() {
      ads = null;
      handler.removeCallbacks(this);
      listener = null;
      PreferenceStore preferencestore = PreferenceStore.getExistingInstance();
      String s;
      int i;
      if (adType == 1) {
          s = "l.i_cnt";
      } else {
          s = "l.v_cnt";
      }
      i = cnt;
      preferencestore.writeInt(s, i);
    }

    /**
     * Shows only in state 1, by asking pendingAd for the format of this slot; on success the
     * runnable is kept for handleClosed and the cooldown starts when the ad closes. In any other
     * state nothing is shown and the runnable is not run here; runWhenSlotReady posts it itself
     * when the slot is not ready.
     */
    public void show(Runnable runnable) {
      interacted = true;
        if (state == 1) {
          try {
            if (adType == 1) {
                pendingAd.showInterstitial();
            } else {
                pendingAd.showVideo();
            }
            cb = runnable;
            return;
          } catch (Exception e) {
              pendingAd = null;
              state = -1;
              if (handler != null) {
                  handler.post(runnable);
              }
          }
        }
        // Reached when nothing was shown, whether because of the exception or because the slot was
        // not loaded; it enters the -2 cooldown.
        scheduleReset(-1);
    }

    /**
     * Replaces any pending reset with a new one, so only one is queued; run later returns the slot
     * to -1. A delay of zero or less uses loadInterval; handleLoadFailed passes 60000 for a fixed
     * one-minute wait.
     */
    public void scheduleReset(int delayMs) {
        state = -2;
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMs <= 0 ? loadInterval : delayMs);
    }

    /**
     * Only -2 moves to -1. scheduleLoad sets -2 and then tryLoadFrom sets 0 half a second later;
     * when the reset fires the state is 0 and stays, so an in-flight load is not disturbed.
     */
    public void run() {
      if (state == -2) {
        state = -1;
      }
    }

    /**
     * Cancels the pending ShowTask kept for this slot type, then marks the slot loaded if the
     * callback came from the adapter it asked. With pending set (the interstitial slot built in
     * loadConfig) the ad is shown immediately with no continuation.
     */
    public void handleLoaded(AdAdapter adapter) {
      cancelPendingHide(adType);
      if (pendingAd != adapter) {
          return;
      }
      state = 1;
      if (pending) {
          show(null);
      }
    }

    /**
     * State 2 blocks scheduleLoad, which needs -1, until handleClosed starts the cooldown.
     */
    public void handleOpened() {
      state = 2;
      if (listener != null) {
              listener.onAdShown(adType);
          }
    }

    public void handleClick() {
        if (listener != null) {
            listener.onAdClicked2(adType);
        }
    }

    /**
     * Starts the cooldown, runs the caller's continuation once, and tells the listener only when
     * the ad was fully displayed. pendingAd is cleared last, so the next scheduleLoad after the
     * cooldown can start a fresh load.
     */
    public void handleClosed(boolean fullDisplayed) {
        scheduleReset(-1);
        if (cb != null)
        {
            handler.post(cb);
            cb = null;
        }
        if (fullDisplayed) {
            if (listener != null) {
                listener.onAdClosed2(adType);
            }
        }
        pendingAd = null;
    }

    /**
     * While paused (running false) the slot just returns to idle without retrying. Otherwise, on
     * the handler thread, it tries the adapters after the failed one. With ads [A, B, C], a
     * failure of A gives nextIdx 1 and tries B then C; a failure of C gives nextIdx 3, nothing is
     * tried, and a 60-second wait follows. An adapter not in the list gives nextIdx 0, which also
     * leads to the wait.
     */
    public synchronized void handleLoadFailed(final AdAdapter failedAdapter, String s, Object obj) {
        cancelPendingHide(adType);
        if (!running) {
            state = -1;
            pendingAd = null;
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                int nextIdx = ads.indexOf(failedAdapter) + 1;
                pendingAd = null;
                if (nextIdx > 0 && nextIdx < ads.size()) {
                    tryLoadFrom(nextIdx);
                }
                if (pendingAd == null) {
                    scheduleReset(60000);
                }
            }
        });
    }

    /**
     * Only counted when idle with no adapter: each counted call enters the cooldown, so counted
     * calls are at least loadInterval apart. The load itself is posted after delayMs (500 from
     * requestSlot), and the counter is persisted only when it wraps.
     */
    public void scheduleLoad(int delayMs) {
        if (state == -1 && pendingAd == null) {
            scheduleReset(-1);
            cnt++;
            // only every frequency-th request actually loads an ad
            if (cnt > frequency) {
                cnt = 0;
                PreferenceStore.getExistingInstance().writeInt(adType == 1 ? "l.i_cnt" : "l.v_cnt", cnt);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        tryLoadFrom(0);
                    }
                }, (long) delayMs);
            }
        }
    }

    /**
     * The first adapter whose load method returns true becomes pendingAd with state 0. Null
     * entries are skipped, and an exception counts as a decline. If every adapter declines,
     * pendingAd and state are left as they were; from scheduleLoad that means -2 until the
     * cooldown returns the slot to idle.
     */
    private void tryLoadFrom(int startIdx) {
        ArrayList<AdAdapter> adapterList = ads;
        int total;
        if (adapterList == null) {
            return;
        }
        total = adapterList.size();
        for (int i = startIdx; i < total; i++) {
            AdAdapter adapter = (AdAdapter) ads.get(i);
            if (adapter == null) {
                continue;
            }
            try {
                boolean willLoad;
                if (adType == 1) {
                    willLoad = adapter.loadInterstitial();
                } else {
                    willLoad = adapter.loadVideo();
                }
                if (willLoad) {
                    pendingAd = adapter;
                    state = 0;
                    return;
                }
            } catch (Exception e) {
            }
        }
    }
  }

  /**
   * Receives the slot type (1 or 2) for clicks, full closes and opens; setSlotListener installs
   * the same listener on both slots.
   */
  public static interface SlotListener
  {

    public abstract void onAdClicked2(int i);

    public abstract void onAdClosed2(int i);

    public abstract void onAdShown(int i);
  }

  /**
   * Base for the per-network adapters. The default load methods return false, so a network that
   * lacks a format is passed over by the loops that walk the adapter lists.
   */
  public abstract class AdAdapter
  {

    /**
     * Acts only when viewCreated is set. It empties the container only when this adapter's view is
     * its single child, so another network's banner is left alone, and then destroys the view.
     */
    public void hideFromContainer() throws Throwable
    {
      if(viewCreated)
      {
          if(container.getChildCount() == 1 && container.getChildAt(0) == adView)
              clearContainer();
          destroyView();
      }
    }

    /**
     * RefreshTimer.refreshSlot stops at the first adapter that returns true; false means this
     * network declines.
     */
    public boolean prefetchSlot(int slotIndex)
        throws Exception
    {
        return false;
    }
    public boolean loadVideo()
      throws Exception
    {
        return false;
    }
    public void showVideo()
      throws Exception
    {
    }

    /**
     * A false result makes loadFallbackAds and onFallbackFailed move on to the next adapter in
     * fallbackAds.
     */
    public boolean loadMediumRect()
    {
        return false;
    }

    /**
     * Lifecycle hooks with empty defaults: loadAd2 calls onResume before each banner load,
     * onAdFailed calls onPause on the failed adapter, and onDestroy calls onCleanup on every
     * adapter in adQueue.
     */
    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public void onCleanup()
    {
    }

    boolean notifyOnShow;
    public AdNetwork network;
    /**
     * Guards hideFromContainer; the constructor sets it false.
     */
    protected boolean viewCreated;

    public AdAdapter(AdNetwork adnetwork)
    {
      viewCreated = false;
      requestPending = false;
      notifyOnShow = false;
      network = adnetwork;
    }
    /**
     * Set after a banner request is issued. onAdFailed and onBannerLoaded2 act only while it is
     * true and clear it first, so each request is handled at most once and callbacks that arrive
     * after that are dropped.
     */
    public boolean requestPending;

    /**
     * Banner view that onBannerLoaded2, ShowRunnable and resumeCurrentAd put into the container.
     */
    protected View adView;

    /**
     * Medium-rectangle view that showDialogAd places in the dialog; loadMediumRect sets it.
     */
    public View dialogView;
    public abstract void loadBanner()
      throws Throwable;

    /**
     * Returning true means a request was issued and the slot now waits for this adapter's
     * callbacks; the load result arrives later through the slot's handle methods.
     */
    public abstract boolean loadInterstitial()
      throws Exception;

    public abstract void destroyView();

    public abstract void showInterstitial();
  }

  /**
   * Smaato adapter. A BannerListener made with kind 0 serves the rotating banner, and any other
   * kind serves the dialog rectangle. The slot index given to InterstitialListener picks slot 1 or
   * slot 2 and the field the loaded ad is stored in.
   */
  public class SmaatoAdapter extends AdAdapter {

    private final String bannerAdPlacementId;
    private final String mediumRectAdPlacementId;
    private String interstitialAdPlacementId;
    /**
     * Placement used for slot 2 requests through loadVideo.
     */
    private final String loadedAdPlacementId;
    private EventListener interstitialEventListener;
    private InterstitialAd interstitialAd;
    private EventListener loadedEventListener;
    /**
     * Ad object delivered for slot 2; showVideo shows it.
     */
    private InterstitialAd loadedVideo;

    class BannerListener implements com.smaato.sdk.banner.widget.BannerView.EventListener
    {

      public void onAdClicked(BannerView bannerview)
      {
      }

      /**
       * Errors whose text begins with "[NO_AD" are reported as no fill and anything else as an
       * error. Kind 0 feeds the banner failure chain, and other kinds feed the dialog fallback
       * chain.
       */
      public void onAdFailedToLoad(BannerView bannerview, BannerError bannererror)
      {
          String s;
          if (bannererror != null && bannererror.toString().startsWith("[NO_AD"))
          {
              s = "fail_request_nofill";
          } else
          {
              s = "fail_request_error";
          }
          if (adKind == 0)
          {
              manager().onAdFailed(SmaatoAdapter.this, s, bannererror);
              return;
          } else
          {
              manager().onFallbackFailed(SmaatoAdapter.this, s, bannererror);
              return;
          }
      }

      public void onAdImpression(BannerView bannerview)
      {
      }

      /**
       * A banner of kind 0 goes through the rotation logic; the rectangle opens the dialog
       * directly.
       */
      public void onAdLoaded(BannerView bannerview)
      {
          if(adKind == 0)
          {
              manager().onBannerLoaded2(SmaatoAdapter.this, false);
              return;
          } else
          {
              manager().showDialogAd(SmaatoAdapter.this, false);
              return;
          }
      }

      public void onAdTTLExpired(BannerView bannerview)
      {
      }

      private int adKind;

      public BannerListener(int i)
      {
          adKind = i;
      }
    }

    class InterstitialListener implements EventListener
    {

      /**
       * Stores the ad in the field matching its slot, so showInterstitial and showVideo each use
       * their own ad, then tells that slot the load finished.
       */
      public void onAdLoaded(InterstitialAd interstitialad)
      {
          if(slotIndex == 1)
          {
              interstitialAd = interstitialad;
          } else
          {
              loadedVideo = interstitialad;
          }
          slots[slotIndex].handleLoaded(SmaatoAdapter.this);
      }


      public void onAdClicked(InterstitialAd interstitialad)
      {
          slots[slotIndex].handleClick();
      }

      public void onAdClosed(InterstitialAd interstitialad)
      {
          slots[slotIndex].handleClosed(true);
      }

      public void onAdError(InterstitialAd interstitialad, InterstitialError interstitialerror)
      {
      }

      /**
       * Uses the same no-fill rule as the banner listener; the slot then tries the next adapter in
       * its list.
       */
      public void onAdFailedToLoad(InterstitialRequestError interstitialrequesterror)
      {
          InterstitialError interstitialerror = interstitialrequesterror.getInterstitialError();
          String s;
          if (interstitialerror != null && interstitialerror.toString().startsWith("[NO_AD"))
          {
              s = "fail_request_nofill";
          } else
          {
              s = "fail_request_error";
          }
          slots[slotIndex].handleLoadFailed(SmaatoAdapter.this, s, null);
      }

      public void onAdImpression(InterstitialAd interstitialad)
      {
      }

      public void onAdOpened(InterstitialAd interstitialad)
      {
          slots[slotIndex].handleOpened();
      }

      public void onAdTTLExpired(InterstitialAd interstitialad)
      {
      }

      /**
       * 1 or 2, used as an index into slots.
       */
      int slotIndex;

      public InterstitialListener(int i)
      {
          slotIndex = i;
      }
    }


    /**
     * Destroys the view and drops the reference, so the next loadBanner builds a fresh one.
     */
    public void destroyView()
    {
        if(adView != null)
        {
            ((BannerView)adView).destroy();
            adView = null;
        }
    }

    /**
     * The SDK's own auto reload is disabled, so refreshes come only from RotationTimer. A
     * bannerSize of 90 requests the 728x90 leaderboard and any other value requests 320x50.
     * requestPending marks the request for the callbacks.
     */
    public void loadBanner()
      throws Throwable
    {
        hideFromContainer();
        if(adView == null)
        {
            BannerView bannerview = new BannerView(appContext);
            bannerview.setEventListener(new BannerListener(0));
            bannerview.setAutoReloadInterval(AutoReloadInterval.DISABLED);
            adView = bannerview;
        }
        ((BannerView)adView).loadAd(bannerAdPlacementId, bannerSize != 90 ? BannerAdSize.XX_LARGE_320x50 : BannerAdSize.LEADERBOARD_728x90);
        requestPending = true;
    }

    /**
     * The listener is created once and reused for later requests. Any throwable from the SDK
     * becomes false, so the slot goes on to the next adapter.
     */
    public boolean loadVideo()
      throws Exception
    {
        boolean flag;
        try
        {
            if(loadedEventListener == null)
                loadedEventListener = new InterstitialListener(2);
            Interstitial.loadAd(loadedAdPlacementId, loadedEventListener);
            flag = true;
        }
        catch(Throwable throwable)
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Builds a new view on every call and replaces dialogView, so showDialogAd always receives a
     * view that has no parent.
     */
    public boolean loadMediumRect()
    {
        boolean flag;
        try
        {
            BannerView bannerview = new BannerView(appContext);
            bannerview.setEventListener(new BannerListener(3));
            bannerview.setAutoReloadInterval(AutoReloadInterval.DISABLED);
            dialogView = bannerview;
            bannerview.loadAd(mediumRectAdPlacementId, BannerAdSize.MEDIUM_RECTANGLE_300x250);
            flag = true;
        }
        catch(Throwable throwable)
        {
            flag = false;
        }
        return flag;
    }

    public boolean loadInterstitial()
      throws Exception
    {
        boolean flag;
        try
        {
            if(interstitialEventListener == null)
                interstitialEventListener = new InterstitialListener(1);
            Interstitial.loadAd(interstitialAdPlacementId, interstitialEventListener);
            flag = true;
        }
        catch(Throwable throwable)
        {
            flag = false;
        }
        return flag;
    }

    /**
     * AdSlot.show calls this only in state 1, after onAdLoaded has stored the ad; any exception is
     * caught there.
     */
    public void showInterstitial()
    {
        interstitialAd.showAd(activity);
    }

    public void showVideo()
      throws Exception
    {
        loadedVideo.showAd(activity);
    }

    final AdManager manager()
    {
        return AdManager.this;
    }

    /**
     * l is the publisher id, l1 the banner placement, l2 interstitial, l3 medium rectangle and l4
     * video. A positive idOverride replaces the banner placement; the manager starts it at -1, so
     * the passed id is normally used. The SDK is initialised with the publisher id, and location
     * use follows the permission check made in the manager's constructor.
     */
    public SmaatoAdapter(AdNetwork adnetwork, long l, long l1, long l2,
            long l3, long l4)
    {
        super(adnetwork);
        long l5 = idOverride;
        bannerAdPlacementId = Long.toString(l5 <= 0L ? l1 : l5);
        interstitialAdPlacementId = Long.toString(l2);
        mediumRectAdPlacementId = Long.toString(l3);
        loadedAdPlacementId = Long.toString(l4);
        SmaatoSdk.init(application, Long.toString(l));
        SmaatoSdk.setGPSEnabled(gpsEnabled);
    }
  }

  /**
   * The names in the priority strings must match these constants exactly for valueOf. An unknown
   * name such as mobfox throws, and buildAdQueue's catch skips it. inmobi has no case in createAd,
   * which returns null for it, so it is never added.
   */
  public enum AdNetwork
  {
    inmobi,
    smaato,
    pubnative,
    unity;
  }

  /**
   * HyBid adapter, covering the banner, the dialog rectangle and slot 1 interstitials; its
   * callbacks report to slots[1] directly.
   */
  class PubnativeAdapter extends AdAdapter
  {

    public void destroyView()
    {
        if(bannerView != null)
        {
            bannerView.destroy();
        }
    }

    /**
     * The banner view is created on the first call and reloaded on later ones, and adView is
     * pointed at it each time. Failures are classified by failReason.
     */
    public void loadBanner()
      throws Throwable
    {
        if(bannerView == null)
            bannerView = new HyBidBannerAdView(appContext);
        HyBidAdView hybidadview = bannerView;
        adView = hybidadview;
        hybidadview.load(bannerZoneId, new HyBidAdView.Listener() {

            public final void onAdClick()
            {
            }

            public final void onAdImpression()
            {
            }

            public final void onAdLoadFailed(Throwable throwable)
            {
                String s = failReason(throwable);
                manager().onAdFailed(PubnativeAdapter.this, s, null);
            }

            public final void onAdLoaded()
            {
                manager().onBannerLoaded2(PubnativeAdapter.this, true);
            }

        }
        );
        requestPending = true;
    }

    /**
     * A new rectangle view is built per call. A failure continues the fallback chain, and a
     * successful load opens the dialog.
     */
    public boolean loadMediumRect()
    {
        boolean flag;
        try
        {
            HyBidAdView hybidmrectadview = new HyBidMRectAdView(appContext);
            hybidmrectadview.load(mrectZoneId, new HyBidAdView.Listener() {

                public final void onAdClick()
                {
                }

                public final void onAdImpression()
                {
                }

                public final void onAdLoadFailed(Throwable throwable)
                {
                    String s = failReason(throwable);
                    manager().onFallbackFailed(PubnativeAdapter.this, s, throwable.getMessage());
                }

                public final void onAdLoaded()
                {
                    manager().showDialogAd(PubnativeAdapter.this, false);
                }
            });
            dialogView = hybidmrectadview;
            flag = true;
        }
        catch(Throwable throwable)
        {
            flag = false;
        }
        return flag;
    }

    /**
     * The ad object and its listener are created once, and later calls just reload. The result is
     * true whenever load does not throw, so the slot commits to this adapter as pendingAd.
     */
    public boolean loadInterstitial()
      throws Exception
    {
        if(interstitial == null)
        {
            interstitial = new HyBidInterstitialAd(appContext, interstitialZoneId, new HyBidInterstitialAd.Listener() {

                public final void onInterstitialClick()
                {
                    slots[1].handleClick();
                }

                public final void onInterstitialDismissed()
                {
                    slots[1].handleClosed(true);
                }

                public final void onInterstitialImpression()
                {
                    slots[1].handleOpened();
                }

                public final void onInterstitialLoadFailed(Throwable throwable)
                {
                    String s = failReason(throwable);
                    slots[1].handleLoadFailed(PubnativeAdapter.this, s, null);
                }

                public final void onInterstitialLoaded()
                {
                    slots[1].handleLoaded(PubnativeAdapter.this);
                }

            }
);
        }
        interstitial.load();
        return true;
    }

    public void showInterstitial()
    {
        interstitial.show();
    }

    final AdManager manager()
    {
        return AdManager.this;
    }

    /**
     * A message ending in "No fill" maps to no fill; a null throwable, a null message or any other
     * text maps to error.
     */
    private String failReason(Throwable throwable)
    {
        if(throwable != null && throwable.getMessage() != null && throwable.getMessage().endsWith("No fill"))
            return "fail_request_nofill";
        else
            return "fail_request_error";
    }

    private String bannerZoneId;
    private String interstitialZoneId;
    HyBidBannerAdView bannerView;
    HyBidInterstitialAd interstitial;
    private String mrectZoneId;

    /**
     * s is the app token passed to HyBid.initialize, s1 the banner zone, s2 the interstitial zone
     * and s3 the rectangle zone.
     */
    public PubnativeAdapter(String s, String s1, String s2, String s3)
    {
        super(AdNetwork.pubnative);
        bannerZoneId = s1;
        interstitialZoneId = s2;
        mrectZoneId = s3;
        HyBid.initialize(s, application);
    }
  }

  /**
   * Periodically reloads the banner from the top of adQueue. onBannerLoaded2 calls startRotation
   * after each accepted load, so the interval restarts from that load.
   */
  public class RotationTimer
      implements Runnable
  {

    /**
     * If a tick was skipped while paused, one runs as soon as possible; otherwise the next tick is
     * a full interval away.
     */
    public void startRotation()
    {
        if(missed)
        {
            handler.post(this);
            missed = false;
            return;
        } else
        {
            scheduleRotation(intervalMs);
            return;
        }
    }

    private void stopRotation()
    {
        cancelRotation();
    }

    public void cancelRotation()
    {
        handler.removeCallbacks(this);
    }

    /**
     * Schedules only while resumed and with at least one adapter, and replaces any pending tick.
     * loadConfig uses it for the first delay: a start delay of 3 gives 8000 ms on API 16 and 3000
     * ms elsewhere.
     */
    private void scheduleRotation(long l)
    {
        if(resumed && adQueue.size() > 0)
        {
            handler.removeCallbacks(this);
            handler.postDelayed(this, l);
        }
    }

    /**
     * When running, it reloads adQueue[0], the highest-priority network; lower entries are reached
     * only through the onAdFailed chain. When paused, it records the miss so startRotation can
     * catch up.
     */
    public void run()
    {
        if(running)
        {
            AdAdapter adapter = (AdAdapter)adQueue.get(0);
            loadAd2(adapter);
            scheduleRotation(intervalMs);
            return;
        } else
        {
            missed = true;
            return;
        }
    }

    private boolean missed;
    /**
     * Rotation period from ad.refresh in seconds; the default 60 becomes 60000 ms.
     */
    private long intervalMs;

    public RotationTimer(int i)
    {
        missed = false;
        intervalMs = i * 1000;
    }
  }

  /**
   * Periodically marks each slot as due and, when autoRefresh is on and ads exist, asks the
   * secondaryAds adapters to prefetch it.
   */
  public class RefreshTimer
      implements Runnable
  {

    /**
     * Acts only on a due slot, and only when secondaryAds exists. It clears the flag first, then
     * asks the adapters in order, stopping at the first that accepts; an exception counts as a
     * decline.
     */
    public void refreshSlot(int i)
    {
        if(loadedFlags[i])
        {
            ItemInfo videoformat = cache[i];
            if(secondaryAds != null)
            {
                loadedFlags[i] = false;
                for(AdAdapter adadapter : secondaryAds)
                {
                    try
                    {
                        if(adadapter.prefetchSlot(i))
                            return;
                    }
                    catch(Exception exception)
                    {
                    }
                }
                return;
            }
        }
    }

    /**
     * Marks every slot due, then sets ready, which here means no refresh tick is pending.
     * Exceptions stop the loop silently.
     */
    public void run()
    {
        int i;
        try
        {
            for(i = 0; i < slotCount;)
                 {
                     loadedFlags[i] = true;
                     if(autoRefresh && hasAds)
                         refreshSlot(i);
                     i++;
                 }
            ready = true;
        }catch(Exception e) {}

    }

    /**
     * Removes any queued refresh tick.
     */
    public void clearSlots()
    {
        handler.removeCallbacks(this);
        for(int i = 0; i < cache.length; i++)
        {
            ItemInfo videoformat = cache[i];
        }

    }

    /**
     * With a tick pending, it cancels the tick and keeps the remaining time in lastTick. With
     * intervalMs 2400000 scheduled at time t and a pause at t+600000, lastTick becomes 1800000.
     * With nothing pending it stores -1, so resumeRefresh does nothing.
     */
    public void pauseRefresh()
    {
        if(!ready)
        {
            handler.removeCallbacks(this);
            lastTick = intervalMs - (System.currentTimeMillis() - lastTick);
        } else
        {
            lastTick = -1L;
        }
    }

    /**
     * Reschedules with the remaining time saved by pauseRefresh, then resets lastTick to the
     * current time as the new start.
     */
    public void resumeRefresh()
    {
        if(lastTick > 0L)
        {
            scheduleRefresh(lastTick);
            handler.postDelayed(this, lastTick);
            lastTick = System.currentTimeMillis();
        }
    }

    /**
     * A delay of zero or less uses the full interval, and an interval of zero disables refreshing.
     * It records the start time and clears ready so pauseRefresh knows a tick is pending.
     */
    public void scheduleRefresh(long l)
    {
        if(handler == null)
            return;
        if(intervalMs > 0L)
        {
            handler.removeCallbacks(this);
            Handler handler1 = handler;
            Runnable runnable = this;
            long l1;
            if(l <= 0L)
                l1 = intervalMs;
            else
                l1 = l;
            handler1.postDelayed(runnable, l1);
            lastTick = System.currentTimeMillis();
            ready = false;
        }
    }

    private ItemInfo cache[];
    private long lastTick;
    private long intervalMs;
    /**
     * From ad.native_auto; without it, run only marks slots due.
     */
    private final boolean autoRefresh;
    /**
     * One due flag per slot, set by run and cleared by refreshSlot.
     */
    private final boolean loadedFlags[];
    /**
     * True while no refresh tick is queued.
     */
    private boolean ready = true;
    private final int slotCount;

    /**
     * i is the slot count (ad.native_size) and j the interval in seconds. loadConfig passes
     * ad.n_freq minutes times 60, so the default 40 gives 2400 s, or 2400000 ms.
     */
    public RefreshTimer(int i, int j, boolean flag)
    {
        slotCount = i;
        cache = new ItemInfo[i];
        loadedFlags = new boolean[i];
        intervalMs = j * 1000;
        autoRefresh = flag;
    }
  }
  /**
   * Instances sit in pendingTasks by slot type; cancelPendingHide and onDestroy remove them from
   * the handler.
   */
  public class ShowTask
      implements Runnable
  {

    public void run()
    {
    }
  }

  /**
   * Default Smaato ids that createAd uses when the preferences hold no value.
   */
  public static int smaatoPublisherId = 1100002284;
  public static int smaatoBannerId = 130006611;
  public static int smaatoLeaderboardId = 130020083;
  public static int smaatoInterstitialId = 130784270;
  public static int smaatoDisplayId = 130190758;
  public static int smaatoVideoId = 130784280;
  /**
   * Default HyBid and Unity Ads identifiers; preference values read in createAd and UnityAdapter
   * take precedence over them.
   */
  public static String pubnativeToken = "YOUR_PUBNATIVE_APP_TOKEN";
  public static String unityGameId = "YOUR_UNITY_GAME_ID";
  public static String unityBannerPlacement = "Banner_Android";
  public static String unityInterstitialPlacement = "Interstitial_Android";
  public static String unityDialogPlacement = "dialog";
  /**
   * Banner size in pixels, computed once in the constructor after bannerSize is known.
   */
  private final IntPair adSize;
  /**
   * Adapter last given a banner load; cleared by every banner result.
   */
  private AdAdapter activeAd;
  /**
   * Banner priority list built by buildAdQueue; currentIndex points into it.
   */
  private ArrayList<AdAdapter> adQueue;
  private final Context appContext;
  private final Application application;
  /**
   * 50, 60 or 90, set by loadBannerSizeSetting; it selects the banner dimensions and the Smaato
   * placement ids.
   */
  public int bannerSize;
  /**
   * Set when the banner currently shown fails on reload, so the next banner that loads replaces it
   * even if it has lower priority.
   */
  protected boolean pendingAdvance;
  private LinearLayout container;
  /**
   * Position in adQueue of the banner in the container, or -1 when none is shown.
   */
  protected int currentIndex;
  private Dialog dialog;
  public float density;
  /**
   * When positive, replaces the Smaato banner placement id.
   */
  public long idOverride;
  private Activity activity;
  /**
   * Adapters for the dialog rectangle; loadConfig also hands this list to the interstitial slot.
   */
  private ArrayList<AdAdapter> fallbackAds;
  /**
   * Set once buildAdQueue creates at least one adapter; it gates the banner callbacks and the
   * pause and resume of the current banner.
   */
  private boolean hasAds;
  private Handler handler;
  /**
   * Set by AdSlot.show and cleared by onResume.
   */
  public boolean interacted;
  private boolean gpsEnabled;
  private Thread.UncaughtExceptionHandler previousExceptionHandler;
  private RotationTimer rotationTimer;
  /**
   * Latest ShowRunnable; a ShowRunnable that no longer matches this field does nothing, and
   * hideBanner clears it.
   */
  private Runnable pendingShow;
  private RefreshTimer refreshTimer;
  private ArrayList<AdAdapter> secondaryAds;
  private AdSlot slots[];
  /**
   * Whether a newly accepted banner is added to the container at once.
   */
  private boolean visible;
  /**
   * resumed is toggled by pauseCurrentAd and resumeCurrentAd and gates banner callbacks and
   * rotation scheduling; running is toggled by onPause and onResume and gates rotation ticks and
   * retries after a failure.
   */
  private boolean resumed;
  private boolean running;
  /**
   * Indexed by slot type; onDestroy sets it to null.
   */
  private ShowTask pendingTasks[] = new ShowTask[4];

  private void cancelPendingHide(int slotIndex)
  {
    // The array may already be null after onDestroy, in which case there is nothing to cancel.
    ShowTask[] tasks = pendingTasks;
    if (tasks != null) {
      ShowTask task = tasks[slotIndex];
      if (task != null) {
          handler.removeCallbacks(task);
          pendingTasks[slotIndex] = null;
      }
    }
  }

  // looks at the throwable and its cause for a frame from an ad SDK
  private AdNetwork findSourceNetwork(Throwable throwable)
      throws Exception
  {
      AdNetwork adnetwork = null;
      // Class names that match this pattern as a whole, such as java., android. and com.android.
      // frames, are passed over; the first other frame decides.
      Pattern pattern = Pattern.compile("^com.(android.*|google.[^a][^d]*)|java.*|android.*|devian.*");
      // Only the throwable itself and its direct cause are inspected (depth 0 and 1).
      for(int depth = 0; depth < 2 && throwable != null; throwable = throwable.getCause(), depth++) {
          StackTraceElement astacktraceelement[] = throwable.getStackTrace();
          for(int i = 0; i < astacktraceelement.length; i++) {
              String s = astacktraceelement[i].getClassName();
              if(!pattern.matcher(s).matches()) {
                  // Compares from the fifth character, so "com.smaato.sdk.Foo" matches; Smaato is
                  // the only network this loop recognises.
                  if (s.startsWith("smaato", 4))
                      adnetwork = AdNetwork.smaato;
                  if (adnetwork != null)
                      break;
              }
          }

          if(adnetwork != null) {
              return adnetwork;
          }
      }
      return adnetwork;
  }


  /**
   * s is the banner priority list, s1 the fallback list, s2 the secondary list and s3 the blocked
   * networks. A network already present gets a second adapter through createAd's flag, which
   * selects a separate set of ids.
   */
  private void buildAdQueue(String s, String s1, String s2, String s3)
  {
    int sdk = Build.VERSION.SDK_INT;
    // Below API 21 HyBid is removed from all three lists, and below 19 Unity Ads as well. The
    // removal leaves gaps such as "smaato,,inmobi", which StringTokenizer skips.
    if(sdk < 21)
    {
        s = s.replace("pubnative", "");
        s1 = s1.replace("pubnative", "");
        s2 = s2.replace("pubnative", "");
        if(sdk < 19)
        {
            s = s.replace("unity", "");
            s1 = s1.replace("unity", "");
            s2 = s2.replace("unity", "");
        }
    }
    StringTokenizer stringtokenizer = new StringTokenizer(s, ", ");
    ArrayList arraylist = new ArrayList();
    ArrayList<AdAdapter> arraylist1 = new ArrayList<AdAdapter>();
    while(stringtokenizer.hasMoreTokens())
    {
        try
        {
            String token = stringtokenizer.nextToken();
            // The block check is a substring test: with s3 "smaato;", the token smaato is skipped.
            if(!s3.contains(token))
            {
                AdNetwork adnetwork = AdNetwork.valueOf(token);
                // arraylist holds the network of each created adapter, in the same order as
                // arraylist1, so a repeated name passes true and gets the second set of ids.
                AdAdapter adadapter = createAd(adnetwork, arraylist.contains(adnetwork));
                if(adadapter != null)
                {
                    arraylist1.add(adadapter);
                    arraylist.add(adnetwork);
                }
            }
        }
        catch(Throwable throwable) { }
    }
    adQueue = arraylist1;
    // With no adapters, hasAds stays false and the two other lists are not rebuilt.
    if(arraylist1.size() > 0)
    {
        hasAds = true;
        String[] as = new String[2];
        as[0] = s1;
        as[1] = s2;
        for(int j = 0; j < 2; j++)
        {
            String s4 = as[j];
            // "x" means reuse: the fallback list becomes adQueue itself, and the secondary list
            // becomes the same object as the fallback list.
            if(s4.equals("x"))
            {
                if(j == 0)
                    fallbackAds = adQueue;
                else
                    secondaryAds = fallbackAds;
            } else
            {
                ArrayList<AdAdapter> arraylist2;
                if(j == 0)
                {
                    arraylist2 = new ArrayList<AdAdapter>();
                    fallbackAds = arraylist2;
                } else
                {
                    arraylist2 = new ArrayList<AdAdapter>();
                    secondaryAds = arraylist2;
                }
                StringTokenizer stringtokenizer1 = new StringTokenizer(s4, ", ");
                while(stringtokenizer1.hasMoreTokens())
                    try
                    {
                        String s5 = stringtokenizer1.nextToken();
                        AdNetwork adnetwork = AdNetwork.valueOf(s5);
                        // Adapters already in the banner queue are shared. If the first one is
                        // already in this list, the second banner adapter is used, or a new one is
                        // created with the second ids. With banner "smaato,pubnative" and fallback
                        // "smaato,smaato", the second smaato gets createAd(smaato, true).
                        int adIndex = arraylist.indexOf(adnetwork);
                        int k1 = arraylist.lastIndexOf(adnetwork);
                        AdAdapter adadapter;
                        if(adIndex != -1)
                        {
                            adadapter = (AdAdapter)adQueue.get(adIndex);
                            // the same network twice in one list uses a second adapter
                            if(arraylist2.contains(adadapter))
                            {
                                if(adIndex != k1)
                                    adadapter = (AdAdapter)adQueue.get(k1);
                                else
                                    adadapter = createAd(adnetwork, true);
                            }
                        } else
                        if(!s3.contains(s5))
                            adadapter = createAd(adnetwork, arraylist.contains(adnetwork));
                        else
                            adadapter = null;
                        if(adadapter != null)
                            arraylist2.add(adadapter);
                    }
                    catch(Throwable throwable1) { }
            }
        }

    }
  }

  /**
   * Resumes the adapter and requests a banner; activeAd is set only if loadBanner did not throw. A
   * throw goes to onAdFailed as an error so the queue can move on.
   */
  private void loadAd2(AdAdapter adapter)
  {
    try
    {
        AdAdapter adapter1 = activeAd;
        adapter.onResume();
        adapter.loadBanner();
        activeAd = adapter;
    }
    catch(Throwable e) {
        onAdFailed(adapter, "fail_request_error", e);
    }
  }

  /**
   * Acts only while ads exist, the banner is resumed and this adapter has a request outstanding.
   * It clears the flag so a repeated failure is handled once.
   */
  private void onAdFailed(final AdAdapter adapter, String s, Object obj)
  {
    activeAd = null;
    if(hasAds && resumed && adapter.requestPending)
    {
        adapter.requestPending = false;
        handler.post(new Runnable() {

            public final void run()
            {
                try {
                    // With queue [A, B, C] and currentIndex 0, a failed reload of A sets
                    // pendingAdvance and loads B, and when B arrives onBannerLoaded2 replaces A's
                    // view. When C, the last entry, fails, the chain stops and the next rotation
                    // tick starts again from A.
                    adapter.onPause();
                    int i = adQueue.indexOf(adapter);
                    if(i == adQueue.size() - 1)
                        return;
                    if(currentIndex == i)
                        pendingAdvance = true;
                    AdAdapter adapter1 = (AdAdapter)adQueue.get(i + 1);
                    loadAd2(adapter1);
                }catch(Exception e) {

                }

            }

        }
        );
    }
  }

  /**
   * Empties the container and marks no banner as shown.
   */
  private void clearContainer()
  {
      ViewGroup viewgroup = container;
      if(viewgroup != null)
          viewgroup.removeAllViews();
      currentIndex = -1;
  }

  /**
   * Acts only on a pending request while ads exist and the banner is resumed. On the handler
   * thread it decides whether the new banner replaces the shown one.
   */
  private void onBannerLoaded2(final AdAdapter adapter, final boolean finalLoaded)
  {
    activeAd = null;
    if(hasAds && resumed && adapter.requestPending)
    {
        adapter.requestPending = false;
        handler.post(new Runnable() {

            public final void run()
            {
                try
                {
                    int i = adQueue.indexOf(adapter);
                    int shown = currentIndex;
                    // A banner is replaced when nothing is shown, when pendingAdvance is set, or
                    // when the new adapter ranks higher. With shown 1: index 0 replaces it, index
                    // 2 is dropped without restarting rotation, and index 1 keeps the current view
                    // but restarts rotation.
                    if(shown != -1 && !pendingAdvance && i >= shown)
                    {
                        // a lower-priority ad loaded while a better one is shown
                        if(i > shown)
                            return;
                    } else
                    {
                        pendingAdvance = false;
                        currentIndex = i;
                        container.removeAllViews();
                        if(visible)
                        {
                            // While hidden, currentIndex is still updated, so ShowRunnable or
                            // resumeCurrentAd can attach this view later.
                            container.addView(adapter.adView);
                        }
                    }
                    if(resumed)
                        rotationTimer.startRotation();
                }catch(Exception e) {

                    // A failure while swapping views leaves the container empty with no banner
                    // marked as shown.
                    clearContainer();
                    onAdFailed(adapter, "fail_load_error", e);
                }

            }

        }
        );
    }
  }

  /**
   * Runs on the handler, and only while an activity exists and the rectangle is not attached to
   * another parent. It builds a full-screen dialog with no title and a transparent background
   * (ColorDrawable 0); the -1 sizes are MATCH_PARENT.
   */
  private void showDialogAd(final AdAdapter adapter, final boolean finalIsEvent)
  {
      Handler handler1 = handler;
      if(handler1 == null)
          return;
      handler1.post(new Runnable() {
         public final void run()
         {
             if(activity != null && adapter.dialogView.getParent() == null)
             {
                 dialog = new Dialog(activity);
                 Window window = dialog.getWindow();
                 window.setBackgroundDrawable(new ColorDrawable(0));
                 dialog.requestWindowFeature(1);
                 dialog.setContentView(LayoutIds.adDialog);
                 android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
                 layoutparams.width = -1;
                 layoutparams.height = -1;
                 window.setAttributes(layoutparams);
                 View view = dialog.findViewById(ResourceIds.closeButton);
                 view.setOnClickListener(new android.view.View.OnClickListener() {

                     public void onClick(View view1)
                     {
                         if(dialog != null)
                             dialog.dismiss();
                     }
                 });
                 // the close button is hidden at first and handed to a delayed helper
                 view.setVisibility(8);
                 (new DelayedHider(view)).start(3000);
                 dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

                     public void onDismiss(DialogInterface dialogif)
                     {
                         // Clearing the field lets loadFallbackAds open a new dialog later.
                         dialog = null;
                     }
                 });
                 android.view.ViewGroup.LayoutParams layoutparams1 = new android.view.ViewGroup.LayoutParams(-1, -1);
                 dialog.show();
                 ((ViewGroup)dialog.findViewById(ResourceIds.adContainer)).addView(adapter.dialogView, layoutparams1);
             }
         }
      }
    );
  }

  /**
   * flag selects the second preference prefix, so a second Smaato adapter reads its own ids.
   * Stored values override the static defaults, and a bannerSize of 90 takes the leaderboard id.
   * Networks without a case, such as inmobi, give null.
   */
  protected AdAdapter createAd(AdNetwork adnetwork, boolean flag)
      throws Throwable
  {
      PreferenceStore preferencestore = PreferenceStore.getExistingInstance();
      AdAdapter adadapter;
      switch(adnetwork)
      {
          case smaato:
          {
              String s;
              if(flag) s = "ad_smaato2.";
              else s = "ad_smaato.";
              adadapter = new SmaatoAdapter(adnetwork, preferencestore.readInt(s + "npid", smaatoPublisherId),
                      bannerSize == 90 ? preferencestore.readInt(s + "nlid", smaatoLeaderboardId)
                              : preferencestore.readInt(s + "nbid", smaatoBannerId),
                      preferencestore.readInt(s + "niid", smaatoInterstitialId),
                      preferencestore.readInt(s + "ndid", smaatoDisplayId),
                      preferencestore.readInt(s + "nvid", smaatoVideoId));
              break;
          }
          case pubnative:
              adadapter = new PubnativeAdapter(preferencestore.readString("ad_pubnative.atoken", pubnativeToken),
                  preferencestore.readString("ad_pubnative.bid", "1"),
                  preferencestore.readString("ad_pubnative.iid", "2"),
                  preferencestore.readString("ad_pubnative.did", "3"));
              break;
          case unity:
              adadapter = new UnityAdapter();
              break;
          default:
              adadapter = null;
              break;
      }
    return adadapter;
  }

  /**
   * 50 gives 320x50, 60 gives 468x60, and any other value, including 90, gives 728x90.
   */
  public IntPair getBannerAdSize() {
      switch(bannerSize)
      {
          default:
              return new IntPair(728, 90);
          case 50:
              return new IntPair(320, 50);
          case 60:
              return new IntPair(468, 60);
      }
  }

  public IntPair computeAdSize(boolean flag)
  {
      IntPair intpair = getBannerAdSize();
      // Unit 1 is density-independent pixels; at density 2 a 320x50 banner becomes 640x100 px.
      int i = (int)TypedValue.applyDimension(1, intpair.first, appContext.getResources().getDisplayMetrics());
      int j = (int)TypedValue.applyDimension(1, intpair.second, appContext.getResources().getDisplayMetrics());
      // With flag set, the banner is stretched to the screen's shorter side while keeping its
      // aspect ratio. On a 1080x1920 screen at density 2, k is 1080 and the height is 100*1080/640
      // = 168 after integer division.
      if(flag)
      {
          DisplayMetrics displaymetrics = new DisplayMetrics();
          ((WindowManager)appContext.getSystemService("window")).getDefaultDisplay().getMetrics(displaymetrics);
          int k = displaymetrics.widthPixels;
          int l = displaymetrics.heightPixels;
          if(k >= l)
              k = l;
          return new IntPair(k, j * k / i);
      } else
      {
          return new IntPair(i, j);
      }
  }

  /**
   * Clearing pendingShow makes an already-posted ShowRunnable do nothing, and visible false stops
   * later loads from attaching.
   */
  public void hideBanner() {
      if (adQueue == null) {
          return;
      }
      container.removeAllViews();
      visible = false;
      pendingShow = null;
  }

  public boolean isSlotReady(int slotId) {
      AdSlot slot = slots[slotId];
      // True only when the slot exists and holds a loaded ad (state 1).
      if (slot != null && slot.state == 1) {
          return true;
      }
      return false;
  }

  public boolean isVisible() {
      return visible;
  }

  /**
   * After 3 seconds, and only if no dialog is open, it tries fallbackAds in order until one starts
   * a load; later failures continue through onFallbackFailed.
   */
  public void loadFallbackAds() {
      handler.postDelayed(new Runnable() {

          public final void run()
          {
              if(dialog == null && fallbackAds != null)
              {
                  Iterator iterator = fallbackAds.iterator();
                  while(iterator.hasNext())
                  {
                      AdAdapter adadapter = (AdAdapter)iterator.next();
                      if(adadapter != null && adadapter.loadMediumRect())
                          return;
                  }
              }
          }
      }, 3000L);
  }

  public void requestSlot(int slotId) {
    // The 500 ms becomes the delay before the slot's adapters are tried.
    scheduleSlotRetry(slotId, 500);
  }

  public void scheduleSlotRetry(int slotId, int delayMs) {
    AdSlot slot = slots[slotId];
    if (slot != null) {
      slot.scheduleLoad(delayMs);
    }
  }

  /**
   * While running, it tries the adapters after the failed one, in order, until one starts a load.
   * A failed adapter that is not in the list leads to nothing. If one throws, the chain resumes
   * after that adapter.
   */
  public void onFallbackFailed(final AdAdapter adapter, String s, Object obj)
  {
      if(running)
      {
          handler.post(new Runnable() {

              public final void run()
              {
                  AdAdapter adapter1 = null;
                  try
                  {
                      int i = 1 + fallbackAds.indexOf(adapter);
                      if(i > 0)
                      {
                          for(; i < fallbackAds.size(); i++)
                          {
                              adapter1 = (AdAdapter)fallbackAds.get(i);
                              if(adapter1.loadMediumRect())
                                  return;
                          }
                          return;
                      }
                  }
                  catch(Exception e)
                  {
                      if(adapter1 != null)
                          onFallbackFailed(adapter1, "fail_request_error", e);
                  }
              }
          }
          );
      }
  }

  /**
   * If the video slot is loaded, it shows the ad and runs the runnable after the close. Otherwise
   * it requests a load and runs the runnable right away.
   */
  public void runWhenSlotReady(Runnable runnable) {
      if (isSlotReady(2)) {
          runOnSlot(2, runnable);
      } else {
          requestSlot(2);
          handler.post(runnable);
      }
  }

  /**
   * Clears the flags first so callbacks still in flight return early, then stops rotation, lets
   * each adapter clean up, cancels tasks, hides the dialog and empties the lists. Slot release
   * saves the counters; the previous exception handler is restored last. The manager cannot be
   * reused afterwards.
   */
  public void onDestroy() {
      activity = null;
      pendingShow = null;
      running = false;
      resumed = false;
      hasAds = false;
      RotationTimer rotationtimer = rotationTimer;
      if (rotationtimer != null) {
          rotationtimer.stopRotation();
          rotationTimer = null;
      }
      ArrayList<AdAdapter> queue = adQueue;
      if (queue != null) {
          for (AdAdapter adapter : queue) {
              if (adapter != null) {
                  adapter.onCleanup();
              }
          }
      }
      ShowTask[] tasks = pendingTasks;
      if (tasks != null) {
          for (ShowTask task : tasks) {
              if (task != null) {
                  handler.removeCallbacks(task);
              }
          }
          pendingTasks = null;
      }
      activeAd = null;
      Dialog currentDialog = dialog;
      if (currentDialog != null && currentDialog.isShowing()) {
          dialog.hide();
      }
      dialog = null;
      container.removeAllViews();
      container = null;
      pendingShow = null;
      ArrayList<AdAdapter> queue1 = adQueue;
      if (queue1 != null) {
          queue1.clear();
          adQueue = null;
      }
      ArrayList<AdAdapter> fallback = fallbackAds;
      if (fallback != null) {
          fallback.clear();
          fallbackAds = null;
      }
      AdSlot[] adslots = slots;
      for (AdSlot slot : adslots) {
          if (slot != null) {
              slot.release();
          }
      }
      RefreshTimer refreshtimer = refreshTimer;
      if (refreshtimer != null) {
          refreshtimer.clearSlots();
          refreshTimer = null;
      }
      handler = null;
      Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler);
      previousExceptionHandler = null;
  }

  public void loadBannerSizeSetting() {
      // The resource value "normal" gives 50, "large" gives 60, and anything else gives 90.
      String s = appContext.getResources().getString(StringIds.screenSize);
      if ("normal".equals(s)) {
          bannerSize = 50;
      } else if ("large".equals(s)) {
          bannerSize = 60;
      } else {
          bannerSize = 90;
      }
      density = appContext.getResources().getDisplayMetrics().density;
  }

  /**
   * Defaults come first; loadBannerSizeSetting has to run before computeAdSize, which reads
   * bannerSize. The previous default exception handler is kept so crashes are forwarded to it. On
   * API 23 and up, Smaato location use follows the fine-location permission (0 is
   * PERMISSION_GRANTED); below 23 it stays on. Adapters created later read this flag.
   */
  public AdManager(Activity activity, LinearLayout linearlayout) {
      hasAds = false;
      currentIndex = -1;
      pendingAdvance = false;
      visible = true;
      slots = new AdSlot[3];
      interacted = false;
      idOverride = -1L;
      gpsEnabled = true;
      running = true;
      resumed = true;
      appContext = activity.getApplicationContext();
      application = activity.getApplication();
      this.activity = activity;
      container = linearlayout;
      handler = new Handler();
      loadBannerSizeSetting();
      previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(this);
      adSize = computeAdSize(false);
      if (Build.VERSION.SDK_INT >= 23) {
          boolean flag;
          if (this.activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION")
              == 0) {
              flag = true;
          } else {
              flag = false;
          }
          gpsEnabled = flag;
      }
  }

  /**
   * running false makes rotation ticks record a miss and makes failed slot and fallback loads stop
   * retrying.
   */
  public void onPause() {
    running = false;
    pauseCurrentAd();
    RefreshTimer refreshtimer = refreshTimer;
    if (refreshtimer != null) {
      refreshtimer.pauseRefresh();
    }
  }

  public void onResume() {
    running = true;
    resumeCurrentAd();
    RefreshTimer refreshtimer = refreshTimer;
    if (refreshtimer != null) {
      refreshtimer.resumeRefresh();
    }
    interacted = false;
  }

  /**
   * resumed false makes banner callbacks return early. The view is removed, but currentIndex is
   * kept so resumeCurrentAd can reattach the same banner.
   */
  public void pauseCurrentAd() {
    if (!hasAds) {
      return;
    }
    resumed = false;
    try {
      if (currentIndex != -1) {
        ((AdAdapter)adQueue.get(currentIndex)).onPause();
        container.removeAllViews();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Reattaches the current banner and restarts rotation, which runs a missed tick at once.
   * Exceptions are swallowed, for example when loadConfig has not yet created the rotation timer.
   */
  public void resumeCurrentAd() {
    if (!hasAds) {
      return;
    }
    try {
      resumed = true;
      if (currentIndex != -1) {
        ((AdAdapter)adQueue.get(currentIndex)).onResume();
        container.removeAllViews();
        container.addView(((AdAdapter)adQueue.get(currentIndex)).adView);
      }
      rotationTimer.startRotation();
    } catch (Exception e) {
    }
  }

  /**
   * Call after loadConfig; a slot whose frequency was 0 or less does not exist and gets no
   * listener.
   */
  public void setSlotListener(SlotListener slotlistener) {
      if(slots[1] != null)
          slots[1].listener = slotlistener;
      if(slots[2] != null)
          slots[2].listener = slotlistener;
  }

  /**
   * A delay of 0 shows the single existing child at once (0 is VISIBLE). Any other delay posts a
   * new ShowRunnable, which makes earlier ones do nothing.
   */
  public void showAfterDelay(int delayMs) {
    if (adQueue == null) {
      return;
    }
    if (delayMs == 0) {
      if (container.getChildCount() == 1) {
        container.getChildAt(0).setVisibility(0);
      }
      visible = true;
      return;
    } else {
      pendingShow = new ShowRunnable();
      handler.postDelayed((Runnable)pendingShow, (long)delayMs);
      return;
    }
  }

  /**
   * Does nothing when the slot was not created.
   */
  public void runOnSlot(int i, Runnable runnable)
  {
      if(slots[i] != null)
          slots[i].show(runnable);
  }

  public void loadConfig(int startDelaySec) {
      int refreshSec;
      int interstitialFreq;
      int videoFreq;
      int nativeSize;
      int videoInterval;
      int nativeIntervalSec;
      boolean flag;
      String s3;
      String s;
      String s1;
      String s2;
      String blockedNetworks;
      String s4 = "";

      PreferenceStore prefs = PreferenceStore.getInstance(appContext);
      try {
        blockedNetworks = prefs.readString("l.bl_ad", "");
      } catch (ClassCastException ignored) {
        prefs.remove("l.bl_ad").commit();
        blockedNetworks = "";
      }
      // networks that crashed the app stay blocked until l.bl_adt
      if (blockedNetworks.length() != 0 && System.currentTimeMillis() > prefs.readLong(
          "l.bl_adt", 0L)) {
        // Once the deadline has passed, the stored list is cleared.
        prefs.writeString("l.bl_ad", "").commit();
      }
      // With ad.block off, the crash block list is not applied.
      if (prefs.readBoolean("ad.block", true)) {
        s4 = blockedNetworks;
      }
      refreshSec = prefs.readInt("ad.refresh", 60);
      interstitialFreq = prefs.readInt("ad.i_freq", 10);
      videoFreq = prefs.readInt("ad.v_freq", 10);
      videoInterval = prefs.readInt("ad.i_interval", 60);
      nativeSize = prefs.readInt("ad.native_size", 1);
      // Minutes converted to seconds: 40 becomes 2400.
      nativeIntervalSec = prefs.readInt("ad.n_freq", 40) * 60;
      flag = prefs.readBoolean("ad.native_auto", false);
      s = prefs.readString("ad_priority", "smaato,pubnative,inmobi,mobfox");
      s1 = prefs.readString("ad_priority_i", "smaato,pubnative,inmobi,mobfox");
      s2 = prefs.readString("ad_priority_v", "smaato,pubnative,inmobi,mobfox");
      s3 = prefs.readString("ad.base_ad", "smaato");
      // The base network is appended to each list unless it is "x". With the defaults, the banner
      // list becomes smaato, pubnative, inmobi, mobfox, smaato; inmobi yields no adapter, mobfox
      // is skipped, and the last smaato becomes a second adapter, giving [smaato, pubnative,
      // smaato2].
      if (!"x".equals(s3)) {
        s = s + "," + s3;
        s1 = s1 + "," + s3;
        s2 = s2 + "," + s3;
      }
      buildAdQueue(s, s1, s2, s4);

      (rotationTimer = new RotationTimer(refreshSec)).scheduleRotation(
          (Build.VERSION.SDK_INT == 16 ? startDelaySec + 5 : startDelaySec) * 1000L);

      // A frequency of 0 or less leaves the slot null, which the slot methods check. The
      // interstitial slot shows as soon as it loads, while the video slot waits for runOnSlot;
      // both take their cooldown from ad.i_interval.
      if(interstitialFreq > 0)
          slots[1] = new AdSlot(1, fallbackAds, interstitialFreq, videoInterval, true);
      if(videoFreq > 0)
          slots[2] = new AdSlot(2, secondaryAds, videoFreq, videoInterval, false);
      if(nativeSize > 0)
      {
          refreshTimer = new RefreshTimer(nativeSize, nativeIntervalSec, flag);
          // Passing 0 schedules the first refresh a full interval away.
          refreshTimer.scheduleRefresh(0L);
      }
  }
  /**
   * If an ad SDK appears in the crash stack, its name is prepended to the block list (for example
   * "smaato;" followed by the old list), and the throwable is wrapped with the network and the
   * list. The result goes to the previous handler, which continues normal crash handling; without
   * one, nothing more happens.
   */
  public void uncaughtException(Thread thread, Throwable throwable)
  {
      AdNetwork adnetwork;
      PreferenceStore preferencestore;
      adnetwork = null;
      try {
          adnetwork = findSourceNetwork(throwable);
      } catch(Exception e) {}
        if(adnetwork != null) {
            preferencestore = PreferenceStore.getExistingInstance();
            try {
                // block the crashing network for 30 minutes
                preferencestore.writeString("l.bl_ad", String.format("%s;%s", adnetwork, preferencestore.readString("l.bl_ad", "")))
                        .writeLong("l.bl_adt", System.currentTimeMillis() + 1800000L).commit();
            }
            catch(Exception e1) { }
            throwable = new AdException(adnetwork.toString(), PreferenceStore.getExistingInstance().readString("l.bl_ad", ""), throwable);
        }

      Thread.UncaughtExceptionHandler previous = previousExceptionHandler;
      if(previous != null)
          previous.uncaughtException(thread, throwable);
  }

  public class ShowRunnable
      implements Runnable
  {

    public void run()
    {
        // Only the most recently posted ShowRunnable acts; hideBanner or a newer showAfterDelay
        // turns the others into no-ops.
        if(pendingShow == this)
        {
            if(currentIndex != -1 && adQueue.get(currentIndex) != null)
            {
                container.removeAllViews();
                container.addView(((AdAdapter)adQueue.get(currentIndex)).adView);
            }
            visible = true;
        }
    }
  }

  /**
   * Unity Ads adapter with a fixed 320x50 banner, a 300x250 dialog rectangle and slot 1
   * interstitials. Placement ids come from preferences, with the static defaults as fallback.
   */
  class UnityAdapter extends AdAdapter {

    /**
     * Clears both references, so the next loadBanner builds and wires a new view.
     */
    public void destroyView()
    {
        if(bannerView != null)
        {
            bannerView.destroy();
            bannerView = null;
        }
        adView = null;
    }

    /**
     * Creates the view and its listener once, with the activity as context, and reloads the same
     * view on later calls.
     */
    public void loadBanner()
        throws Throwable
    {
        if(bannerView == null)
        {
            bannerView = new com.unity3d.services.banners.BannerView(activity, settings.readString("ad_unity.bid", AdManager.unityBannerPlacement), new UnityBannerSize(320, 50));
            bannerView.setListener(new com.unity3d.services.banners.BannerView.IListener() {

                public void onBannerClick(com.unity3d.services.banners.BannerView bannerview)
                {
                }

                public void onBannerFailedToLoad(com.unity3d.services.banners.BannerView bannerview, BannerErrorInfo bannererrorinfo)
                {
                    String s;
                    if(bannererrorinfo != null && bannererrorinfo.errorCode == BannerErrorCode.NO_FILL)
                        s = "fail_request_nofill";
                    else
                        s = "fail_request_error";
                    manager().onAdFailed(UnityAdapter.this, s, null);
                }

                public void onBannerLeftApplication(com.unity3d.services.banners.BannerView bannerview)
                {
                }

                public void onBannerLoaded(com.unity3d.services.banners.BannerView bannerview)
                {
                    manager().onBannerLoaded2(UnityAdapter.this, true);
                }

            }
);
            adView = bannerView;
        }
        bannerView.load();
        requestPending = true;
    }

    /**
     * Creates the view once. Before each reload it detaches the view from its previous dialog, so
     * showDialogAd's no-parent check passes again.
     */
    public boolean loadMediumRect()
    {
        boolean flag;
        if(mrectView == null)
        {
            mrectView = new com.unity3d.services.banners.BannerView(activity, settings.readString("ad_unity.did", AdManager.unityDialogPlacement), new UnityBannerSize(300, 250));
            mrectView.setListener(new com.unity3d.services.banners.BannerView.IListener() {

                public void onBannerClick(com.unity3d.services.banners.BannerView bannerview)
                {
                }

                public void onBannerFailedToLoad(com.unity3d.services.banners.BannerView bannerview, BannerErrorInfo bannererrorinfo)
                {
                    String s;
                    if(bannererrorinfo != null && bannererrorinfo.errorCode == BannerErrorCode.NO_FILL)
                        s = "fail_request_nofill";
                    else
                        s = "fail_request_error";
                    manager().onFallbackFailed(UnityAdapter.this, s, null);
                }

                public void onBannerLeftApplication(com.unity3d.services.banners.BannerView bannerview)
                {
                }

                public void onBannerLoaded(com.unity3d.services.banners.BannerView bannerview)
                {
                    manager().showDialogAd(UnityAdapter.this, true);
                }

            }
);
            dialogView = mrectView;
        }
        try
        {
            if(mrectView.getParent() != null)
                ((ViewGroup)mrectView.getParent()).removeView(mrectView);
            mrectView.load();
            flag = true;
        }
        catch(Throwable throwable)
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Always returns true once load has been called; a timeout is reported with its own reason.
     */
    public boolean loadInterstitial()
      throws Exception
    {
        UnityAds.load(placementId, new IUnityAdsLoadListener() {

            public void onUnityAdsAdLoaded(String s)
            {
                slots[1].handleLoaded(UnityAdapter.this);
            }

            public void onUnityAdsFailedToLoad(String s, com.unity3d.ads.UnityAds.UnityAdsLoadError unityadsloaderror, String s1)
            {
                String s2;
                if(unityadsloaderror == UnityAds.UnityAdsLoadError.NO_FILL)
                    s2 = "fail_request_nofill";
                else
                if(unityadsloaderror == UnityAds.UnityAdsLoadError.TIMEOUT)
                    s2 = "fail_request_timeout";
                else
                    s2 = "fail_request_error";
                slots[1].handleLoadFailed(UnityAdapter.this, s2, null);
            }

        });
        return true;
    }

    public void showInterstitial()
    {
        UnityAds.show(activity, placementId, new IUnityAdsShowListener() {

            public void onUnityAdsShowClick(String s)
            {
                slots[1].handleClick();
            }

            public void onUnityAdsShowComplete(String s, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState unityadsshowcompletionstate)
            {
                slots[1].handleClosed(true);
            }

            // A failed show produces no close, so the waiting continuation is posted here, and the
            // slot then moves on as if the load had failed.
            public void onUnityAdsShowFailure(String s, com.unity3d.ads.UnityAds.UnityAdsShowError unityadsshowerror, String s1)
            {
                String s2;
                if(unityadsshowerror == UnityAds.UnityAdsShowError.TIMEOUT)
                    s2 = "fail_display_timeout";
                else
                    s2 = "fail_display_error";
                if(slots[1].cb != null && handler != null)
                {
                    handler.post(slots[1].cb);
                    slots[1].cb = null;
                }
                slots[1].handleLoadFailed(UnityAdapter.this, s2, null);
            }

            public void onUnityAdsShowStart(String s)
            {
                slots[1].handleOpened();
            }

        });
    }

    final AdManager manager()
    {
        return AdManager.this;
    }

    PreferenceStore settings;
    com.unity3d.services.banners.BannerView bannerView;
    com.unity3d.services.banners.BannerView mrectView;
    String placementId;

    /**
     * Consent values go into MetaData before initialize so the SDK sees them at start. A stored
     * status of 2 sets consent true. A jurisdiction of 2 uses the gdpr key, and any other value
     * sets the privacy and pipl keys.
     */
    public UnityAdapter()
    {
        super(AdNetwork.unity);
        PreferenceStore preferencestore;
        MetaData metadata;
        boolean flag;
        int i;
        settings = PreferenceStore.getExistingInstance();
        preferencestore = settings;
        metadata = new MetaData(appContext);
        if(preferencestore.readInt("l_csnt_st", 0) == 2)
            flag = true;
        else
            flag = false;
        i = preferencestore.readInt("l_csnt_juris", 0);
        metadata.set("user.nonbehavioral", flag);
        if(i == 2)
            metadata.set("gdpr.consent", flag);
        else
        {
            metadata.set("privacy.consent", flag);
            metadata.set("pipl.consent", flag);
        }
        metadata.commit();
        // The third argument false turns off test mode. If initialisation fails, this adapter is
        // removed from adQueue and fallbackAds.
        UnityAds.initialize(appContext.getApplicationContext(), settings.readString("ad_unity.gid", AdManager.unityGameId), false, new IUnityAdsInitializationListener() {

            public void onInitializationComplete()
            {
            }

            public void onInitializationFailed(com.unity3d.ads.UnityAds.UnityAdsInitializationError unityadsinitializationerror, String s)
            {
                adQueue.remove(UnityAdapter.this);
                fallbackAds.remove(UnityAdapter.this);
            }

        });
        placementId = settings.readString("ad_unity.iid", AdManager.unityInterstitialPlacement);
    }
  }
}
