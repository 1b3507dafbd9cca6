package permission.state;

import hi.s_2;

import vh.x_2;

import collections.i0_2;

/**
 * Maps each tracked Android permission name to its numeric code.
 */
public final class PermissionCodeMap extends s_2 implements gi.a_2 {
   public static final PermissionCodeMap INSTANCE = new PermissionCodeMap();

   public PermissionCodeMap() {
      super(0);
   }

   @Override
   public final Object invoke() {
      // Codes run 1 to 15, then 17; 16 is not assigned. A new map is built on every call.
      return i0_2.j(new x_2[]{x_2.a("android.permission.ACCESS_BACKGROUND_LOCATION", 1), x_2.a("android.permission.ACCESS_FINE_LOCATION", 2), x_2.a("android.permission.ACCESS_COARSE_LOCATION", 3), x_2.a("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", 4), x_2.a("android.permission.ACTIVITY_RECOGNITION", 5), x_2.a("android.permission.WAKE_LOCK", 6), x_2.a("android.permission.RECEIVE_BOOT_COMPLETED", 7), x_2.a("android.permission.ACCESS_WIFI_STATE", 8), x_2.a("android.permission.ACCESS_NETWORK_STATE", 9), x_2.a("android.permission.INTERNET", 10), x_2.a("android.permission.BLUETOOTH", 11), x_2.a("android.permission.BLUETOOTH_CONNECT", 12), x_2.a("android.permission.BLUETOOTH_ADMIN", 13), x_2.a("android.permission.BLUETOOTH_SCAN", 14), x_2.a("android.permission.FOREGROUND_SERVICE", 15), x_2.a("android.permission.NEARBY_WIFI_DEVICES", 17)});
   }
}
