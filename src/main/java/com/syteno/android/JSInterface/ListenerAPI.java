/*
 * Receives ad lifecycle events from JavaScript through @JavascriptInterface methods, in three
 * groups: banner, interstitial and native. Each method logs the call and looks up the ad object by
 * its GUID through ControllerEngine. If the lookup returns null, the method returns with nothing
 * further logged. Otherwise most methods read the ad's listener and, when it is non-null, post an
 * AppTvRunnable to mMainHandler that logs and calls the matching listener method. WebView invokes
 * these methods on its own background thread, which is why the listener calls are posted rather
 * than made directly. There are three exceptions: the viewability methods post a tracker start
 * without any listener, interstitialLoaded stores the response first, and nativeReady passes the
 * response straight to the native ad.
 */
package com.syteno.android.JSInterface;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.syteno.android.Ads.BannerInner;
import com.syteno.android.Ads.InterstitialActivity;
import com.syteno.android.Ads.InterstitialInner;
import com.syteno.android.Ads.NativeInner;
import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.utils.AppTvRunnable;

// Called by the JavaScript controller; forwards ad events to their listeners on the main thread.
public class ListenerAPI {

    /**
     * Passed to every AppTvRunnable this class posts.
     */
    Context mContext;
    /**
     * Every listener callback and tracker start is posted here rather than run on the calling
     * thread.
     */
    Handler mMainHandler;

    /**
     * Both values are stored unchecked; a null handler would fail only when the first event with a
     * listener tries to post.
     */
    public ListenerAPI(Context context, Handler mainHandler) {
        mContext = context;
        mMainHandler = mainHandler;
    }

    @JavascriptInterface
    public void bannerLoaded(final String bannerGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerLoaded("+ bannerGuid + ") ###");
        // An event whose GUID has no registered banner is dropped with no callback.
        final BannerInner banner = ControllerEngine.getBannerByGUID(bannerGuid);
        if (banner == null) {
            return;
        }
        // The listener is read now, on the calling thread, so if it is replaced before the posted
        // task runs, the earlier listener still receives this event.
        final BannerInner.BannerInnerListener listener = banner.getListener();
        if (listener != null) {
            // Only appTvRun is overridden; the runnable wrapper receives mContext and calls
            // appTvRun when the handler runs it.
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onBannerLoaded()" + " ###");
                    listener.onBannerLoaded(banner);
                }
            });
        }
    }

    @JavascriptInterface
    public void bannerFailed(final String bannerGuid, final String errorMessage) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerFailed("+ bannerGuid + ", " + errorMessage + ") ###");
        // Same lookup-then-post pattern as bannerLoaded, with the error text forwarded unchanged
        // to the listener.
        final BannerInner banner = ControllerEngine.getBannerByGUID(bannerGuid);
        if (banner == null) {
            return;
        }
        final BannerInner.BannerInnerListener listener = banner.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onBannerLoadFailed(" + errorMessage + ")" + " ###");
                    listener.onBannerLoadFailed(banner, errorMessage);
                }
            });
        }
    }

    @JavascriptInterface
    public void bannerNoAd(final String bannerGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerNoFill("+ bannerGuid + ") ###");
        // A banner with no listener gets no call, and nothing records that the event arrived apart
        // from the verbose log above.
        final BannerInner banner = ControllerEngine.getBannerByGUID(bannerGuid);
        if (banner == null) {
            return;
        }
        final BannerInner.BannerInnerListener listener = banner.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onBannerNoAd()" + " ###");
                    listener.onBannerNoAd(banner);
                }
            });
        }
    }

    @JavascriptInterface
    public void bannerShown(final String bannerGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerShown("+ bannerGuid + ") ###");
        // The shown event goes only to the listener; nothing here starts viewability tracking,
        // which has its own entry point below.
        final BannerInner banner = ControllerEngine.getBannerByGUID(bannerGuid);
        if (banner == null) {
            return;
        }
        final BannerInner.BannerInnerListener listener = banner.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onBannerShown()" + " ###");
                    listener.onBannerShown(banner);
                }
            });
        }
    }

    @JavascriptInterface
    public void bannerStartViewAbilityTracker(final String bannerGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerStartViewAbilityTracker("+ bannerGuid + ") ###");
        final BannerInner banner = ControllerEngine.getBannerByGUID(bannerGuid);
        if (banner == null) {
            return;
        }
        // Posted whether or not a listener is set, because it acts on the banner itself; the
        // tracker therefore starts on the handler's thread, not on the JavaScript thread.
        mMainHandler.post(new AppTvRunnable(mContext) {
            @Override
            public void appTvRun() {
                banner.startViewAbilityTracker();
            }
        });
    }

    @JavascriptInterface
    public void bannerFinished(final String bannerGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerFinished("+ bannerGuid + ") ###");
        // Finished and closed are separate events from the controller and reach separate listener
        // methods; neither removes the banner from the engine here.
        final BannerInner banner = ControllerEngine.getBannerByGUID(bannerGuid);
        if (banner == null) {
            return;
        }
        final BannerInner.BannerInnerListener listener = banner.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onBannerFinished()" + " ###");
                    listener.onBannerFinished(banner);
                }
            });
        }
    }

    @JavascriptInterface
    public void bannerClosed(final String bannerGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerClosed("+ bannerGuid + ") ###");
        final BannerInner banner = ControllerEngine.getBannerByGUID(bannerGuid);
        if (banner == null) {
            return;
        }
        final BannerInner.BannerInnerListener listener = banner.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onBannerClosed()" + " ###");
                    listener.onBannerClosed(banner);
                }
            });
        }
    }

    @JavascriptInterface
    public void bannerClicked(final String bannerGuid, final String clickURL) {
        // Only the GUID is logged; the click URL reaches the listener but not this log line.
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerClicked("+ bannerGuid + ") ###");
        final BannerInner banner = ControllerEngine.getBannerByGUID(bannerGuid);
        if (banner == null) {
            return;
        }
        final BannerInner.BannerInnerListener listener = banner.getListener();
        if (listener != null) {
            // The click URL is captured as a final parameter and delivered unchanged when the task
            // runs.
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onBannerClicked()" + " ###");
                    listener.onBannerClicked(banner, clickURL);
                }
            });
        }
    }

    @JavascriptInterface
    public void interstitialLoaded(final String interstitialGuid, final String adResponse) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialLoaded("+ interstitialGuid + ") ###");
        // Same pattern for interstitials, looked up through the engine's interstitial registry by
        // GUID.
        final InterstitialInner interstitial = ControllerEngine.getInterstitialByGUID(interstitialGuid);
        if (interstitial == null)
            return;
        // Runs on the calling thread before anything is posted, so the response is stored even
        // with no listener, and is already set when onInterstitialLoaded runs.
        interstitial.setAdResponse(adResponse);
        final InterstitialInner.InterstitialInnerListener listener = interstitial.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onInterstitialLoaded()" + " ###");
                    listener.onInterstitialLoaded(interstitial);
                }
            });
        }
    }

    @JavascriptInterface
    public void interstitialFailed(final String interstitialGuid, final String errorMessage) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialFailed("+ interstitialGuid + ", " + errorMessage + ") ###");
        // Unlike interstitialLoaded, no ad response is stored on failure; only the error text goes
        // to the listener.
        final InterstitialInner interstitial = ControllerEngine.getInterstitialByGUID(interstitialGuid);
        if (interstitial == null)
            return;
        final InterstitialInner.InterstitialInnerListener listener = interstitial.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onInterstitialLoadFailed(" + errorMessage + ")"
                            + " ###");
                    listener.onInterstitialLoadFailed(interstitial, errorMessage);
                }
            });
        }
    }

    @JavascriptInterface
    public void interstitialNoAd(final String interstitialGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialNoAd("+ interstitialGuid + ") ###");
        // No-ad is reported to the listener separately from failure, with no error text.
        final InterstitialInner interstitial = ControllerEngine.getInterstitialByGUID(interstitialGuid);
        if (interstitial == null)
            return;
        final InterstitialInner.InterstitialInnerListener listener = interstitial.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onInterstitialNoAd()" + " ###");
                    listener.onInterstitialNoAd(interstitial);
                }
            });
        }
    }

    @JavascriptInterface
    public void interstitialFinished(final String interstitialGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialFinished("+ interstitialGuid + ") ###");
        // Finished, shown, closed and clicked below all follow the same lookup, listener read and
        // post sequence.
        final InterstitialInner interstitial = ControllerEngine.getInterstitialByGUID(interstitialGuid);
        if (interstitial == null)
            return;
        final InterstitialInner.InterstitialInnerListener listener = interstitial.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onInterstitialFinished()" + " ###");
                    listener.onInterstitialFinished(interstitial);
                }
            });
        }
    }

    @JavascriptInterface
    public void interstitialShown(final String interstitialGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialShown("+ interstitialGuid + ") ###");
        // As with banners, showing the interstitial does not start viewability tracking here.
        final InterstitialInner interstitial = ControllerEngine.getInterstitialByGUID(interstitialGuid);
        if (interstitial == null)
            return;
        final InterstitialInner.InterstitialInnerListener listener = interstitial.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onInterstitialShown()" + " ###");
                    listener.onInterstitialShown(interstitial);
                }
            });
        }
    }

    @JavascriptInterface
    public void interstitialClosed(final String interstitialGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialClosed("+ interstitialGuid + ") ###");
        final InterstitialInner interstitial = ControllerEngine.getInterstitialByGUID(interstitialGuid);
        if (interstitial == null)
            return;
        final InterstitialInner.InterstitialInnerListener listener = interstitial.getListener();
        if (listener != null) {
            // Closing only notifies the listener; the interstitial stays registered under its GUID
            // as far as this method goes.
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onInterstitialClosed()" + " ###");
                    listener.onInterstitialClosed(interstitial);
                }
            });
        }
    }

    @JavascriptInterface
    public void interstitialClicked(final String interstitialGuid, final String clickURL) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialClicked("+ interstitialGuid + ") ###");
        final InterstitialInner interstitial = ControllerEngine.getInterstitialByGUID(interstitialGuid);
        if (interstitial == null)
            return;
        final InterstitialInner.InterstitialInnerListener listener = interstitial.getListener();
        if (listener != null) {
            // The click URL is forwarded to the listener unchanged.
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onInterstitialClicked()" + " ###");
                    listener.onInterstitialClicked(interstitial, clickURL);
                }
            });
        }
    }

    @JavascriptInterface
    public void interstitialStartViewAbilityTracker(final String interstitialGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialStartViewAbilityTracker("+ interstitialGuid + ") ###");
        // Looks up the interstitial's activity, not the interstitial itself, so the call does
        // nothing when no activity is registered for this GUID.
        final InterstitialActivity interActivity = ControllerEngine.getInterstitialActivityByGUID(interstitialGuid);
        if (interActivity == null)
            return;
        // Posted without checking any listener, since the tracker belongs to the activity.
        mMainHandler.post(new AppTvRunnable(mContext) {
            @Override
            public void appTvRun() {
                interActivity.startViewAbilityTracker();
            }
        });
    }

    @JavascriptInterface
    public void nativeReady(final String nativeGuid, final String adResponse) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls nativeReady("+ nativeGuid + ") ###");
        // Not declared final because no posted task captures it.
        NativeInner nativeInner = ControllerEngine.getNativeByGUID(nativeGuid);
        if (nativeInner == null)
            return;
        // Handled directly on the calling thread with no post; any listener notification for a
        // loaded native ad depends on NativeInner, as this class has no loaded callback for
        // natives.
        nativeInner.handleAdResponse(adResponse);
    }

    @JavascriptInterface
    public void nativeError(final String nativeGuid, final String errorMessage) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls nativeError("+ nativeGuid + ", " + errorMessage + ") ###");
        // Declared final because the posted task below captures it.
        final NativeInner nativeInner = ControllerEngine.getNativeByGUID(nativeGuid);
        if (nativeInner == null)
            return;
        final NativeInner.NativeInnerListener listener = nativeInner.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onNativeLoadFailed(" + errorMessage + ")"
                            + " ###");
                    // The error text is forwarded unchanged to the listener.
                    listener.onNativeLoadFailed(nativeInner, errorMessage);
                }
            });
        }
    }

    @JavascriptInterface
    public void nativeNoAd(final String nativeGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls nativeNoAd("+ nativeGuid + ") ###");
        // No-ad is reported separately from failure, with no error text.
        final NativeInner nativeInner = ControllerEngine.getNativeByGUID(nativeGuid);
        if (nativeInner == null)
            return;
        final NativeInner.NativeInnerListener listener = nativeInner.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onNativeNoAd()" + " ###");
                    listener.onNativeNoAd(nativeInner);
                }
            });
        }
    }

    @JavascriptInterface
    public void nativeClick(final String nativeGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls nativeClick("+ nativeGuid + ") ###");
        // Unlike banner and interstitial clicks, the controller passes no URL here and the
        // listener receives only the native ad.
        final NativeInner nativeInner = ControllerEngine.getNativeByGUID(nativeGuid);
        if (nativeInner == null)
            return;
        final NativeInner.NativeInnerListener listener = nativeInner.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onNativeClicked()" + " ###");
                    listener.onNativeClicked(nativeInner);
                }
            });
        }
    }

    @JavascriptInterface
    public void nativeShown(final String nativeGuid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls nativeShown("+ nativeGuid + ") ###");
        // Shown is the last native event; as with the others, it is dropped silently when the GUID
        // has no registered native ad or the ad has no listener.
        final NativeInner nativeInner = ControllerEngine.getNativeByGUID(nativeGuid);
        if (nativeInner == null)
            return;
        final NativeInner.NativeInnerListener listener = nativeInner.getListener();
        if (listener != null) {
            mMainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    DLog.release("ApptvSDK", "dbg: >>>> ### " + "onNativeShown()" + " ###");
                    listener.onNativeShown(nativeInner);
                }
            });
        }
    }

}
