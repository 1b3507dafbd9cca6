// Stand-in for the network-measurement SDK's event bundles: names the action a bundle carries.
package g7;

import android.os.Bundle;

import s7.SdkAction;

public final class EventBundle {
    public static void putAction(Bundle bundle, SdkAction action) {
        bundle.putString("ACTION", action.name());
    }
}
