// Stand-in for the start call of the network-measurement SDK. Its copy in the repo
// (com.raltatia.sdk.domain.RaltatiaSdk) does not build yet, so the start refuses and the caller's own
// failure path runs.
package com.connectivityassistant.sdk.domain;

import android.content.Context;

public class ConnectivityAssistantSdk {
    public static void f(Context context, String key) {
        throw new UnsupportedOperationException("measurement SDK not in this build");
    }
}
