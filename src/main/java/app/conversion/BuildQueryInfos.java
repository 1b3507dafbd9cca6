/*
 * Lazily builds a map from integer keys to samples drawn from the owner's RemoteConfig. Two
 * MetricSample entries are always present. A third entry, a location request, is added only in
 * debug mode, so the result holds two or three entries.
 */
package app.conversion;

import app.location2.LocationRequestFactory;
import app.metric.MetricSample;
import app.settings.RemoteConfig;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class BuildQueryInfos extends Lambda implements Function0 {
    public final DownloadManager owner;

    public BuildQueryInfos(DownloadManager downloadManager) {
        super(0);
        this.owner = downloadManager;
    }

    @Override
    public final Object invoke() {
        RemoteConfig remoteConfig = this.owner.config;
        // Slot 2 may stay null, and listOfNotNull drops it before the map is built.
        Pair[] pairArr = new Pair[3];
        Integer numValueOf = 2182408;
        long j = remoteConfig.idleTimeout;
        long j2 = remoteConfig.maxBackoff;
        int i = remoteConfig.batchSize;
        long j3 = remoteConfig.pollInterval;
        Integer numValueOf2 = remoteConfig.priority;
        Long lValueOf = remoteConfig.cacheTtl;
        float f = remoteConfig.ratio;
        // The arguments run maxBackoff, ratio, batchSize, pollInterval, idleTimeout, priority,
        // cacheTtl, and the entry goes under a fixed integer key.
        pairArr[0] = TuplesKt.to(numValueOf, new MetricSample(j2, f, i, j3, j, numValueOf2, lValueOf));
        Integer numValueOf3 = 4;
        long j5 = remoteConfig.idleTimeout;
        Integer numValueOf4 = remoteConfig.priority;
        Long lValueOf2 = remoteConfig.cacheTtl;
        long j4 = remoteConfig.refreshWindow;
        float f2 = remoteConfig.threshold;
        // refreshWindow fills both the first and fourth slots, threshold replaces ratio, and a
        // fixed 104 replaces batchSize.
        pairArr[1] = TuplesKt.to(numValueOf3, new MetricSample(j4, f2, 104, j4, j5, numValueOf4, lValueOf2));
        pairArr[2] = remoteConfig.debugMode ? TuplesKt.to(Integer.valueOf(804), LocationRequestFactory.buildLocationRequest(remoteConfig)) : null;
        // The keys are distinct, so no entry overwrites another; with debugMode false the map has
        // exactly the first two entries.
        return MapsKt.toMap(CollectionsKt.listOfNotNull(pairArr));
    }
}
