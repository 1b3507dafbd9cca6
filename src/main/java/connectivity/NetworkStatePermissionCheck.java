/*
 * Zero-argument Kotlin function that returns, boxed as an Object, PackageCompat's answer to
 * whether the context holds ACCESS_NETWORK_STATE. ConnectivityFactory hands it to NetworkMonitor.
 */
package connectivity;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import compat.PackageCompat;

public final class NetworkStatePermissionCheck extends Lambda implements Function0 {

    public final Context context;

    public NetworkStatePermissionCheck(Context context) {
        // super(0) gives Kotlin's Lambda the function's arity of zero.
        super(0);
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return PackageCompat.hasPermission(this.context, "android.permission.ACCESS_NETWORK_STATE");
    }
}
