package app.location2;

import android.location.LocationManager;

import source.LocationManagerSource;
import source.LocationSource;

/**
 * Stops the listener's updates; it assumes the provider's source is a LocationManagerSource.
 */
public final class LocationUpdateRemover extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final LocationProvider provider;
    public final LocationListenerAdapter listener;

    public LocationUpdateRemover(LocationProvider locationProvider, LocationListenerAdapter listener) {
        super(0);
        this.provider = locationProvider;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        LocationSource locationSource = this.provider.locationSource;
        LocationListenerAdapter listener = this.listener;
        // Any other source type throws ClassCastException here.
        LocationManager locationManager = ((LocationManagerSource) locationSource).locationManager;
        // A null manager is skipped, so calling this twice is harmless.
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        return kotlin.Unit.INSTANCE;
    }
}
