/*
 * Returns the WifiManager's latest scan results for the owning NearbyScanner. It returns null when
 * fine location isn't granted, when Wi-Fi scanning isn't among the scan types, when no WifiManager
 * is available, or when the lookup throws.
 */
package nearby.scan;

import android.net.wifi.WifiManager;

import app.wifi.WifiUtils;

import compat.PackageCompat;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import nearby.option.FunctionSsOption;


public final class ScanResultsSupplier extends Lambda implements kotlin.jvm.functions.Function0 {
   public final NearbyScanner scanner;

   public ScanResultsSupplier(NearbyScanner scanner) {
      super(0);
      this.scanner = scanner;
   }

   @Override
   public final Object invoke() {
      // Permission is checked first, so no Wi-Fi lookup is attempted without it.
      boolean granted = PackageCompat.hasPermission(this.scanner.context, "android.permission.ACCESS_FINE_LOCATION");
      Object scanResults = null;
      if (granted && this.scanner.scanTypes.contains(FunctionSsOption.INSTANCE)) {
         NearbyScanner owner = this.scanner;
         Object result;
         // Any throwable from the lookup becomes a Result failure and is not propagated.
         try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            WifiManager manager = WifiUtils.getWifiManager(owner.context);
            result = (manager != null ? manager.getScanResults() : null);
         } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(e);
         }

         // A failure leaves scanResults null, so callers see the same null as in the not-permitted
         // case.
         if (!(result instanceof kotlin.Result.Failure)) {
            scanResults = result;
         }

         scanResults = (List) scanResults;
      }

      return scanResults;
   }
}
