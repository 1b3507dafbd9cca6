package app.location2;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Reports whether Play Services is available on this device as a Boolean.
 */
public final class PlayServicesCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Context context;

    public PlayServicesCheck(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // 0 is ConnectionResult.SUCCESS.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context) == 0;
    }
}
