/*
 * Builds a holder for the views that a static native ad fills in, taking each view from the
 * binder's parent layout by the binder's ids. fromViewBinder looks up each child id and casts it
 * to TextView or ImageView. If any cast fails, it logs the error and returns the shared
 * EMPTY_VIEW_HOLDER, whose view fields are all null, instead of a partly filled holder.
 */
package com.syteno.android.Ads;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteno.android.AppTvSDK;
import com.syteno.android.core.DLog;

class StaticNativeViewHolder {
    /**
     * Shared sentinel returned on a cast failure; it is never populated, so every view field on it
     * stays null.
     */
    static final StaticNativeViewHolder EMPTY_VIEW_HOLDER = new StaticNativeViewHolder();

    TextView callToActionView;
    ViewGroup mainView;
    TextView titleView;
    TextView ratingTextView;
    TextView bodyTextView;
    TextView sponsoredTextView;
    ImageView iconImageView;
    ImageView mainImageView;

    /**
     * Private, so holders come only from fromViewBinder or the sentinel.
     */
    private StaticNativeViewHolder() {}

    static StaticNativeViewHolder fromViewBinder(AppTvSDK.ATVNativeAdViewBinder viewBinder) {
        StaticNativeViewHolder staticNativeViewHolder = new StaticNativeViewHolder();

        ViewGroup mainView = viewBinder.parentLayout;

        staticNativeViewHolder.mainView = mainView;
        try {
            // findViewById returns null for an id not under the layout, and casting null succeeds,
            // so a missing view leaves its field null instead of reaching the catch block.
            staticNativeViewHolder.titleView = (TextView) mainView.findViewById(viewBinder.titleId);
            staticNativeViewHolder.bodyTextView = (TextView) viewBinder.parentLayout.findViewById(viewBinder.bodyTextId);
            staticNativeViewHolder.callToActionView = (TextView) viewBinder.parentLayout.findViewById(viewBinder.callToActionId);
            staticNativeViewHolder.mainImageView = (ImageView) viewBinder.parentLayout.findViewById(viewBinder.mainImageId);
            staticNativeViewHolder.iconImageView = (ImageView) viewBinder.parentLayout.findViewById(viewBinder.iconImageId);
            staticNativeViewHolder.sponsoredTextView = (TextView) viewBinder.parentLayout.findViewById(viewBinder.sponsoredTextId);
            staticNativeViewHolder.ratingTextView = (TextView) viewBinder.parentLayout.findViewById(viewBinder.ratingTextId);
        } catch (ClassCastException exception) {
            DLog.e("ApptvSDK", "err: ### Could not cast from id in AppTvSDK.NativeAdViewBinder to expected View type: " + exception + " ###");
            // The holder built so far is dropped, so callers get either all looked-up views or the
            // empty sentinel.
            return EMPTY_VIEW_HOLDER;
        }

        return staticNativeViewHolder;
    }

}
