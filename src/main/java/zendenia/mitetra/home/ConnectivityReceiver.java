/*
 * Keeps the list of jobs paused by the last loss of network between broadcasts. Going offline asks
 * the service to pause everything and stores what it returns. Coming online hands that list to a
 * batch request, which analyses the items again before they start, and then clears it. An online
 * broadcast with nothing stored does nothing.
 */
package zendenia.mitetra.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Pauses the running downloads when the network goes away and has them analysed and started
 * again when it comes back.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	private final DownloadService service;
	private ArrayList paused;

	public ConnectivityReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo ni = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (ni == null || !ni.isConnected()) {
			// a second "offline" finds nothing left to pause and keeps the first list
			if (paused == null || paused.isEmpty()) {
				paused = service.pauseAll();
			}
		}
		else if (paused != null && !paused.isEmpty()) {
			service.startBatchRequest(paused);
			paused = null;
		}
	}
}
