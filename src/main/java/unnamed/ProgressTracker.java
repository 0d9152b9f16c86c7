/*
 * Sends load sizes to an optional Handler through the shared instance, and remembers the last size
 * even when no handler is set.
 */
package unnamed;

import okhttp3.ResponseBody;

import android.os.Handler;

/**
 * Reports loading progress to a Handler, when one is set: message 0 carries the size in MB of a
 * load that starts, message 1 (sent by ProgressSource) the bytes read so far.
 */
public class ProgressTracker
{
	public static final ProgressTracker shared = new ProgressTracker();

	public Handler handler;
	public ResponseBody body;
	public double lastSize;

	public void report(double sizeMb, boolean starting) {
		lastSize = sizeMb;
		// Read once into a local, so a handler cleared by another thread between the check and the
		// send is never dereferenced.
		Handler h = handler;
		if (h != null) {
			h.obtainMessage(0, starting ? 1 : 0, 0, sizeMb).sendToTarget();
		}
	}
}
