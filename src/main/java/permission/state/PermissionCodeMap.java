/*
 * Zero-argument function that builds a new map of sixteen permission names to integer codes on
 * every invoke, and PermissionStateReader wraps INSTANCE in a lazy so that the map is built once
 * per reader.
 */
package permission.state;

import kotlin.jvm.internal.Lambda;

import kotlin.Pair;

import kotlin.collections.MapsKt;

/**
 * Maps each tracked Android permission name to its numeric code.
 */
public final class PermissionCodeMap extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final PermissionCodeMap INSTANCE = new PermissionCodeMap();

   public PermissionCodeMap() {
      super(0);
   }

   @Override
   public final Object invoke() {
      // Codes run from 1 to 15 and then 17, with 16 unused. mapOf with several pairs gives a
      // LinkedHashMap, so the reader's HashMap cast holds and it iterates names in this listed
      // order.
      return MapsKt.mapOf(new Pair[]{kotlin.TuplesKt.to("android.permission.ACCESS_BACKGROUND_LOCATION", 1), kotlin.TuplesKt.to("android.permission.ACCESS_FINE_LOCATION", 2), kotlin.TuplesKt.to("android.permission.ACCESS_COARSE_LOCATION", 3), kotlin.TuplesKt.to("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", 4), kotlin.TuplesKt.to("android.permission.ACTIVITY_RECOGNITION", 5), kotlin.TuplesKt.to("android.permission.WAKE_LOCK", 6), kotlin.TuplesKt.to("android.permission.RECEIVE_BOOT_COMPLETED", 7), kotlin.TuplesKt.to("android.permission.ACCESS_WIFI_STATE", 8), kotlin.TuplesKt.to("android.permission.ACCESS_NETWORK_STATE", 9), kotlin.TuplesKt.to("android.permission.INTERNET", 10), kotlin.TuplesKt.to("android.permission.BLUETOOTH", 11), kotlin.TuplesKt.to("android.permission.BLUETOOTH_CONNECT", 12), kotlin.TuplesKt.to("android.permission.BLUETOOTH_ADMIN", 13), kotlin.TuplesKt.to("android.permission.BLUETOOTH_SCAN", 14), kotlin.TuplesKt.to("android.permission.FOREGROUND_SERVICE", 15), kotlin.TuplesKt.to("android.permission.NEARBY_WIFI_DEVICES", 17)});
   }
}
