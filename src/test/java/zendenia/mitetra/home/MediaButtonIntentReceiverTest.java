/*
 * Checks that a media button broadcast sent to the app's package, as the system would deliver it
 * through the manifest receiver, reaches the delegate registered with
 * MediaButtonIntentReceiver.register, carrying the key code. After unregister, a receiver called
 * directly hands nothing on, so the count stays at one.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaButtonIntentReceiverTest {

	@Test
	public void mediaButtonReachesRegisteredDelegateUntilUnregistered() {
		Context context = RuntimeEnvironment.getApplication();
		final ArrayList<Integer> keys = new ArrayList<>();
		// Keeps the key code of every event it is handed.
		BroadcastReceiver delegate = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				keys.add(((KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
			}
		};
		Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
		MediaButtonIntentReceiver.register(context, delegate);
		// through the manifest entry, as the system delivers it
		context.sendBroadcast(new Intent(press).setPackage(context.getPackageName()));
		ShadowLooper.idleMainLooper();
		assertEquals(1, keys.size());
		assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, (int) keys.get(0));

		MediaButtonIntentReceiver.unregister(context);
		// Called directly, because after unregister there is no registered delegate left for it to
		// reach.
		new MediaButtonIntentReceiver().onReceive(context, press);
		assertEquals(1, keys.size());
	}
}
