package app.location2;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Forwards platform location updates into a channel.
 */
public final class LocationListenerAdapter implements LocationListener {
    public final kotlinx.coroutines.channels.SendChannel channel;

    public LocationListenerAdapter(kotlinx.coroutines.channels.SendChannel channel) {
        this.channel = channel;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // The channel send result is ignored, so a closed or full channel drops the location.
        try {
            this.channel.offer(location);
        } catch (Throwable closedWithCause) {
            // offer throws where trySend reports the channel's close cause
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
