// Stand-in for the network-measurement SDK's framework facade (the repo doesn't hold it). No
// measurements and no upload: it keeps the key it is started with and whether data collection
// runs, in the SDK's own preferences, and announces "SdkInitializationComplete" to the receivers
// registered with it, in process.
package com.raltatia.sdk.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsSDK {
    private final Map<BroadcastReceiver, IntentFilter> receivers = new ConcurrentHashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("raltatia_sdk", Context.MODE_PRIVATE);
    }

    public void initialize(Context context, String key) {
        prefs(context).edit().putString("key", key).apply();
        Intent done = new Intent("SdkInitializationComplete");
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            if (entry.getValue().hasAction(done.getAction())) {
                entry.getKey().onReceive(context, done);
            }
        }
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public void unRegisterReceiver(Context context, BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public boolean isDataCollectionEnabled(Context context) {
        return prefs(context).getBoolean("collecting", false);
    }

    public void startDataCollection(Context context) {
        prefs(context).edit().putBoolean("collecting", true).apply();
    }

    public void stopDataCollection(Context context) {
        prefs(context).edit().putBoolean("collecting", false).apply();
    }

    public String getRunningState(Context context) {
        return isDataCollectionEnabled(context) ? "RUNNING" : "STOPPED";
    }
}
