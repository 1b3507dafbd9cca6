// Stand-in for the network-measurement SDK's job service that carries out an action bundle (the
// repo doesn't hold it). The one action the app's code sends, SET_CONSENT, is carried out at once:
// the consent given becomes whether collection is allowed, in the SDK's own preferences.
package com.raltatia.sdk.data.task;

import android.content.Context;
import android.os.Bundle;

import s7.SdkAction;

public final class JobSchedulerTaskExecutorService {
    public static void schedule(Context context, Bundle bundle) {
        if (SdkAction.SET_CONSENT.name().equals(bundle.getString("ACTION"))) {
            context.getSharedPreferences("raltatia_sdk", Context.MODE_PRIVATE).edit()
                    .putBoolean("collection_allowed", bundle.getBoolean("CONSENT_GIVEN")).apply();
        }
    }
}
