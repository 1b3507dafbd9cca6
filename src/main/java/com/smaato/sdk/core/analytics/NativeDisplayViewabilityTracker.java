/*
 * Extends ViewabilityTracker with a way to register a native ad view and its verification
 * resources.
 */
package com.smaato.sdk.core.analytics;

import android.view.View;

import java.util.List;
import java.util.Map;

public interface NativeDisplayViewabilityTracker extends ViewabilityTracker {
    /**
     * Verification resources arrive as lists grouped under string keys.
     */
    void registerAdView(View view, Map<String, List<ViewabilityVerificationResource>> verificationScriptResources);
}
