// Stand-in for the network-measurement SDK's receiver base (the repo doesn't hold it): it lets
// the SDK's components know the context, then hands the broadcast on to handleIntent.
package com.raltatia.sdk.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import j7.SdkComponents;
import j7.SdkRoot;

public abstract class ATee extends BroadcastReceiver {
    private final SdkComponents sdkComponents;

    public ATee(SdkRoot components) {
        this.sdkComponents = components;
    }

    public ATee() {
        this(SdkRoot.components);
    }

    public final SdkComponents getSdkComponents() {
        return sdkComponents;
    }

    public abstract void handleIntent(Context context, Intent intent);

    @Override
    public final void onReceive(Context context, Intent intent) {
        sdkComponents.initialize(context);
        handleIntent(context, intent);
    }
}
