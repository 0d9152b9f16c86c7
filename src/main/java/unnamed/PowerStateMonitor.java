/*
 * Tracks from battery broadcasts whether the device is unplugged and, while registered, schedules
 * idleCallback to run five minutes after each unplugged report. The receiver posts every change to
 * handler, so unplugged, registered and the pending callback are all handled on the handler's
 * thread. stop() cancels any pending callback and unregisters the receiver only when registered is
 * set.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;

/** Monitors power state for idle detection. */
public final class PowerStateMonitor {
	public final Context context;
	public final BroadcastReceiver receiver;
	public Runnable idleCallback;
	public Handler handler;

	/** Whether the device is unplugged */
	public boolean unplugged;

	public boolean registered = false;

	/**
	 * Instantiates a new power state monitor.
	 *
	 * @param context the context
	 * @param idleCallback the idle callback
	 */
	public PowerStateMonitor(Context context, Runnable idleCallback) {
		this.context = context;
		this.idleCallback = idleCallback;
		receiver = new BatteryReceiver();
		// The no-argument Handler binds to the looper of the thread that calls the constructor, so
		// that thread must have one.
		handler = new Handler();
	}

	public final class BatteryReceiver extends BroadcastReceiver {
		@Override public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (!Intent.ACTION_BATTERY_CHANGED.equals(action)) return;

			// A missing extra yields -1, and 0 means no power source, so both count as unplugged.
			final boolean unplugged =
					intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;

			handler.post(new Runnable() {
				@Override public void run() {
					PowerStateMonitor.this.unplugged = unplugged;
					if (registered) {
						// Clears the earlier timer so each broadcast restarts the wait; 5 * 60 *
						// 1000 is 300000 ms.
						handler.removeCallbacksAndMessages(null);
						if (PowerStateMonitor.this.unplugged) {
							handler.postDelayed(idleCallback, 5 * 60 * 1000 /* idle for 5 mins */);
						}
					}
				}
			});
		}
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}
}
