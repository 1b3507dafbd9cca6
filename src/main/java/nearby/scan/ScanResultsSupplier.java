package nearby.scan;

import android.net.wifi.WifiManager;

import app.wifi.WifiUtils;

import compat.PackageCompat;

import hi.s_2;

import java.util.List;

import nearby.option.FunctionSsOption;

import vh.t_2;

public final class ScanResultsSupplier extends s_2 implements gi.a_2 {
   public final NearbyScanner scanner;

   public ScanResultsSupplier(NearbyScanner scanner) {
      super(0);
      this.scanner = scanner;
   }

   @Override
   public final Object invoke() {
      // The result is null unless fine location is granted and Wi-Fi scanning is among the scan
      // types.
      boolean granted = PackageCompat.hasPermission(this.scanner.context, "android.permission.ACCESS_FINE_LOCATION");
      Object scanResults = null;
      if (granted && this.scanner.scanTypes.contains(FunctionSsOption.INSTANCE)) {
         NearbyScanner owner = this.scanner;
         Object result;
         try {
            vh.s_2.a_2 companion = vh.s_2.b;
            WifiManager manager = WifiUtils.getWifiManager(owner.context);
            // A missing WifiManager gives a null result rather than an error.
            result = vh.s_2.b(manager != null ? manager.getScanResults() : null);
         } catch (Throwable e) {
            vh.s_2.a_2 companion = vh.s_2.b;
            result = vh.s_2.b(t_2.a(e));
         }

         // Any failure, such as a SecurityException, collapses to null, so callers cannot tell an
         // error from no results.
         if (!vh.s_2.g(result)) {
            scanResults = result;
         }

         scanResults = (List) scanResults;
      }

      return scanResults;
   }
}
