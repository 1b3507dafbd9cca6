package app.location2;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import app.location.FusedLocationClientWrapper;
import fallback.UnavailableLocationClient;
import location.reflect.LocationClient;

/**
 * Picks the location client for the device, with two fallbacks.
 */
public final class LocationProviderFactory {
    public static FusedLocationClient create(Context context) {
        FusedLocationClient fusedLocationClient;
        // Without Play Services, a client that cannot provide locations is used.
        if (!(Boolean) new PlayServicesCheck(context).invoke()) {
            fusedLocationClient = new UnavailableLocationClient();
        } else {
            try {
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
                // Probe call; an incompatible Play Services library fails here.
                try {
                    // SecurityException means only that permission is missing, so the client is
                    // still used.
                    fusedLocationProviderClient.getLastLocation();
                } catch (SecurityException e) {}
                fusedLocationClient = new FusedLocationClientWrapper(fusedLocationProviderClient);
            } catch (IncompatibleClassChangeError e) {
                fusedLocationClient = new LocationClient(context, new StringTable());
            }
        }
        return fusedLocationClient;
    }
}
