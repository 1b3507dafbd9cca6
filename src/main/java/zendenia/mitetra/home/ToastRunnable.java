/*
 * Always uses the long duration. A gravity is applied with zero x and y offsets, so Gravity.CENTER
 * puts the toast mid-screen, while -1 keeps the system's default place.
 */
package zendenia.mitetra.home;

import android.widget.Toast;

/**
 * Shows a toast; a gravity other than -1 places it.
 */
final class ToastRunnable implements Runnable {
	private final MiteTra mate;
	private final String message;
	private final int gravity;

	ToastRunnable(MiteTra mate, String message, int gravity) {
		this.mate = mate;
		this.message = message;
		this.gravity = gravity;
	}

	@Override
	public void run() {
		Toast toast = Toast.makeText(mate, message, Toast.LENGTH_LONG);
		if (gravity != -1) {
			toast.setGravity(gravity, 0, 0);
		}
		toast.show();
	}
}
