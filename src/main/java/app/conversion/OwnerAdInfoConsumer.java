/*
 * Adapts the owner's recordSample into a one-argument function over MetricSample values.
 */
package app.conversion;

import app.metric.MetricSample;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class OwnerAdInfoConsumer extends Lambda implements Function1 {
    public final DownloadManager owner;

    public OwnerAdInfoConsumer(DownloadManager downloadManager) {
        super(1);
        this.owner = downloadManager;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not a MetricSample.
        return this.owner.recordSample((MetricSample) obj);
    }
}
