/*
 * Holds the setup for a nearby scan: context, session id, found and lost callbacks, and the
 * requested scan types, plus a ScanResultsSupplier and a NetworkEventReceiver built around this
 * scanner. The constructor derives an IntentFilter from the scan types. FolderFixedOption adds the
 * Bluetooth device-found action, FunctionSsOption adds the Wi-Fi scan-results action, and a list
 * with neither gives a filter with no actions.
 */
package nearby.scan;

import android.content.Context;
import android.content.IntentFilter;

import zendenia.mitetra.home.broadcast.network.NetworkEventReceiver;

import kotlin.jvm.functions.Function1;

import java.util.List;

import nearby.option.FolderFixedOption;
import nearby.option.FunctionSsOption;

import tracking.TrackingEntry;

public final class NearbyScanner {
   public static volatile TrackingEntry scanCache;
   public static volatile long lastScanTime;
   public final Context context;
   public final NetworkEventReceiver receiver;
   public final CurrentTimeSupplier clock;
   public final ScanResultsSupplier resultsSupplier;
   public final boolean paused;
   public final IntentFilter filter;
   public final long sessionId;
   public final Function1 onFound;
   public final Function1 onLost;
   public final List scanTypes;

   public NearbyScanner(Context context, long sessionId, Function1 onFound, Function1 onLost, List scanTypes) {
      this.context = context;
      this.sessionId = sessionId;
      this.onFound = onFound;
      this.onLost = onLost;
      this.paused = false;
      this.scanTypes = scanTypes;
      this.clock = CurrentTimeSupplier.INSTANCE;
      // Both helpers receive this before filter is assigned, so their constructors can't rely on
      // filter.
      this.resultsSupplier = new ScanResultsSupplier(this);
      this.receiver = new NetworkEventReceiver(this);
      IntentFilter filter = new IntentFilter();
      // contains uses equals, so the shared option instances are what is matched.
      if (scanTypes.contains(FolderFixedOption.INSTANCE)) {
         filter.addAction("android.bluetooth.device.action.FOUND");
      }

      if (scanTypes.contains(FunctionSsOption.INSTANCE)) {
         filter.addAction("android.net.wifi.SCAN_RESULTS");
      }

      this.filter = filter;
   }
}
