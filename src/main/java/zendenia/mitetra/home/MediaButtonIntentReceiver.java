/*
 * Routes media-button broadcasts to a delegate receiver kept in a static field. register makes
 * this class the audio manager's media-button component through AudioRouter and stores the
 * delegate. unregister removes the component and clears the delegate. Both act only on SDK 8 and
 * later and ignore exceptions.
 */
package zendenia.mitetra.home;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import zendenia.media.AudioRouter;

public class MediaButtonIntentReceiver extends BroadcastReceiver {

	private static BroadcastReceiver previousReceiver;

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no delegate, an incoming broadcast unregisters this component instead of being
		// handled.
		if(previousReceiver != null)
			previousReceiver.onReceive(context, intent);
		else
			unregister(context);
	}

	public static void unregister(Context context) {
		if(Build.VERSION.SDK_INT >= 8) {
			try {
				AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
				AudioRouter.unregisterReceiver(am, new ComponentName(context.getPackageName(), MediaButtonIntentReceiver.class.getName()));
				previousReceiver = null;
			}
			catch(Exception e) {}
		}
	}

	public static void register(Context context, BroadcastReceiver receiver) {
		if(Build.VERSION.SDK_INT >= 8) {
			try {
				AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
				AudioRouter.registerReceiver(am, new ComponentName(context.getPackageName(), MediaButtonIntentReceiver.class.getName()));
				previousReceiver = receiver;
			}
			catch(Exception e) {}
		}
	}
}
