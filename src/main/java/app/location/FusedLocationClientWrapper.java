/*
 * Adapts the Play services FusedLocationProviderClient to the FusedLocationClient interface: most
 * methods pass straight through, while the two update-request methods first turn a MetricSample
 * into a LocationRequest. The sample's fields map onto request settings (timestamp to interval,
 * durationMillis to minimum update interval, ratio to minimum distance, count to priority, offset
 * to maximum delay), and two optional fields apply only when present. Updates go either to a
 * PendingIntent or to a LocationResultForwarder on a given Looper, and each removal method matches
 * one of those delivery styles. Every call returns the library's Task for the caller to observe.
 */
package app.location;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

import zendenia.mitetra.home.threads.retry.ClassLoadFailure;

import app.location2.FusedLocationClient;
import app.location2.LocationResultForwarder;
import app.metric.MetricSample;

public final class FusedLocationClientWrapper implements FusedLocationClient {
    /**
     * Fixed at construction; every method delegates to this client.
     */
    public final FusedLocationProviderClient client;

    public FusedLocationClientWrapper(FusedLocationProviderClient fusedLocationProviderClient) {
        this.client = fusedLocationProviderClient;
    }

    @Override // app.location2.FusedLocationClient
    public final Task currentLocation(int i, CancellationToken cancellationToken) {
        return this.client.getCurrentLocation(i, cancellationToken);
    }

    @Override // app.location2.FusedLocationClient
    public final Task removeUpdates(PendingIntent pendingIntent) {
        return this.client.removeLocationUpdates(pendingIntent);
    }

    @Override // app.location2.FusedLocationClient
    public final Task flushLocations() {
        return this.client.flushLocations();
    }

    @Override // app.location2.FusedLocationClient
    public final Task requestUpdates(MetricSample metricSample, PendingIntent pendingIntent) {
        FusedLocationProviderClient fusedLocationProviderClient = this.client;
        LocationRequest request;
        try {
            // The Builder constructor and setIntervalMillis both take timestamp, so it alone sets
            // the interval. Example: timestamp 10000 and durationMillis 5000 ask for updates every
            // 10 s but accept them as often as every 5 s.
            LocationRequest.Builder builder = new LocationRequest.Builder(metricSample.timestamp).setIntervalMillis(metricSample.timestamp).setMinUpdateIntervalMillis(metricSample.durationMillis).setMinUpdateDistanceMeters(metricSample.ratio).setPriority(metricSample.count).setMaxUpdateDelayMillis(metricSample.offset);
            Number sizeBytes = metricSample.sizeBytes;
            // Null sizeBytes leaves the duration unset, so updates run until removed; 60000 would
            // stop them after 60 s.
            if (sizeBytes != null) {
                builder.setDurationMillis(sizeBytes.longValue());
            }
            Number code = metricSample.code;
            // Null code leaves the update count unlimited; a value of 1 gives a single update.
            if (code != null) {
                builder.setMaxUpdates(code.intValue());
            }
            request = builder.build();
        } catch (Exception e) {
            // ClassNotFoundException can surface here undeclared
            if (e instanceof ClassNotFoundException) {
                // It is rewrapped as ClassLoadFailure, while every other exception is rethrown
                // unchanged.
                throw new ClassLoadFailure((ClassNotFoundException) e);
            }
            throw e;
        }
        // This call sits outside the try, so its own failures are not rewrapped.
        return fusedLocationProviderClient.requestLocationUpdates(request, pendingIntent);
    }

    @Override // app.location2.FusedLocationClient
    public final Task removeUpdatesByCallback(LocationResultForwarder locationResultForwarder) {
        return this.client.removeLocationUpdates(locationResultForwarder);
    }

    @Override // app.location2.FusedLocationClient
    public final Task lastLocation() {
        // The Task can complete with null when no location is cached.
        return this.client.getLastLocation();
    }

    @Override // app.location2.FusedLocationClient
    public final Task requestUpdatesWithCallback(MetricSample metricSample, LocationResultForwarder locationResultForwarder, Looper looper) {
        FusedLocationProviderClient fusedLocationProviderClient = this.client;
        LocationRequest request;
        try {
            // Same mapping as requestUpdates; a change to one must be mirrored in the other so
            // both delivery styles build identical requests.
            LocationRequest.Builder builder = new LocationRequest.Builder(metricSample.timestamp).setIntervalMillis(metricSample.timestamp).setMinUpdateIntervalMillis(metricSample.durationMillis).setMinUpdateDistanceMeters(metricSample.ratio).setPriority(metricSample.count).setMaxUpdateDelayMillis(metricSample.offset);
            Number sizeBytes = metricSample.sizeBytes;
            if (sizeBytes != null) {
                builder.setDurationMillis(sizeBytes.longValue());
            }
            Number code = metricSample.code;
            if (code != null) {
                builder.setMaxUpdates(code.intValue());
            }
            request = builder.build();
        } catch (Exception e) {
            // ClassNotFoundException can surface here undeclared
            if (e instanceof ClassNotFoundException) {
                throw new ClassLoadFailure((ClassNotFoundException) e);
            }
            throw e;
        }
        // Results reach the forwarder on the given looper's thread.
        return fusedLocationProviderClient.requestLocationUpdates(request, locationResultForwarder, looper);
    }
}
