package app.location2;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

import app.metric.MetricSample;

/**
 * Common surface for the Play Services, reflective and unavailable location clients.
 */
public interface FusedLocationClient {
    Task currentLocation(int priority, CancellationToken cancellationToken);

    Task flushLocations();

    Task lastLocation();

    Task removeUpdates(PendingIntent pendingIntent);

    Task removeUpdatesByCallback(LocationResultForwarder locationResultForwarder);

    /**
     * MetricSample carries the request parameters built by LocationRequestFactory.
     */
    Task requestUpdates(MetricSample metricSample, PendingIntent pendingIntent);

    /**
     * Callback updates are delivered on the given looper.
     */
    Task requestUpdatesWithCallback(MetricSample metricSample, LocationResultForwarder locationResultForwarder, Looper looper);
}
