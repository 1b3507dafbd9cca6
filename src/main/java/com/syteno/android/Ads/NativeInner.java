/*
 * Requests a native ad through the shared ControllerEngine, parses the JSON reply into texts,
 * image URLs, click and impression trackers, and then fills the caller's views with them. The call
 * order is: setters, then load, which leads to ReallyLoad and the engine request. handleAdResponse
 * then delivers loaded, no-ad or failure to the listener on the main thread, and show binds the
 * texts and downloads the images. Each view given content counts as a linked asset. Once enough
 * are linked, a single visibility tracker and the click listeners start, and both report their
 * tracker URLs back to the engine. mNativeStage gates these steps, and release stops later loads
 * and pending main-thread work.
 */
package com.syteno.android.Ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteno.android.AppTvSDK;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.ATVUtils;
import com.syteno.android.core.AppTvSettings;
import com.syteno.android.core.DLog;
import com.syteno.android.core.InAppBrowser;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.logging.AppTvReport;
import com.syteno.android.core.networking.AppTvRequest;
import com.syteno.android.core.networking.AsyncCallbackBitmap;
import com.syteno.android.core.utils.AppTvRunnable;
import com.syteno.android.core.utils.LayoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeInner {

    /**
     * Stage moves CREATED to LOADING (loadWhenReady, ReallyLoad), then LOADED (handleAdResponse
     * with every mandatory asset present), then SHOWN (show). RELEASED is set only by release and
     * makes load, loadWhenReady, ReallyLoad and handleAdResponse return early.
     */
    private static final int NATIVE_STAGE_CREATED = 0;
    private static final int NATIVE_STAGE_LOADING = 1;
    private static final int NATIVE_STAGE_LOADED = 2;
    private static final int NATIVE_STAGE_SHOWN = 3;
    private static final int NATIVE_STAGE_RELEASED = 4;

    /**
     * Minimum number of linked assets before viewability tracking and click handling start
     * (capped by the number of mandatory assets).
     */
    public static final int MIN_NUMBER_OF_ASSET_TO_LINK_TO_MARK_IMPRESSION = 2;
    /**
     * Computed once from the binder's parent layout and sent as adPosition with every load
     * request.
     */
    private final int mAdPosition;
    /**
     * A fresh random UUID per instance, sent to the engine as guid with each request.
     */
    private String mGuid;
    private Context mContext;
    private AppTvSDK.ATVNativeAdViewBinder viewBinder;
    private String mInvh;

    /**
     * No-op listener used in place of null, so callbacks can always be invoked; setListener falls
     * back to it when given null.
     */
    private NativeInnerListener emptyListener = new NativeInnerListener() {
        @Override
        public void onNativeLoaded(NativeInner nativeAd) { }

        @Override
        public void onNativeLoadFailed(NativeInner nativeAd, String errorText) { }

        @Override
        public void onNativeNoAd(NativeInner nativeAd) { }

        @Override
        public void onNativeClicked(NativeInner nativeAd) { }

        @Override
        public void onNativeShown(NativeInner nativeAd) { }
    };

    private NativeInner self;

    /**
     * Impression trackers; mClickTrackerList holds click trackers. Both are cleared and refilled
     * whenever a response carries a native object.
     */
    private ArrayList<Tracker> mTrackerList = new ArrayList<>();
    private ArrayList<Tracker> mClickTrackerList = new ArrayList<>();
    /**
     * Keys are the asset types title, desc, rating, ctatext and sponsored; the image maps use icon
     * and main.
     */
    private HashMap<String,String> mTexts = new HashMap<>();
    private HashMap<String,String> mImageURLs = new HashMap<>();
    /**
     * Filled by loadImages under the same keys as mImageURLs; a failed download leaves its key
     * absent.
     */
    private HashMap<String,Bitmap> mImageBitmaps = new HashMap<>();
    private String mAdContext = "content";
    private String mAdType = "atomic";
    private String mLink;
    /**
     * Cleared at each ReallyLoad and set only when the response headers carry the pricing entry.
     */
    private Double mCPM;
    /**
     * The required flags are sent with the request and are also checked in handleAdResponse and
     * getMandatoryAssetCount.
     */
    private boolean mIconRequired = true;
    private int mIconSize = 80;
    private boolean mMainRequired = true;
    private int mMainWidth = 1200;
    private int mMainHeight = 627;
    private boolean mTitleRequired = true;
    private int mTitlelength = 100;
    private boolean mDescRequired = true;
    private int mDescLength = 200;
    /**
     * Negative means no floor; only values of zero or more are sent as r_floor.
     */
    private float mFloorPrice = -1;
    private String mAdapterName = "core";
    /**
     * Listener and counters for the current loadImages round; that call resets them.
     */
    private ImagesLoadedInnerListener listener;
    private int imagesLoaded = 0;
    private int imagedFailed = 0;
    private Handler mainHandler;
    /**
     * Counts views that were given non-null content. The flag after it keeps tracking and click
     * setup to once per successful response, and both are reset there.
     */
    private int numberOfAssetsLinked = 0;
    private boolean hasMinAssetNoAssetLinkingTargetReached = false;
    private NativeInnerListener mNativeInnerListener = emptyListener;

    private int mNativeStage; // NATIVE_STAGE_CREATED
    /**
     * Shared by all instances and fetched only until one attempt succeeds.
     */
    private static String userAgent = null;

    /**
     * Registers this instance with the engine and creates the main-looper handler. No request is
     * made until load.
     */
    public NativeInner(Context context, String invh, AppTvSDK.ATVNativeAdViewBinder viewBinder) {
        this.viewBinder = viewBinder;
        mContext = context;
        mInvh = invh;
        mGuid = UUID.randomUUID().toString();
        ControllerEngine.addNativeToMap(this);
        AppTvReport.register(mContext);
        determineUserAgent(context);
        // Result delivery, the delayed load start and show's view binding are all posted here,
        // which is what lets release cancel them.
        mainHandler = new Handler(mContext.getMainLooper());
        self = this;
        mAdPosition = LayoutUtils.getAdPosition(viewBinder.parentLayout);
        mNativeStage = NATIVE_STAGE_CREATED;
    }

    /**
     * Builds the request parameters from the current settings and hands them to the engine with
     * the current listener. The stage is set to LOADING even if it already was.
     */
    private void ReallyLoad() {
        if (mNativeStage == NATIVE_STAGE_RELEASED) {
            DLog.release("ApptvSDK", "dbg: ### Native already released. Ignoring load request.");
            return;
        }
        if (mNativeStage != NATIVE_STAGE_LOADING) {
            DLog.release("ApptvSDK", "dbg: Native stage set to LOADING ### ");
        }
        mNativeStage = NATIVE_STAGE_LOADING;

        // Storage parameters are refreshed before every request, so changes in location or consent
        // between loads are picked up.
        ATVStorage.sharedInstance(mContext).setBasicParams(mContext);
        ATVStorage.sharedInstance(mContext).setLocationParams(mContext);
        mCPM = null;
        ATVStorage.sharedInstance(mContext).setGDPRParams(mContext);

        JSONObject addControllerInfo = new JSONObject();

        try {
            addControllerInfo.put("guid", mGuid);
            addControllerInfo.put("invh", mInvh);
            addControllerInfo.put("adPosition", mAdPosition);

            addControllerInfo.put("nContext",mAdContext);
            addControllerInfo.put("nPlcmntType",mAdType);
            addControllerInfo.put("nImgIconReq",mIconRequired ? "1" : "0");
            addControllerInfo.put("nImgIconSize",mIconSize);
            addControllerInfo.put("nImgLargeReq",mMainRequired ? "1" : "0");
            addControllerInfo.put("nImgLargeWidth",mMainWidth);
            addControllerInfo.put("nImgLargeHeight",mMainHeight);
            addControllerInfo.put("nTitleReq",mTitleRequired ? "1" : "0");
            addControllerInfo.put("nTitleLen",mTitlelength);
            addControllerInfo.put("nDescReq",mDescRequired ? "1" : "0");
            addControllerInfo.put("nDescLen",mDescLength);
            if (mFloorPrice >= 0) {
                addControllerInfo.put("r_floor",mFloorPrice);
            }
        } catch (JSONException e) {
        }

        ControllerEngine.getInstance().callNativeLoad(mContext,self, addControllerInfo, mNativeInnerListener);
    }

    /**
     * The view is cleared first so a stale bitmap never stays visible. Only a non-null bitmap
     * counts toward the linked-asset total.
     */
    private void addImageView(ImageView imageView, Bitmap bitmap) {
        if (imageView == null) {
            DLog.e("ApptvSDK", "dbg: ### Attempted to add Image to null ImageView. ###");
            return;
        }

        imageView.setImageBitmap(null);
        if (bitmap == null) {
            DLog.e("ApptvSDK", "dbg: ### Attempted to set ImageView contents to null. ###");
        } else {
            imageView.setImageBitmap(bitmap);
            numberOfAssetsLinked++;
        }
    }

    /**
     * Same as addImageView: the old text is cleared, and only non-null text counts as linked.
     */
    private void addTextView(TextView textView, String text) {

        if (textView == null) {
            DLog.e("ApptvSDK", "dbg: ### Attempted to add text (" + text +") to null TextView. ###");
            return;
        }

        textView.setText(null);
        if (text == null) {
            DLog.e("ApptvSDK", "dbg: ### Attempted to set TextView contents to null. ###");
        } else {
            textView.setText(text);
            numberOfAssetsLinked++;
        }
    }

    private StaticNativeViewHolder nativeViewHolder;

    /**
     * Links only the five text assets. Images are linked later, once loadImages finishes
     * downloading them.
     */
    private void bindViewBinder() {
        nativeViewHolder = StaticNativeViewHolder.fromViewBinder(viewBinder);
        addTextView(nativeViewHolder.titleView, mTexts.get("title"));
        addTextView(nativeViewHolder.bodyTextView, mTexts.get("desc"));
        addTextView(nativeViewHolder.callToActionView, mTexts.get("ctatext"));
        addTextView(nativeViewHolder.sponsoredTextView, mTexts.get("sponsored"));
        addTextView(nativeViewHolder.ratingTextView, mTexts.get("rating"));
    }

    private void checkImagesDone() {
        // Fires only when every URL has reported back, whether it loaded or failed. The counters
        // are reset at the start of each loadImages call.
        if (imagesLoaded + imagedFailed == mImageURLs.size()) {
            listener.onImagesLoaded(this);
        }
    }

    /**
     * Synchronized so that concurrent constructors fetch the agent once. An exception leaves it
     * null, so the next instance tries again.
     */
    private static synchronized void determineUserAgent(Context mContext) {
        if (userAgent == null) {
            try {
                userAgent = AppTvReport.getUserAgent(mContext);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the live list, so the caller sees later refills.
     */
    public List<Tracker> getClickTrackerList() {
        return mClickTrackerList;
    }

    /**
     * The type is "type_click" or "type_imp" as set in handleAdResponse; only the URL is read in
     * this class.
     */
    private static class Tracker {
        private String type;
        private String url;

        public Tracker(String type, String url) {
            this.type = type;
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public interface ImagesLoadedInnerListener {
        void onImagesLoaded(NativeInner nativeAd);
    }

    public interface NativeInnerListener {
        void onNativeLoaded(NativeInner nativeAd);
        void onNativeLoadFailed(NativeInner nativeAd, String errorText);
        void onNativeNoAd(NativeInner nativeAd);
        void onNativeClicked(NativeInner nativeAd);
        void onNativeShown(NativeInner nativeAd);
    }

    /**
     * Ranges from 0 to 4. For example, with icon and main image not required, the result is 2
     * (title plus desc).
     */
    private int getMandatoryAssetCount() {
        int totalMandatoryCount =
                (mIconRequired ? 1 : 0) +
                        (mMainRequired ? 1 : 0) +
                        (mTitleRequired ? 1 : 0) +
                        (mDescRequired ? 1 : 0);
        return totalMandatoryCount;
    }

    /**
     * Sends every click-tracker URL to the engine and opens the landing link in the in-app browser
     * when one was parsed. The browser opens before the engine is told, so if opening throws, the
     * catch skips callNativeClicked.
     */
    private void handleClickOnNative() {
        try {
            List<NativeInner.Tracker> ttt = getClickTrackerList();

            JSONArray clickTrackers = new JSONArray();
            if (ttt != null) {
                for (NativeInner.Tracker tracker : ttt) {
                    clickTrackers.put(tracker.getUrl());
                }
            }

            String link = self.getLink();
            if (link != null) {
                InAppBrowser.OpenBrowserWithURL(mContext, link, mInvh);
            }

            ControllerEngine.getInstance().callNativeClicked(mContext, self, clickTrackers);
        } catch (Throwable t) {
            DLog.d("ApptvSDK", "browser activity failed");
        }
    }

    /**
     * Waits for the SDK load to finish first. On error it reports a failure with a null ad and
     * stops. Otherwise it continues on the main thread after 200 ms and fetches the device id.
     * ReallyLoad then runs whatever onFinish reports.
     */
    private void loadWhenReady() {
        if (mNativeStage == NATIVE_STAGE_RELEASED) {
            DLog.release("ApptvSDK", "dbg: ### Native already released. Ignoring load request.");
            return;
        }
        mNativeStage = NATIVE_STAGE_LOADING;
        AppTvSDK.getInstance().performSdkLoadWithCompletion(mContext,"NativeLoad", new AppTvSDK.OnLoadSdkCallback() {
            @Override
            public void onLoadResult(String error) {
                if (error != null) {
                    DLog.d("ApptvSDK", "dbg: ### native load when ready error: " + error);
                } else {
                    DLog.d("ApptvSDK", "dbg: ### native load when ready ###");
                }

                if (null != error) {
                    if (mNativeInnerListener != null) {
                        mNativeInnerListener.onNativeLoadFailed(null, error);
                    }
                    return;
                }

                // Posted on mainHandler, so a release during the 200 ms delay removes it and no
                // request is sent.
                mainHandler.postDelayed(new AppTvRunnable(mContext) {
                    @Override
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: ### Init loading native... ###");
                        AppTvSettings.getInstance(mContext).getAndDvId(mContext, true, new AppTvSettings.Listener() {
                            @Override
                            public void onFinish(String errorText, boolean isInitToBeReset) {
                                DLog.release("ApptvSDK", "dbg: ### Loading native ###");
                                ReallyLoad();
                            }
                        });
                    }
                }, 200);
            }
        });
    }

    private VisibilityTracker visibilityTracker;

    /**
     * Creates at most one tracker at a time, and only after show has built nativeViewHolder. Its
     * callback clears the field and reports the impression-tracker URLs to the engine.
     */
    private void startViewAbilityTracker() {
        if (visibilityTracker == null && nativeViewHolder != null) {

            visibilityTracker = new VisibilityTracker(mContext, nativeViewHolder.mainView, nativeViewHolder.mainView,
                    50f, 1000);
            visibilityTracker.setInlineVisibilityTrackerListener(new VisibilityTracker.VisibilityTrackerListener() {
                @Override
                public void onVisibilityChanged() {
                    visibilityTracker = null;
                    List<NativeInner.Tracker> trackers = getTrackerList();
                    JSONArray arr = new JSONArray();
                    if (trackers != null) {
                        for (NativeInner.Tracker tracker : trackers) {
                            arr.put(tracker.getUrl());
                        }
                    }
                    ControllerEngine.getInstance().callNativeAdViewAbilityTestPassed(mContext, self, arr);
                }
            });
            visibilityTracker.scheduleVisibilityCheck();
        }
    }

    /**
     * Called after the texts are bound in show and again after the images arrive. For example,
     * with all four assets required, the threshold is min(2, 4) = 2, so a title and desc alone
     * start tracking. With only the icon required, one linked view is enough. Optional texts such
     * as ctatext count as well.
     */
    private void startVisibilityCheckIfMinNumOfAssetsAreLinked() {
        if (hasMinAssetNoAssetLinkingTargetReached == false) {
            // The mandatory asset count may be 0, in which case tracking starts right away
            int minRequiredAssetLoadCount = Math.min(MIN_NUMBER_OF_ASSET_TO_LINK_TO_MARK_IMPRESSION, getMandatoryAssetCount());
            if (numberOfAssetsLinked >= minRequiredAssetLoadCount) {
                hasMinAssetNoAssetLinkingTargetReached = true;
                startViewAbilityTracker();
                attachClickListeners();
            }
        }
    }

    /**
     * Both the main view and the call-to-action view send clicks to handleClickOnNative. Calling
     * this again only replaces those listeners.
     */
    public void attachClickListeners() {
        if (nativeViewHolder != null) {
            nativeViewHolder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClickOnNative();
                }
            });

            TextView ctaView = nativeViewHolder.callToActionView;
            if (ctaView != null) {
                ctaView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClickOnNative();
                    }
                });
            }
        }
    }

    public String getGuid() {
        return mGuid;
    }

    public Map<String, Bitmap> getImageBitmaps() {
        return mImageBitmaps;
    }

    public Map<String, String> getImageUrls() {
        return mImageURLs;
    }

    public String getInvh() {
        return mInvh;
    }

    public String getLink() {
        return mLink;
    }

    public NativeInnerListener getListener() {
        return mNativeInnerListener;
    }

    public Map<String, String> getTexts() {
        return mTexts;
    }

    public List<Tracker> getTrackerList() {
        return mTrackerList;
    }

    /**
     * Expects a root with optional error and headers and a native object holding link (url,
     * clicktrackers), imptrackers and assets. Malformed single trackers or assets are skipped. Any
     * other JSONException, such as an unparsable reply, becomes the error text.
     */
    public void handleAdResponse(String adResponse) {
        if (mNativeStage == NATIVE_STAGE_RELEASED) {
            DLog.release("ApptvSDK", "dbg: ### Interstitial already released. Ignoring Ad response.");
            return;
        }
        String errorText = "";
        try {
            JSONObject root = new JSONObject(adResponse);
            errorText = ATVUtils.getStringFromDict(root, "error");
            if (errorText.length() == 0) {
                JSONObject headers = ATVUtils.getDictFromDict(root, "headers");
                if (headers != null && headers.length() > 0) {
                    String CPM = "X-Pricing-CPM";
                    String val = ATVUtils.validateName(headers, CPM);
                    if (headers.has(val)) {
                        mCPM = headers.getDouble(val);
                    }
                }
                JSONObject nativeObject = ATVUtils.getDictFromDict(root, "native");
                if (nativeObject != null) {
                    // Trackers are cleared only when a native object is present, and assets only
                    // when an assets array is present. A reply without assets therefore keeps the
                    // previous texts and images.
                    mClickTrackerList.clear();
                    mTrackerList.clear();
                    JSONObject linkObject = ATVUtils.getDictFromDict(nativeObject, "link");
                    if (linkObject != null) {
                        mLink = ATVUtils.getStringFromDict(linkObject, "url");
                        JSONArray clickTrackers = ATVUtils.getArrayFromDict(linkObject, "clicktrackers");
                        if (clickTrackers != null) {
                            int trPos = 0;
                            for (trPos = 0; trPos < clickTrackers.length(); trPos++) {
                                try {
                                    Tracker tracker = new Tracker("type_click", clickTrackers.getString(trPos));
                                    mClickTrackerList.add(tracker);
                                } catch (JSONException e) {
                                };
                            }
                        }
                    };
                    JSONArray impTrackers = ATVUtils.getArrayFromDict(nativeObject, "imptrackers");
                    if (impTrackers != null) {
                        int impPos = 0;
                        for (impPos = 0; impPos < impTrackers.length(); impPos++) {
                            try {
                                Tracker impTracker = new Tracker("type_imp", impTrackers.getString(impPos));
                                mTrackerList.add(impTracker);
                            } catch (JSONException e) {
                            };
                        }
                    }

                    JSONArray assets = ATVUtils.getArrayFromDict(nativeObject, "assets");
                    if (assets != null) {
                        // Assets are replaced on each response, as are the click and impression
                        // trackers.
                        mTexts.clear();
                        mImageURLs.clear();
                        mImageBitmaps.clear();
                        for (int apos = 0; apos < assets.length(); apos++) {
                            // An asset's type comes from its own "type" key, or else from
                            // ext.type. Entries with neither are skipped.
                            JSONObject el = assets.getJSONObject(apos);
                            String what = null;
                            if (el.has("type")) {
                                what = el.getString("type");
                            } else {
                                JSONObject ext = ATVUtils.getDictFromDict(el, "ext");
                                if (ext != null) {
                                    what = ATVUtils.getStringFromDict(ext, "type");
                                }
                            }
                            if (what == null || what.length() == 0)
                                continue;
                            if (what.equals("icon") || what.equals("main")) {
                                try {
                                    JSONObject img = el.getJSONObject("img");
                                    String url = img.getString("url");
                                    mImageURLs.put(what, url);
                                } catch (JSONException e) {
                                };
                            };
                            if (what.equals("title") || what.equals("desc") || what.equals("rating") || what.equals("ctatext") || what.equals("sponsored")) {
                                try {
                                    // Title text is read from title.text; every other text asset
                                    // is read from data.value.
                                    JSONObject txt = el.getJSONObject(what.equals("title") ? "title" : "data");
                                    String value = txt.getString(what.equals("title") ? "text" : "value");
                                    mTexts.put(what, value);
                                } catch (JSONException e) {
                                };
                            };
                        }
                    }
                }
            }
        } catch (JSONException e) {
            errorText = e.getMessage();
        }

        // The outcome is reported on the main thread, so listener callbacks never run on the
        // thread that delivered the response.
        if (mNativeInnerListener != null) {

            String theError = errorText;
            mainHandler.post(new AppTvRunnable(mContext) {
                @Override
                public void appTvRun() {
                    if (theError != null && theError.length() > 0) {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onNativeLoadFailed(" + theError + ") ###");
                        mNativeInnerListener.onNativeLoadFailed(self, theError);
                    } else {
                        // A new successful response starts linking from zero, so tracking and
                        // click setup can run again after the next show.
                        numberOfAssetsLinked = 0;
                        hasMinAssetNoAssetLinkingTargetReached = false;

                        // Check if we have all mandatory assets
                        boolean isIconMandatoryParamMissingFromResponse =
                                ( mIconRequired && !(getImageUrls().containsKey("icon")) );

                        boolean isMainImageMandatoryParamMissingFromResponse =
                                ( mMainRequired && !(getImageUrls().containsKey("main")) );

                        boolean isTitleMandatoryParamMissingFromResponse =
                                ( mTitleRequired && !(getTexts().containsKey("title")) );

                        boolean isDescMandatoryParamMissingFromResponse =
                                ( mDescRequired && !(getTexts().containsKey("desc")) );

                        // For example, with mIconRequired set and no icon asset in the reply, the
                        // ad is reported as no ad rather than as loaded.
                        boolean canNotRenderNative =
                                isIconMandatoryParamMissingFromResponse ||
                                        isMainImageMandatoryParamMissingFromResponse ||
                                        isTitleMandatoryParamMissingFromResponse ||
                                        isDescMandatoryParamMissingFromResponse;

                        // we can not render this ad properly since there are missing mandatory fields
                        // treat it as no ad
                        if (canNotRenderNative) {
                            String missingFieldsText = "dbg: >>>> ### Mandatory param (";
                            if (isIconMandatoryParamMissingFromResponse) {
                                missingFieldsText += "icon, ";
                            }
                            if (isMainImageMandatoryParamMissingFromResponse) {
                                missingFieldsText += "mainImage, ";
                            }
                            if (isTitleMandatoryParamMissingFromResponse) {
                                missingFieldsText += "title, ";
                            }
                            if (isDescMandatoryParamMissingFromResponse) {
                                missingFieldsText += "description, ";
                            }
                            // Removes the trailing separator, so "icon, title, " becomes "icon,
                            // title". At least one flag is true here, so a separator is always
                            // found.
                            missingFieldsText = missingFieldsText.substring(
                                    0,
                                    missingFieldsText.lastIndexOf(", ")
                            );
                            missingFieldsText += ") missing. Treating it as no ad. ###";


                            DLog.release("ApptvSDK", missingFieldsText);
                            DLog.release("ApptvSDK", "dbg: >>>> ### onNativeNoAd() ###");
                            mNativeInnerListener.onNativeNoAd(self);
                        } else {
                            // Only this path sets LOADED. After a failure or no ad the stage stays
                            // LOADING, and show does nothing.
                            mNativeStage = NATIVE_STAGE_LOADED;
                            DLog.release("ApptvSDK", "dbg: >>>> ### onNativeLoaded() ###");
                            mNativeInnerListener.onNativeLoaded(self);
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks release, connectivity and SDK initialisation in that order. Each failure is reported
     * at once on the caller's thread with a null ad.
     */
    public void load() {

        if (mNativeStage == NATIVE_STAGE_RELEASED) {
            DLog.release("ApptvSDK", "dbg: ### Native already released. Ignoring load request.");
            return;
        }

        if (!ATVUtils.isConnected(mContext)) {
            if (mNativeInnerListener != null) {
                DLog.release("ApptvSDK", "dbg: >>>> ### onNativeLoadFailed(No internet connection) ###");
                mNativeInnerListener.onNativeLoadFailed(null, "No internet connection");
            }
            return;
        }
        if (AppTvSDK.isInitialized() == false) {

            if (mNativeInnerListener != null) {
                DLog.release("ApptvSDK", "dbg: >>>> ### onNativeLoadFailed(Apptv SDK not initialized) ###");
                mNativeInnerListener.onNativeLoadFailed(null, "Apptv SDK not initialized");
            }
            return;
        }

        loadWhenReady();
    }

    /**
     * Once the downloads report back, sets the icon and main views and rechecks the linking
     * threshold. This does nothing if show has not bound the views.
     */
    public void loadImages() {
        loadImages(mContext, new ImagesLoadedInnerListener() {
            @Override
            public void onImagesLoaded(NativeInner nativeAd) {
                if (nativeViewHolder == null) {
                    return;
                }
                addImageView(nativeViewHolder.iconImageView, mImageBitmaps.get("icon"));
                addImageView(nativeViewHolder.mainImageView, mImageBitmaps.get("main"));
                startVisibilityCheckIfMinNumOfAssetsAreLinked();
            }
        });
    }

    /**
     * Resets the counters and starts one bitmap request per URL; each completion counts as loaded
     * and each error as failed. With no URLs it returns without calling the listener, so only
     * show's own check applies.
     */
    public void loadImages(final Context ctx, final ImagesLoadedInnerListener listener) {
        this.listener = listener;
        imagesLoaded = 0;
        imagedFailed = 0;
        if (mImageURLs.size() == 0) {
            return;
        }
        for (final Map.Entry<String, String> entry : mImageURLs.entrySet()) {
            AppTvRequest req = new AppTvRequest(entry.getValue());
            req.getBitmap(new AsyncCallbackBitmap() {
                @Override
                public void onComplete(int statusCode, Bitmap bmp, Map<String, List<String>> headers) {
                    // A completion stores the bitmap even if it is null; addImageView then logs
                    // and does not count it.
                    mImageBitmaps.put(entry.getKey(), bmp);
                    imagesLoaded++;
                    checkImagesDone();
                }

                @Override
                public void onError(Exception ex) {
                    DLog.d("ApptvSDK", "load bitmap failed");
                    imagedFailed++;
                    checkImagesDone();
                }
            });
        }
    }

    /**
     * Marks the ad released and drops every runnable still queued on mainHandler, including the
     * delayed load start and pending result delivery.
     */
    public void  release() {
        mNativeStage = NATIVE_STAGE_RELEASED;
        // Clear all callbacks
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void setInvh(String invh) {
        this.mInvh = invh;
    }

    /**
     * Null restores the no-op listener rather than storing null.
     */
    public void setListener(NativeInnerListener nativeAdListener) {
        if (nativeAdListener != null ) {
            this.mNativeInnerListener = nativeAdListener;
        } else {
            this.mNativeInnerListener = emptyListener;
        }
    }

    /**
     * Maps the enum to the string sent as nContext; any other value leaves the previous setting.
     */
    public void setNativeAdContext(AppTvSDK.ATVNative.NativeAdContext adContext) {
        switch (adContext) {
            case CONTENT:
                mAdContext = "content";
                break;
            case SOCIAL:
                mAdContext = "social";
                break;
            case PRODUCT:
                mAdContext = "product";
                break;
        }
    }

    /**
     * Sets whether desc is required and the length sent as nDescLen. The flag also decides whether
     * a reply without desc is treated as no ad.
     */
    public void setNativeAdDesc(boolean required, int length) {
        mDescRequired = required;
        mDescLength = length;
    }

    public void setNativeAdIconImage(boolean required, int size) {
        mIconRequired = required;
        mIconSize = size;
    }

    public void setNativeAdMainImage(boolean required, int width, int height) {
        mMainRequired = required;
        mMainWidth = width;
        mMainHeight = height;
    }

    /**
     * Maps the enum to the string sent as nPlcmntType; any other value leaves the previous
     * setting.
     */
    public void setNativeAdPlacementType(AppTvSDK.ATVNative.NativeAdPlacementType adPos) {
        switch (adPos) {
            case IN_FEED:
                mAdType = "in_feed";
                break;
            case ATOMIC:
                mAdType = "atomic";
                break;
            case OUTSIDE:
                mAdType = "outside";
                break;
            case RECOMMENDATION:
                mAdType = "recommendation";
                break;
        }
    }

    public void setNativeAdTitle(boolean required, int length) {
        mTitleRequired = required;
        mTitlelength = length;
    }

    public void setNativeAdapterName(String name) {
        mAdapterName = name;
    }

    /**
     * A negative value keeps r_floor out of the next request.
     */
    public void setNativeFloorPrice(float floor) {
        mFloorPrice = floor;
    }

    /**
     * The SDK check runs on the caller's thread and reports failure with this ad. The rest is
     * posted to the main thread and runs only from LOADED: it binds the texts, checks the
     * threshold, starts the image downloads and then marks the ad SHOWN. A repeated show is then
     * ignored.
     */
    public void show() {

        if (AppTvSDK.isInitialized() == false) {

            if (mNativeInnerListener != null) {
                mNativeInnerListener.onNativeLoadFailed(this, "Apptv SDK not initialized");
            }
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeStage != NATIVE_STAGE_LOADED) {
                    return;
                }
                bindViewBinder();

                startVisibilityCheckIfMinNumOfAssetsAreLinked();

                loadImages();

                mNativeStage = NATIVE_STAGE_SHOWN;
            }
        });
    }
}
