/*
 * Function object that, at each call, reads the Context held by a LocationProvider and returns the
 * result of the permission check as a boxed Boolean.
 */
package app.converter;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import permissions.Permissions;

/**
 * Tells whether either the coarse or the fine location permission is granted.
 */
public final class LocationPermissionCheck extends Lambda implements Function0 {
    public final LocationProvider provider;

    public LocationPermissionCheck(LocationProvider provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        Context context = this.provider.context;
        // Short-circuits: fine location is queried only when coarse is not granted.
        return Permissions.isGranted(context, "android.permission.ACCESS_COARSE_LOCATION")
                || Permissions.isGranted(context, "android.permission.ACCESS_FINE_LOCATION");
    }
}
